/*
 * Shows a captcha from a transparent activity and reports the outcome by broadcast. onCreate first
 * registers resultCallback as an observer on SDKRuntime, then asks VerifyServiceManager to show
 * the captcha with captchaListener. If the listener gets a non-empty ticket and randStr and a
 * captcha URL is configured, it passes them to the CaptchaRequest handler and leaves the activity
 * open for resultCallback to report the outcome. Every error path broadcasts a failure and closes
 * the activity, and onDestroy removes the observer.
 */
package com.galnotra.sdk.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galnotra.sdk.VerifyServiceManager;
import com.galnotra.sdk.CaptchaRequest;
import com.galnotra.sdk.CaptchaResultCallback;
import com.galnotra.sdk.LoadingDialog;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

@NotifyLifeCycle
public class LilithCaptchaActivity extends BaseActivity {

    public static final String TAG = "LilithCaptchaActivity";
    public LoadingDialog captchaDialog;

    /**
     * Added as an observer in onCreate and removed in onDestroy. A success sends code 0 with the
     * uuid, and a failure sends the given code with an empty uuid. Both then close the activity.
     */
    public final CaptchaResultCallback resultCallback = new CaptchaResultCallback() {
        @Override
        public void onCaptchaFailed(int errorCode) {
            sendResult(LilithCaptchaActivity.this,
                    false, errorCode, "");
            LilithCaptchaActivity.this.finish();
        }
        @Override
        public void onCaptchaSuccess(String uuid) {
            sendResult(LilithCaptchaActivity.this,
                    true, 0, uuid);
            LilithCaptchaActivity.this.finish();
        }
    };

    public final VerifyServiceManager.CaptchaListener captchaListener = new VerifyServiceManager.CaptchaListener() {

        @Override
        public void onSuccess(String reserve, String ticket, String randStr) {
            Log.d(TAG, "onSucc: TCaptchaManagerListener");
            String host = SDKRuntime.getInstance().getConfigParmsInfo().getCaptchaUrl();
            // The ticket, randStr and configured captcha URL must all be non-empty. If any one is
            // missing, failure code 10990104 is broadcast instead of submitting.
            if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randStr)
                    && !TextUtils.isEmpty(host)) {
                // The handler registered under id 21 is cast to CaptchaRequest. This branch does
                // not finish, so the activity stays open until resultCallback reports.
                CaptchaRequest captchaRequest = (CaptchaRequest) SDKRuntime.getInstance()
                        .getHandler(21);

                captchaRequest.submitCaptchaResult(ticket, randStr);

            } else {
                sendResult(LilithCaptchaActivity.this, false,
                        10990104, "");
                LLog.re(TAG,
                        "captcha return error, ticket = " + ticket + ", randStr = " + randStr
                                + ", host = " + host);
                LilithCaptchaActivity.this.finish();
            }
        }
        @Override
        public void onError(String stringErrorCode, int intErrorCode) {
            LLog.re(TAG, "captcha failed, errorCode = " + intErrorCode);
            sendResult(LilithCaptchaActivity.this, false, intErrorCode, "");
            LilithCaptchaActivity.this.finish();
        }
    };

    /**
     * 发出结果通知并关闭界面
     */
    public static void sendResult(LilithCaptchaActivity instance,
                                  boolean success, int errorCode, String uuid) {
        // Static helper that the anonymous callbacks use to reach the instance's private broadcast
        // method.
        instance.sendResultBroadcast(success, errorCode, uuid);
    }

    /**
     * Sends the action from Constants.BroadcastConstants with type 48, the success flag, the error
     * code and the uuid, then finishes this activity.
     */
    private void sendResultBroadcast(boolean success, int errorCode, String uuid) {
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(this));
        intent.putExtra("type", 48);
        intent.putExtra("success", success);
        intent.putExtra("", errorCode);
        intent.putExtra("uuid", uuid);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransparentOverlay(true);
        super.onCreate(savedInstanceState);
        try {
            //挂上验证码回调监听
            SDKRuntime.getInstance().addObserver(resultCallback, 0);
            final VerifyServiceManager cm = VerifyServiceManager.getInstance();
            cm.showCaptcha(this, "qq", "", "", "", false, captchaListener);

        } catch (Exception e) {
            // Any exception while registering the observer or showing the captcha is reported with
            // 10990104, the same code used for missing ticket values.
            LLog.re(TAG, "show captcha failed " + e);
            e.printStackTrace();
            sendResult(LilithCaptchaActivity.this, false, 10990104, "");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer added in onCreate, so the runtime no longer delivers results to a
        // destroyed activity.
        SDKRuntime.getInstance().deleteObserver(resultCallback);
    }
}
