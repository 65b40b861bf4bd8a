/*
 * Connects a web view's JavaScript to native account switching. A JS call named "switch_or_link"
 * starts the switch-or-link flow on the shared SDK instance. The result comes back later through
 * an observer that the constructor registers. Success and failure are both turned into JSON and
 * sent under the same callback name, "switch", so the script tells them apart by whether an
 * "error" object or "appUid"/"appToken" is present.
 */
package com.galnotra.sdk.special.uiless.domestic.js;

import android.app.Activity;

import com.galnotra.sdk.BaseJSInterface;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.LilithSDKWebApi;
import com.galnotra.sdk.base.js.JSCall;
import com.galnotra.sdk.SDKObserver;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.special.uiless.domestic.LilithUILessDomestic;

import org.json.JSONException;
import org.json.JSONObject;

public class UILessDomesticJSInterface extends BaseJSInterface {
    /**
     * Turns switch-account results into JSON for the page; failure and success use the same
     * "switch" callback name.
     */
    public final SDKObserver sdkObserver = new SDKObserver() {
        @Override
        public void onSwitchAccountFailed(LoginType loginType, int reason) {
            JSONObject json = new JSONObject();
            try {
                JSONObject error = new JSONObject();
                error.put("code", reason);
                // The message is always empty, so only the numeric reason tells the script why the
                // switch failed.
                error.put("message", "");

                json.put("error", error);

                JSONObject data = new JSONObject();
                data.put("loginTypeValue", loginType.getLoginType());
                data.put("authTypeValue", loginType.getAuthType());
                json.put("loginType", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackToJS("switch", json);
        }

        @Override
        public void onSwitchAccountFinish(long uid, String token, LoginType loginType) {
            JSONObject json = new JSONObject();
            try {
                JSONObject data = new JSONObject();
                data.put("loginTypeValue", loginType.getLoginType());
                data.put("authTypeValue", loginType.getAuthType());
                json.put("loginType", data);

                // Sent as a string so a 64-bit uid above 2^53 keeps every digit once it reaches
                // JavaScript.
                json.put("appUid", String.valueOf(uid));
                json.put("appToken", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackToJS("switch", json);
        }
    };

    public UILessDomesticJSInterface(Activity activity, LilithSDKWebApi.ILilithWebView webView) {
        super(activity, webView);
        LilithSDK.getInstance(LilithUILessDomestic.class)
                .addSDKObserver(sdkObserver);
    }

    @JSCall(name = "switch_or_link")
    public void switchOrLink(JSONObject param, JSCallback callback) {
        // The param and the callback go unused; the result reaches the page only through
        // sdkObserver's "switch" callback.
        LilithSDK.getInstance(LilithUILessDomestic.class)
                .switchOrLinkAccount(getActivity());
    }
}
