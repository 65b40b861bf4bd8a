/*
 * Base for request handlers that send HTTPS requests for a numbered command and route the replies
 * back. Each send method drops the request silently when its url or api name is empty. Otherwise
 * it posts the call to the SDK's proto thread handler, so the network call starts there rather
 * than on the caller's thread. Sends without a caller callback wrap the reply in
 * ProtoResponseListener. That listener parses the reply and calls handleReceive, which reaches the
 * subclass's abstract onReceive through the seven-argument onReceive.
 */
package com.galnotra.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.network.JsonResponse;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseProtoHandler {

    public static final String TAG = "BaseProtoHandler";

    /**
     * Bound to one command and its params, so the shared reply path can tell subclasses which
     * request a reply belongs to. As an inner class it calls the enclosing handler's
     * handleReceive.
     */
    public class ProtoResponseListener implements HttpEngine.ResponseCallback {

        public int cmdId;
        public Map<String, String> params;

        public ProtoResponseListener(int cmdId, Map<String, String> params) {
            this.cmdId = cmdId;
            this.params = params;
        }

        @Override
        public void onError(int statusCode, Exception exception, Bundle extras) {
            // Transport failures report success false, with the HTTP status as the error code and
            // no data; the exception itself is not passed on.
            handleReceive(cmdId, params, extras, false, statusCode, null, null);
        }

        @Override
        public void onResponse(int statusCode, String result, Bundle extras) {
            // The parser is picked by the file name mapped to the command. A null reply means the
            // body could not be parsed, and it is reported as a failure with the transport status
            // code.
            JsonResponse reply = JsonResponse.parseData(Constants.HttpsConstants.CMD_FILE_MAP.get(cmdId), result);
            if (reply == null) {
                handleReceive(cmdId, params, extras, false, statusCode, null, null);
            }
            // Server inner error.
            else if (!reply.isSuccess()) {
                LLog.re(TAG, "server error : " + result);
                // Caches the server's message under its error code in the shared map, so later
                // lookups by that code can show the server's text.
                ResponseMessages.codeToMessage.put(reply.getErrCode(), reply.getErrMsg());
                // Only this branch catches exceptions thrown by the subclass's onReceive; in the
                // other two branches they propagate out of onResponse.
                try {
                    handleReceive(cmdId, params, extras, false, reply.getErrCode(), reply.getData(), reply.getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Success is reported with error code 0, along with the reply's data and result
                // objects.
                handleReceive(cmdId, params, extras, true, 0, reply.getData(), reply.getResult());
            }
        }
    }

    /**
     * The api name is the command's mapped file name, supplied by the public base-url overload;
     * the request goes through the engine's GET call with a base url and host type.
     */
    private final void sendHttpsRequest(int cmd, String baseUrl, int hostType, String apiName, final Map<String, String> params, final Bundle extras) {
        if (TextUtils.isEmpty(apiName)) {
            return;
        }
        SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                SDKRuntime.getInstance().getHttpsEngine().getHttpsAsync(baseUrl, hostType, apiName, params, new HttpsRequest(new ProtoResponseListener(cmd, params), Constants.HttpsConstants.getPort(), Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params));
            }
        });
    }

    /**
     * Same flow as the base-url sendHttpsRequest, but it sends through the engine's silent
     * POST-with-callback call.
     */
    private final void sendHttpsRequestNoRetry(final int cmd, final String baseUrl, final int hostType, String apiName, final Map<String, String> params, final Bundle extras) {
        if (TextUtils.isEmpty(apiName)) {
            return;
        }
        SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                SDKRuntime.getInstance().getHttpsEngine().postHttpsSilentAsyncWithCallback(baseUrl, hostType, apiName, params, new HttpsRequest(new ProtoResponseListener(cmd, params), Constants.HttpsConstants.getPort(), Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params));
            }
        });
    }

    /**
     * Sends a request to the given url.
     *
     * @param cmd    the request code.
     * @param url    the request url.
     * @param params the params.
     * @param extras the extras.
     */
    private final void sendHttpsRequest(final int cmd, final String url, final Map<String, String> params, final Bundle extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // Uses the full url and extras with the engine's GET-by-host call; the reply goes
                // through ProtoResponseListener to onReceive.
                SDKRuntime.getInstance().getHttpsEngine().getHttpsAsyncHost(url, params, extras, new HttpsRequest(new ProtoResponseListener(cmd, params), Constants.HttpsConstants.getPort(), Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params));
            }
        });
    }

    /**
     * Sends a json request to the given url.
     *
     * @param cmd    the request code.
     * @param url    the request url.
     * @param params the params.
     * @param extras the extras.
     */
    public final void sendHttpsJsonUrlRequest(final int cmd, final String url, final Map<String, String> params, final Bundle extras, final HttpEngine.ResponseCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // The caller's callback gets the raw reply directly, bypassing
                // ProtoResponseListener and onReceive.
                SDKRuntime.getInstance().getHttpsEngine().postHttpsAsyncHost(url, params, extras, new HttpsRequest(callback, Constants.HttpsConstants.getPort(), Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params));
            }
        });
    }

    /**
     * Sends a json request to the given url.
     *
     * @param cmd    the request code.
     * @param url    the request url.
     * @param params the params.
     * @param extras the extras.
     */
    public final void sendHttpsJsonUrlNoParamsRequest(final int cmd, final String url, final Map<String, String> params, final Bundle extras, final HttpEngine.ResponseCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Differs from sendHttpsJsonUrlRequest only in passing false as the last HttpsRequest
        // argument.
        SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(() -> SDKRuntime.getInstance().getHttpsEngine().postHttpsAsyncHost(url, params, extras, new HttpsRequest(callback, Constants.HttpsConstants.getPort(), Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params, false)));
    }

    /**
     * Sends a json request.
     *
     * @param cmd    the request code.
     * @param url    the url.
     * @param params the params.
     * @param extras the extras.
     */
    public final void sendHttpsJsonRequest(final int cmd, final String url, final Map<String, String> params, final Bundle extras, final HttpEngine.ResponseCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // Posts through the engine's bundle-aware POST call, and the caller's callback
                // gets the reply.
                SDKRuntime.getInstance().getHttpsEngine().postHttpsAsyncWithBundle(url, params, extras, new HttpsRequest(callback, Constants.HttpsConstants.getPort(), Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params));
            }
        });
    }

    /**
     * GET counterpart of sendHttpsJsonRequest; it hands the reply to the caller's callback instead
     * of onReceive.
     */
    public final void sendHttpsRequest(final int cmd, final String url, final Map<String, String> params, final Bundle extras, final HttpEngine.ResponseCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                SDKRuntime.getInstance().getHttpsEngine().getHttpsAsyncHost(url, params, extras, new HttpsRequest(callback, Constants.HttpsConstants.getPort(), Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params));
            }
        });
    }

    /**
     * Adds the pair only when the map is non-null and both key and value are non-empty, so a null
     * token, for example, is left out rather than stored.
     */
    public void putInfoToMap(Map<String, String> params, String key, String value) {
        if (params != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public final void sendHttpsRequest(int cmd, String baseUrl, int hostType, Map<String, String> params, Bundle extras) {
        sendHttpsRequest(cmd, baseUrl, hostType, Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params, extras);
    }

    public final void sendHttpsRequestNoRetry(int cmd, String baseUrl, int hostType, Map<String, String> params, Bundle extras) {
        sendHttpsRequestNoRetry(cmd, baseUrl, hostType, Constants.HttpsConstants.CMD_FILE_MAP.get(cmd), params, extras);
    }

    /**
     * Shorthand that sends with no extras.
     */
    public final void sendHttpsRequest(int cmd, Map<String, String> params) {
        sendHttpsRequest(cmd, params, null);
    }

    /**
     * The command's mapped file name is passed as the url. An unmapped cmd gives null, which the
     * empty check treats as empty, so the request is dropped.
     */
    public final void sendHttpsRequest(int cmd, Map<String, String> params, Bundle extras) {
        sendHttpsRequest(cmd,
                Constants.HttpsConstants.CMD_FILE_MAP.get(cmd),
                params,
                extras);
    }

    /**
     * Logs every reply and then drops the result object. Subclasses that need result override this
     * method; others implement only the six-argument form.
     */
    public void onReceive(int cmd, Map<String, String> params, Bundle extras, boolean successful, int errCode, JSONObject data, JSONObject result) {
        LLog.d(TAG, "onReceive: " + cmd + ", success = " + successful + ", errCode = " + errCode);
        onReceive(cmd, params, extras, successful, errCode, data);
    }

    public abstract void onReceive(int cmd, Map<String, String> params, Bundle extras, boolean successful, int errCode, JSONObject data);

    /**
     * Synchronized on the handler, so replies arriving on different threads reach onReceive one at
     * a time.
     */
    public final synchronized void handleReceive(int cmd, Map<String, String> params, Bundle extras, boolean success, int errCode, JSONObject data, JSONObject result) {
        onReceive(cmd, params, extras, success, errCode, data, result);
    }

    /**
     * Forwards a command's results to the observers registered with the SDK runtime.
     */
    public final void notifyObservers(int cmd, Object... result) {
        SDKRuntime.getInstance().notifyObservers(cmd, result);
    }
}
