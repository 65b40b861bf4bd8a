/*
 * Shows the captcha dialog and turns its JSON result into either a pass with ticket and random
 * string, or an error code. It also opens the verify screen with a service's details. Each
 * showCaptcha call builds a new dialog using the captcha app id from the runtime's config, and the
 * singleton itself holds no per-call state.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Intent;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.VerifyServiceActivity;
import com.galnotra.sdk.common.util.LLog;
import com.tencent.captchasdk.TCaptchaDialog;

/**
 * Shows the captcha (the captcha service's dialog) and hands its ticket on. The captcha service
 * itself is outside the SDK.
 */
public final class VerifyServiceManager {
    private static final String TAG = "VerifyServiceManager";
    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile VerifyServiceManager instance;

    /** A passed captcha's ticket. */
    public interface CaptchaCallback {
        void onCaptchaVerified(String ticket, String randStr);
    }

    /** The captcha dialog's result. */
    public interface CaptchaListener {
        void onSuccess(String reserve, String ticket, String randStr);

        void onError(String stringErrorCode, int intErrorCode);
    }

    public static VerifyServiceManager getInstance() {
        if (instance == null) {
            synchronized (VerifyServiceManager.class) {
                if (instance == null) instance = new VerifyServiceManager();
            }
        }
        return instance;
    }

    public void showCaptcha(Activity activity, final CaptchaCallback callback) {
        // Calls the full showCaptcha with a fixed service type, empty mail, notify address and
        // flag, and the login flag set.
        showCaptcha(activity, "qq", "", "", "", true, new CaptchaListener() {
            @Override
            public void onSuccess(String reserve, String ticket, String randStr) {
                if (callback != null) callback.onCaptchaVerified(ticket, randStr);
            }

            @Override
            public void onError(String stringErrorCode, int intErrorCode) {
                // On an error only a log line is written, and the caller's callback is not called.
                LLog.re(TAG, "captcha failed, errorCode = " + intErrorCode);
            }
        });
    }

    /**
     * Same as showCaptcha(activity, callback).
     */
    public void startCaptcha(Activity activity, CaptchaCallback callback) {
        showCaptcha(activity, callback);
    }

    /** Shows the captcha dialog; ret 0 with a ticket is a pass, anything else an error. */
    public void showCaptcha(Activity activity, String serviceType, String mail, String notifyUrl, String flag,
                            boolean isLogin, final CaptchaListener listener) {
        // Without an activity or a listener, no dialog is shown and no result is ever delivered.
        if (activity == null || listener == null) {
            return;
        }
        String appId = SDKRuntime.getInstance().getConfigParmsInfo().getCaptchaAppId();
        new TCaptchaDialog(activity, appId, json -> {
            // A result without ret reads as -1, so it takes the error branch.
            int ret = json.optInt("ret", -1);
            if (ret == 0) {
                // A missing ticket or randstr becomes an empty string. The first argument passed
                // on is the service type given to this call.
                listener.onSuccess(serviceType, json.optString("ticket", ""), json.optString("randstr", ""));
            } else {
                // Without errorCode, the error is reported as 10990101, both as a string and as an
                // int.
                int code = json.optInt("errorCode", 10990101);
                listener.onError(String.valueOf(code), code);
            }
        }, "", isLogin).show();
    }

    /** Opens the verify screen for a service's verification (the result comes back as a broadcast). */
    public void startVerify(Activity activity, String serviceType, String mail, String notifyUrl, String flag,
                            boolean outside, Object extra) {
        if (activity == null) {
            return;
        }
        // The screen gets its details through these extras and keys. This call returns at once and
        // does not wait for the verification's outcome.
        Intent intent = new Intent(activity, VerifyServiceActivity.class);
        intent.putExtra("service_type", serviceType);
        intent.putExtra("mail", mail);
        intent.putExtra("notify_url", notifyUrl);
        intent.putExtra("flag", flag);
        intent.putExtra("outside", outside);
        activity.startActivity(intent);
    }
}
