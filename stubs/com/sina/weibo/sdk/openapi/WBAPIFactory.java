// Stand-in for the Weibo SDK's API factory: Weibo sign-in and share are a sign-in service, not
// rebuilt. No Weibo app runs here: authorize answers at once as the device's Weibo user granting
// access (a uid fixed for this app key and device, a fresh access token each time); the Weibo app
// counts as not installed, so shares are not sent.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.UUID;

public final class WBAPIFactory {
    public static IWBAPI createWBAPI(final Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context ctx, AuthInfo info) {
                authInfo = info;
            }

            @Override
            public void setLoggerEnable(boolean enable) {
            }

            @Override
            public void authorize(Activity activity, final WbAuthListener listener) {
                final boolean registered = authInfo != null && authInfo.appKey != null && !authInfo.appKey.isEmpty();
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                final String uid = registered
                        ? String.valueOf(5_000_000_000L + Math.abs((long) (authInfo.appKey + ":" + device).hashCode()))
                        : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!registered) {
                            listener.onError(new UiError(-1, "app key not registered", null));
                        } else {
                            listener.onComplete(new Oauth2AccessToken(uid, UUID.randomUUID().toString().replace("-", ""), null));
                        }
                    }
                });
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            }

            @Override
            public boolean isWBAppInstalled() {
                return false;
            }

            @Override
            public boolean isWBAppSupportMultipleImage() {
                return false;
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
            }
        };
    }
}
