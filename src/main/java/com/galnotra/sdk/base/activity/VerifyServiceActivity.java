/*
 * Shows a captcha dialog when the activity is created and turns the dialog's callback into either
 * an activity result or a broadcast. onCreate first checks that serviceType is "qq", then
 * refreshSystemUi reads the captcha app id and the game language and shows the dialog, whose
 * listener receives the outcome. The inherited outside flag picks the path: when set, a successful
 * solve is handed to handler 2 for submission and notifyObserver waits for message 303 before
 * broadcasting and finishing; when not set, results go back through setResult with code 10001.
 * Each listener branch drops the captchaDialog reference before finishing.
 */
package com.galnotra.sdk.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.CaptchaVerifier;
import com.galnotra.sdk.UpdateHandler;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.util.LLog;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyServiceActivity extends BaseVerifyServiceActivity {
    public TCaptchaDialog captchaDialog;
    /**
     * Passed to the dialog; it switches on "ret", which defaults to -1 when absent. 0 is the
     * success path, 2 and -1001 have their own failure handling, and any other value falls into
     * default. errorCode defaults to 0 when the field is missing.
     */
    public TCaptchaVerifyListener verifyListener = new TCaptchaVerifyListener() {
        @Override
        public void onVerifyCallback(JSONObject jsonObject) {
            int ret = jsonObject.optInt("ret", -1);
            int errorCode = jsonObject.optInt("errorCode");
            switch (ret) {
                case 0:
                    String ticket = jsonObject.optString("ticket", "");
                    String randstr = jsonObject.optString("randstr", "");
                    LLog.reportTraceLog("click_captcha_complete", "captcha", "json_object=" + jsonObject);
                    setCaptchaDialog(VerifyServiceActivity.this, null);
                    // The observer is registered before submitting so it is in place when the
                    // reply arrives; the activity stays open on this path and notifyObserver
                    // finishes it later.
                    if (VerifyServiceActivity.this.outside) {
                        // 注册观察者以接收服务端校验结果
                        SDKRuntime.getInstance().addObserver(notifyObserver);
                        CaptchaVerifier captchaHandler = (CaptchaVerifier) SDKRuntime.getInstance().getHandler(2);
                        captchaHandler.submitCaptcha(serviceType, ticket, randstr, context, notifyUrl);
                        return;
                    }
                    // On the inside path the ticket, randstr and errorCode go back to the caller
                    // with verify_state true. For example, {"ret":0,"ticket":"t","randstr":"r"}
                    // yields ticket "t", randstr "r" and error_code 0.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ticket", ticket);
                    resultIntent.putExtra("randstr", randstr);
                    resultIntent.putExtra("error_code", errorCode);
                    resultIntent.putExtra("server_type", "qq");
                    resultIntent.putExtra("verify_state", true);
                    VerifyServiceActivity.this.setResult(10001, resultIntent);
                    finishWithResult(VerifyServiceActivity.this, false);
                    break;
                // ret 2 returns an empty ticket and randstr with error_code 10990101; outside
                // callers also get a failure broadcast carrying ret.
                case 2:
                    setCaptchaDialog(VerifyServiceActivity.this, null);
                    Intent intent = new Intent();
                    intent.putExtra("ticket", "");
                    intent.putExtra("randstr", "");
                    intent.putExtra("error_code", 10990101);
                    intent.putExtra("server_type", "qq");
                    intent.putExtra("verify_state", false);
                    if (outside) {
                        sendResultBroadcast(VerifyServiceActivity.this, false, null, null, ret);
                    }
                    VerifyServiceActivity.this.setResult(10001, intent);
                    finishWithResult(VerifyServiceActivity.this, false);
                    break;
                case -1001:
                    setCaptchaDialog(VerifyServiceActivity.this, null);
                    // Outside callers get only a failure broadcast. Inside callers get 10990106
                    // when the callback reported that code and 10990103 otherwise, so errorCode 0
                    // gives 10990103.
                    if (outside) {
                        sendResultBroadcast(VerifyServiceActivity.this, false, null, null, ret);
                    } else {
                        if (errorCode == 10990106) {
                            finishWithErrorCode(VerifyServiceActivity.this, 10990106);
                        } else {
                            finishWithErrorCode(VerifyServiceActivity.this, 10990103);
                        }
                    }
                    LLog.reportTraceLog("click_captcha_cancel", "captcha", "json_object=" + jsonObject.toString());
                    finishWithResult(VerifyServiceActivity.this, false);
                    break;
                default:
                    setCaptchaDialog(VerifyServiceActivity.this, null);
                    // This follows the same split as -1001, but inside callers always receive
                    // 10990100. Unknown ret values such as 1, or -1 from a missing field, land
                    // here.
                    if (outside) {
                        sendResultBroadcast(VerifyServiceActivity.this, false, null, null, ret);
                    } else {
                        finishWithErrorCode(VerifyServiceActivity.this, 10990100);
                    }
                    LLog.reportTraceLog("click_captcha_cancel", "captcha", "json_object=" + jsonObject.toString());
                    finishWithResult(VerifyServiceActivity.this, false);
                    break;
            }
        }
    };
    /**
     * Added only on the outside success path. It reacts to messageId 303, ignores all other
     * messages and stays registered until a 303 arrives.
     */
    public UpdateHandler notifyObserver = new UpdateHandler() {
        @Override
        public void onSuccess(int messageId, Map<String, String> headers, JSONObject jsonObject) {
            if (messageId == 303) {
                String token = "";
                String notifyResult = "";
                // A missing field throws JSONException, which leaves that value and any later one
                // empty, yet the success broadcast is still sent. If "token" is missing, both
                // strings stay empty because that getString throws first.
                try {
                    token = jsonObject.getString("token");
                    notifyResult = jsonObject.getString("notify_result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // It removes itself before broadcasting so that later 303 messages no longer reach
                // this finished activity.
                SDKRuntime.getInstance().deleteObserver(notifyObserver);
                sendResultBroadcast(VerifyServiceActivity.this, true, token, notifyResult, -1);
                finishWithResult(VerifyServiceActivity.this, false);
            }
        }

        @Override
        public void onError(int messageId, Map<String, String> headerMap, int errorCode) {
            if (messageId == 303) {
                SDKRuntime.getInstance().deleteObserver(notifyObserver);
                // On failure the server's errorCode goes into the broadcast where the listener
                // paths put the captcha ret.
                sendResultBroadcast(VerifyServiceActivity.this, false, null, null, errorCode);
                finishWithResult(VerifyServiceActivity.this, false);
                LLog.reportTraceLog("click_captcha_cancel", "captcha", "");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The login broadcast goes out before super.onCreate. serviceType is read after it; only
        // "qq" shows the captcha, and any other type finishes at once.
        sendLoginBroadcast(true);
        super.onCreate(savedInstanceState);
        if ("qq".equals(serviceType)) {
            refreshSystemUi();
        } else {
            finishWithResult(this, false);
        }
    }

    private void refreshSystemUi() {
        // Without a configured captcha app id no dialog is shown and the activity finishes.
        String tCaptchaId = SDKRuntime.getInstance().getConfigParmsInfo().getCaptchaAppId();
        if (TextUtils.isEmpty(tCaptchaId)) {
            finishWithResult(this, false);
            LLog.reportTraceLog("page_captcha", "captcha", "tCaptchaId=null");
            return;
        }
        // locale stays empty when there is no game locale or the encoding fails. Otherwise it
        // holds URL-encoded JSON, so language "en" gives %7B%22userLanguage%22%3A%22en%22%7D.
        String locale = "";
        JSONObject obj = new JSONObject();
        // 获取自定义语言
        Locale gameLocale = SDKRuntime.getInstance().getGameLocale();
        if (gameLocale != null) {
            try {
                String language = gameLocale.getLanguage();
                obj.put("userLanguage", TextUtils.isEmpty(language) ? "" : language);
                locale = URLEncoder.encode(obj.toString(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                locale = "";
            }
        }
        captchaDialog = new TCaptchaDialog(this, tCaptchaId, verifyListener, locale, isLogin);
        // Back presses and outside touches don't dismiss the dialog, so it ends only through the
        // captcha's own callbacks.
        captchaDialog.setCancelable(false);
        captchaDialog.setCanceledOnTouchOutside(false);
        if (captchaDialog != null && verifyListener != null) {
            captchaDialog.show();
        }
        LLog.reportTraceDebugLog("VerifyServiceActivity", "show captcha success");
    }

    /**
     * Builds a failure result with no ticket or randstr; it only sets the result and leaves
     * finishing to the caller.
     */
    private void setErrorResult(int errorCode) {
        Intent intent = new Intent();
        intent.putExtra("server_type", "qq");
        intent.putExtra("error_code", errorCode);
        intent.putExtra("verify_state", false);
        this.setResult(10001, intent);
    }

    /**
     * The listener calls finishWithResult itself right after this.
     */
    public static void finishWithErrorCode(VerifyServiceActivity activity, int errorCode) {
        activity.setErrorResult(errorCode);
    }

    public static UpdateHandler getNotifyObserver(VerifyServiceActivity activity) {
        return activity.notifyObserver;
    }

    /**
     * Stores the dialog and returns it; the listener passes null to drop the reference.
     */
    public static TCaptchaDialog setCaptchaDialog(VerifyServiceActivity activity, TCaptchaDialog captchaDialog) {
        activity.captchaDialog = captchaDialog;
        return activity.captchaDialog;
    }
}
