/*
 * Bridges an SDK web page to Java. The page calls call, which finds the subclass method annotated
 * with the requested JSCall name and invokes it with the parsed JSON and a callback. Replies and
 * errors go back through callbackToJS, which builds a script and runs it on the main thread.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.galnotra.sdk.base.js.JSCall;
import com.galnotra.sdk.common.util.LLog;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;

/**
 * A JS interface of an SDK web page. The page calls call(name, jsonParam); the method marked
 * with that JSCall name runs with the parameter and a callback, and results reach the page as
 * lilithCallback(name, json).
 */
public abstract class BaseJSInterface {
    public static final String TAG = "BaseJSInterface";

    /** Answers one page call. */
    public interface JSCallback {
        void callback(JSONObject result);
    }

    /**
     * A weak reference, so this interface does not keep the activity alive; getActivity can return
     * null.
     */
    private final WeakReference<Activity> activity;
    private final LilithSDKWebApi.ILilithWebView webView;

    public BaseJSInterface(Activity activity, LilithSDKWebApi.ILilithWebView webView) {
        this.activity = new WeakReference<>(activity);
        this.webView = webView;
    }

    public Activity getActivity() {
        return activity.get();
    }

    @JavascriptInterface
    public void call(final String name, String jsonParam) {
        // getMethods lists public methods only, inherited ones included; the first one whose
        // JSCall name matches runs, and the search stops there.
        for (Method method : getClass().getMethods()) {
            JSCall jsCall = method.getAnnotation(JSCall.class);
            if (jsCall != null && jsCall.name().equals(name)) {
                try {
                    JSONObject param = jsonParam == null || jsonParam.isEmpty() ? new JSONObject() : new JSONObject(jsonParam);
                    // The method must take (JSONObject, JSCallback). Any other signature,
                    // unparsable JSON or an exception thrown by the method ends in the catch.
                    method.invoke(this, param, new JSCallback() {
                        @Override
                        public void callback(JSONObject result) {
                            callbackToJS(name, result);
                        }
                    });
                } catch (Exception e) {
                    LLog.w(TAG, "JS call failed: " + name, e);
                    // A failed call still gets a reply, {"error":"JS call failed"}, while an
                    // unknown name is only logged and the page gets nothing.
                    callbackToJS(name, new JSONObject(Collections.singletonMap("error", "JS call failed")));
                }
                return;
            }
        }
        LLog.w(TAG, "no JS call named " + name);
    }

    public void callbackToJS(String name, JSONObject data) {
        if (webView == null) {
            return;
        }
        // For example, name getInfo with data {"a":1} gives
        // javascript:lilithCallback("getInfo",{"a":1}); quote escapes the name as a JS string.
        final String script = "javascript:lilithCallback(" + JSONObject.quote(name) + "," + data + ")";
        // Posted to the main looper because JavascriptInterface calls arrive on another thread,
        // and the web view is used from the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script);
            }
        });
    }
}
