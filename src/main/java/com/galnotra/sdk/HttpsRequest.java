/*
 * Wraps a caller's response callback for one account-server request. Replies pass straight through
 * to it. A failure is first logged as an error report naming the path and port, unless reporting
 * was turned off when the request was built.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

/**
 * One request to the account server: hands its reply to the caller's callback and logs a failed
 * request with its path and port.
 */
public class HttpsRequest implements HttpEngine.ResponseCallback {
    private final HttpEngine.ResponseCallback callback;
    private final int port;
    private final String path;
    private final Map<String, String> params;
    private final boolean report;

    /**
     * Reporting of failures is on with this constructor.
     */
    public HttpsRequest(HttpEngine.ResponseCallback callback, int port, String path, Map<String, String> params) {
        this(callback, port, path, params, true);
    }

    public HttpsRequest(HttpEngine.ResponseCallback callback, int port, String path, Map<String, String> params, boolean report) {
        this.callback = callback;
        this.port = port;
        this.path = path;
        this.params = params;
        this.report = report;
    }

    @Override
    public void onError(int code, Exception e, Bundle bundle) {
        // With path "login" and port 443, the report reads "request login:443 failed, code = "
        // followed by the code.
        if (report) {
            LLog.reportErrorLog("HttpsRequest", "request " + path + ":" + port + " failed, code = " + code);
        }
        // A null callback makes both errors and replies end here, after any report.
        if (callback != null) callback.onError(code, e, bundle);
    }

    @Override
    public void onResponse(int code, String res, Bundle bundle) {
        if (callback != null) callback.onResponse(code, res, bundle);
    }
}
