// Stand-in for the QQ open SDK's base API request (renamed into this package): the QQ sign-in service is not rebuilt.
package com.galnotra.sdk;

import android.os.Build;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

public class QqBaseRequest {
    protected final QqLoginParams token;

    public QqBaseRequest(QqLoginParams token) {
        this.token = token;
    }

    public QqBaseRequest(QqSessionStore sessionStore, QqLoginParams token) {
        this.token = token;
    }

    /** The common query of the QQ open API: format, app id, open id and access token. */
    protected Bundle buildParams() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        params.putString("status_os", Build.VERSION.RELEASE);
        if (token != null) {
            params.putString("oauth_consumer_key", token.appId);
            if (token.accessToken != null) {
                params.putString("access_token", token.accessToken);
            }
            if (token.openId != null) {
                params.putString("openid", token.openId);
            }
        }
        return params;
    }

    /** Hands an HTTP result on to a task callback: a JSON body with ret 0 completes, anything else is an error. */
    public static class QqRequestCallback implements HttpErrorCallback {
        private final TaskCallback callback;

        public QqRequestCallback(TaskCallback callback) {
            this.callback = callback;
        }

        private void error(int code, Exception e) {
            if (callback != null) {
                callback.onError(new QQError(code, e.getMessage(), null));
            }
        }

        @Override
        public void onHttpStatusError(HttpUtils.HttpStatusException e) {
            error(-9, e);
        }

        @Override
        public void onNetworkUnavailable(HttpUtils.NetworkUnavailableException e) {
            error(-2, e);
        }

        @Override
        public void onIOError(IOException e) {
            error(-2, e);
        }

        @Override
        public void onException(Exception e) {
            error(-6, e);
        }

        @Override
        public void onMalformedUrl(MalformedURLException e) {
            error(-3, e);
        }

        @Override
        public void onSocketTimeout(SocketTimeoutException e) {
            error(-8, e);
        }

        @Override
        public void onJsonError(JSONException e) {
            error(-4, e);
        }

        @Override
        public void onJsonResponse(JSONObject json) {
            if (callback == null) {
                return;
            }
            int ret = json.optInt("ret", 0);
            if (ret == 0) {
                callback.onComplete(json);
            } else {
                callback.onError(new QQError(ret, json.optString("msg"), json.toString()));
            }
        }
    }
}
