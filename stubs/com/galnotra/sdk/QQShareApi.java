// Stand-in for the QQ open SDK's entry class (renamed into this package): QQ sign-in and share are a
// sign-in service, not rebuilt. No QQ app runs here: login answers at once as the device's QQ user
// granting access (an open id fixed for this app id and device, a fresh access token each time);
// shares answer that QQ is not installed.
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.UUID;

public class QQShareApi {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    public static final long EXPIRES_IN = 7776000L;

    private static volatile boolean enabled;

    private final QqLoginParams token;
    private final Context context;

    private QQShareApi(String appId, Context context) {
        this.token = new QqLoginParams(appId);
        this.context = context;
    }

    public static QQShareApi create(String appId, Context context, String authority) {
        com.tencent.open.utils.g.context = context;
        return new QQShareApi(appId, context);
    }

    /** The user's consent to the QQ SDK's privacy terms: login is refused without it. */
    public static void setEnabled(boolean granted) {
        enabled = granted;
    }

    /** No QQ activity is started here, so no result comes back through onActivityResult. */
    public static boolean handleResultData(int requestCode, int resultCode, Intent data, TaskCallback listener) {
        return false;
    }

    public int login(Activity activity, String scope, final TaskCallback listener) {
        final Object result;
        if (!enabled) {
            result = new QQError(-1, "privacy terms not granted", null);
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("ret", 0);
                json.put("openid", openIdOf(token.appId, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
                json.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                json.put("expires_in", EXPIRES_IN);
            } catch (Exception ignored) {
            }
            result = json;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof QQError) {
                    listener.onError((QQError) result);
                } else {
                    listener.onComplete(result);
                }
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, TaskCallback listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, TaskCallback listener) {
        notInstalled(listener);
    }

    private void notInstalled(final TaskCallback listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new QQError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            }
        });
    }

    public QqLoginParams getToken() {
        return token;
    }

    public String getOpenId() {
        return token.openId;
    }

    public String getAccessToken() {
        return token.accessToken;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expireAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    private static String openIdOf(String appId, String device) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((appId + ":" + device).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
