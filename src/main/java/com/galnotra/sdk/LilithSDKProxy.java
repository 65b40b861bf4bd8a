package com.galnotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.galnotra.sdk.base.activity.LilithCaptchaActivity;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

/**
 * Base class over SdkApiStub that supplies default bodies. The lifecycle report hooks do nothing,
 * getDapInfo returns null, getForceUpdateUrl returns an empty string, and showCaptcha opens the
 * captcha activity. callbackRemote gives subclasses one final way to deliver results to an
 * ExtraIdCallback.
 */
public abstract class LilithSDKProxy extends SdkApiStub {
    public static final String TAG = "LilithSDKProxy";

    public Map<String, String> getDapInfo(Context context) {
        return null;
    }

    public String getForceUpdateUrl(String auth) {
        return "";
    }

    public final void callbackRemote(ExtraIdCallback cb, boolean isSucceed, int resultCode,
                                     String errMsg, Bundle rawData) {
        if (cb != null) {
            // Filling a fresh Bundle means that adding errMsg leaves the caller's rawData
            // unchanged.
            Bundle data = new Bundle();
            if (rawData != null) {
                data.putAll(rawData);
            }
            // Written after putAll, so it overrides an errMsg already in rawData. If rawData holds
            // "a" and errMsg is "b", "b" is delivered; a null or empty errMsg keeps "a".
            if (!TextUtils.isEmpty(errMsg)) {
                data.putString("errMsg", errMsg);
            }
            try {
                cb.onResult(isSucceed, resultCode, data);
            } catch (Exception e) {
                LLog.w(TAG, "callbackRemote:", e);
            }
        }
    }

    @Override
    public void reportOnCreate(Activity activity) {
    }

    @Override
    public void reportOnNewIntent(Activity activity, Intent intent) {
    }

    public void reportStart(Activity activity) {
    }

    @Override
    public void reportStop(Activity activity) {

    }

    public void reportResume(Activity activity) {
    }

    public void reportPause(Activity activity) {
    }

    public void reportKeyUpEvent(Activity activity, int keyCode, KeyEvent event) {
    }

    @Override
    public void showCaptcha(Activity context) {
        // With a null activity nothing is started and nothing is traced.
        if (context == null) return;
        LLog.reportTraceLog(TAG, "showCaptcha");
        context.startActivity(new Intent(context, LilithCaptchaActivity.class));
    }
}
