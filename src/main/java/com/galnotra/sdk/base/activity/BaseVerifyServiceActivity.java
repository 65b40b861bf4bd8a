/*
 * Base for verification screens that read their setup from Intent extras and report results by
 * broadcast. onCreate copies serviceType, notifyUrl, context, outside, isLogin and flag, and keeps
 * each default when its extra is absent. sendResultBroadcast sends the outside broadcast (type
 * 1005) and then the required-action broadcast (type 32). It then calls finishWithResult, which
 * sends a type 33 broadcast and finishes both the given activity and this one. Observer
 * registration is handed straight to SDKRuntime.
 */
package com.galnotra.sdk.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.UpdateObserver;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;

public abstract class BaseVerifyServiceActivity extends BaseActivity {
    /**
     * Stays true when the "isLogin" extra is absent.
     */
    public boolean isLogin = true;
    public static final String TAG = "BaseVerifyServiceActivity";
    public String serviceType = "";
    public String notifyUrl = "";
    public String context = "";
    public String flag = "";

    public boolean outside = false;

    /**
     * The broadcast goes out before either activity is finished.
     */
    public void finishWithResult(Activity activity, boolean successful) {
        sendLoginBroadcast(successful);
        activity.finish();
        finish();
    }

    /**
     * A null or empty token or notifyResult is left out of both Intents rather than sent as an
     * empty extra.
     */
    public void sendResultBroadcast(Activity activity, boolean successful, String token,
                                    String notifyResult, int errorCode) {
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(getApplicationContext()));
        intent.putExtra("type", 32);
        intent.putExtra("success", successful);
        if (!TextUtils.isEmpty(token)) {
            intent.putExtra("token", token);
        }
        if (!TextUtils.isEmpty(notifyResult)) {
            intent.putExtra("notify_result", notifyResult);
        }
        sendOutsideBroadcast(successful, token, notifyResult, errorCode);
        sendBroadcast(intent);
        // The type 33 broadcast sent here always carries success=false, whatever the value of
        // successful.
        finishWithResult(activity, false);
    }

    @Override
    public void addObserver(UpdateObserver observer) {
        SDKRuntime.getInstance().addObserver(observer);
    }

    @Override
    public void addObserver(UpdateObserver observer, int flag) {
        SDKRuntime.getInstance().addObserver(observer, flag);
    }

    public void sendOutsideBroadcast(boolean successful, String token,
                                     String notifyResult, int errorCode) {
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredOutsideAction(getApplicationContext()));
        intent.putExtra("type", 1005);
        intent.putExtra("success", successful);
        // error_code is added only on failure; flag is added only when the launching Intent
        // supplied a non-empty one.
        if (!successful) {
            intent.putExtra("error_code", errorCode);
        }
        if (!TextUtils.isEmpty(token)) {
            intent.putExtra("token", token);
        }
        if (!TextUtils.isEmpty(notifyResult)) {
            intent.putExtra("notify_result", notifyResult);
        }
        if (!TextUtils.isEmpty(flag)) {
            intent.putExtra("flag", flag);
        }
        sendBroadcast(intent);
    }

    @Override
    public void removeObserver(UpdateObserver observer) {
        SDKRuntime.getInstance().deleteObserver(observer);
    }

    public void sendLoginBroadcast(boolean contentResult) {
        // Inside this method the local Context shadows the String field named context.
        Context context = SDKRuntime.getInstance().getApplicationContext();
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(context));

        intent.putExtra("type", 33);

        intent.putExtra("success", contentResult);
        sendBroadcast(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent.hasExtra("serviceType")) {
            serviceType = intent.getStringExtra("serviceType");
        }

        if (intent.hasExtra("notifyUrl")) {
            notifyUrl = intent.getStringExtra("notifyUrl");
        }

        if (intent.hasExtra("context")) {
            context = intent.getStringExtra("context");
        }

        if (intent.hasExtra("outside")) {
            outside = intent.getBooleanExtra("outside", false);
        }

        if (intent.hasExtra("isLogin")) {
            isLogin = intent.getBooleanExtra("isLogin", true);
        }

        if (intent.hasExtra("flag")) {
            flag = intent.getStringExtra("flag");
        }
    }
}
