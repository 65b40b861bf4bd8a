// Stand-in for the Tencent captcha SDK's dialog (not served): a sign-in service, not rebuilt.
// No captcha page can be loaded here, so showing it reports the SDK's "closed by the user" result
// (ret 2).
package com.tencent.captchasdk;

import android.content.Context;

import org.json.JSONObject;

public class TCaptchaDialog {
    private final TCaptchaVerifyListener listener;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String locale, boolean isLogin) {
        this.listener = listener;
    }

    public void show() {
        if (listener == null) return;
        try {
            listener.onVerifyCallback(new JSONObject().put("ret", 2).put("errorCode", 0));
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setCancelable(boolean cancelable) {
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
    }

    public void dismiss() {
    }
}
