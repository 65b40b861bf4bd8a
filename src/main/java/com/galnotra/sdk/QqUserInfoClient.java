/*
 * Issues two asynchronous GET requests with HttpUtils.requestAsync. Each one uses the inherited
 * token and the parameters from buildParams, and wraps the caller's TaskCallback in a
 * QqRequestCallback. getUserInfo targets ME_PATH, while getSimpleUserInfo targets
 * user/get_simple_userinfo.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

public class QqUserInfoClient extends QqBaseRequest {
    public static final String ME_PATH = "oauth2.0/m_me";

    public QqUserInfoClient(Context context, QqLoginParams loginParams) {
        super(loginParams);
    }

    public QqUserInfoClient(Context context, QqSessionStore sessionStore, QqLoginParams loginParams) {
        super(sessionStore, loginParams);
    }

    public void getUserInfo(TaskCallback callback) {
        Bundle params = this.buildParams();
        QqBaseRequest.QqRequestCallback requestCallback = new QqBaseRequest.QqRequestCallback(callback);
        // Returns at once; the response reaches the callback through the wrapper.
        HttpUtils.requestAsync(this.token, com.tencent.open.utils.g.a(), ME_PATH, params, "GET", requestCallback);
    }

    public void getSimpleUserInfo(TaskCallback callback) {
        Bundle params = this.buildParams();
        QqBaseRequest.QqRequestCallback requestCallback = new QqBaseRequest.QqRequestCallback(callback);
        HttpUtils.requestAsync(this.token, com.tencent.open.utils.g.a(), "user/get_simple_userinfo", params, "GET", requestCallback);
    }
}
