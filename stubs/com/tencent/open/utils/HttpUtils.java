// Stand-in for the QQ open SDK's HTTP helper: the QQ open API server is part of a sign-in service,
// not rebuilt and not reachable here, so every request answers "network unavailable" on a worker thread.
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.galnotra.sdk.HttpErrorCallback;
import com.galnotra.sdk.QqLoginParams;

public final class HttpUtils {
    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }

    public static void requestAsync(QqLoginParams token, Context context, final String url, Bundle params,
                                    String method, final HttpErrorCallback listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onNetworkUnavailable(new NetworkUnavailableException("QQ open API not reachable: " + url));
            }
        }, "qq-http").start();
    }
}
