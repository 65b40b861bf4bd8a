/*
 * Asks the QQ open id endpoint for the user's open id with an asynchronous GET, and reports
 * through the supplied TaskCallback.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

public class QqOpenIdRequest extends QqBaseRequest {

    public static final String OPEN_ID_URL = "https://openmobile.qq.com/oauth2.0/me";

    public QqOpenIdRequest(Context context, QqLoginParams qqLoginParams) {
        super(qqLoginParams);

    }

    public void requestOpenId(TaskCallback callback) {
        Bundle params = buildParams();
        // Adds unionid=1 to the parameters built by the parent.
        params.putString("unionid", "1");
        QqRequestCallback qqRequestCallback = new QqRequestCallback(callback);
        HttpUtils.requestAsync(token, com.tencent.open.utils.g.a(), OPEN_ID_URL, params, "GET", qqRequestCallback);
    }

}
