/*
 * Fetches an IPv6 address string from a configured URL and hands it to an InitCallback.
 * requestIpv6 looks up the request path for command 51. fetchIpv6 then posts an HTTPS request to
 * the proto thread handler, and the data.ip field of the JSON response is passed to onResult. On
 * failure paths, such as missing config, network errors or JSON that cannot be parsed, the
 * callback receives an empty string instead of an address.
 */
package com.galnotra.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * ipv6请求类
 */
public class Ipv6Handler extends BaseProtoHandler {
    public static final String TAG = "IPv6Handler";

    /**
     * Responses delivered here are ignored; this class reads its result from the ResponseCallback
     * in fetchIpv6.
     */
    @Override
    public void onReceive(int reqCode, Map<String, String> params, Bundle attrs, boolean isSuccess, int errorCode, JSONObject result) {
    }


    public void requestIpv6(final InitCallback callback) {
        // Null when no path is registered for 51, which fetchIpv6 treats the same as an empty
        // path.
        String ipv6GottenPath = Constants.HttpsConstants.CMD_FILE_MAP.get(51);
        fetchIpv6(ipv6GottenPath, callback);
    }

    private void fetchIpv6(String ipv6GottenPath, final InitCallback callback) {
        final String ipv6GottenUrlTemp = SDKRuntime.getInstance().getConfigParmsInfo().getIpv6Url();
        // With no URL or no path, the callback gets an empty string at once, on the caller's
        // thread, and no request is posted.
        if (TextUtils.isEmpty(ipv6GottenUrlTemp) || TextUtils.isEmpty(ipv6GottenPath)) {
            callback.onResult("");
            return;
        }
        final String path = ipv6GottenPath;
        SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String ipv6GottenUrl = ipv6GottenUrlTemp.replaceAll("https://", "").replaceAll("http://", "");
                    SDKRuntime.getInstance().getHttpsEngine().getHttpsAsyncWithBundle(ipv6GottenUrl, 443, path, null, null, new HttpEngine.ResponseCallback() {
                        @Override
                        public void onError(int errorCode, Exception exception, Bundle context) {
                            LLog.re(TAG, "ipv6 failed error = " + errorCode);
                            callback.onResult("");
                        }

                        @Override
                        public void onResponse(int statusCode, String responseStr, Bundle context) {
                            LLog.d(TAG, "onSuccess: " + responseStr);
                            try {
                                String ip = "";
                                if (!TextUtils.isEmpty(responseStr)) {
                                    JSONObject jsonObject = new JSONObject(responseStr);
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (data != null) {
                                        // optString returns an empty string when ip is absent, so
                                        // the callback then also receives an empty string.
                                        ip = data.optString("ip");
                                        callback.onResult(ip);
                                    } else {
                                        callback.onResult("");
                                    }
                                } else {
                                    callback.onResult("");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onResult("");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult("");
                }
            }
        });
    }
}
