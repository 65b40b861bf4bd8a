/*
 * Sends the real-name verification request (protocol 304) and relays its reply to observers.
 * verifyRealName builds the parameters from the app id, user credentials and identity data, then
 * sends them over HTTPS. onReceive forwards results for that protocol through notifyObservers.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.base.SDKRuntime;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证协议相关
 */
public class RealNameAuthHandler extends BaseProtoHandler {
    public String handlerName = "DLAccountHandler";

    public void verifyRealName(String name, String number, String appUid, String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", SDKRuntime.getInstance().getConfigParmsInfo().getAppId());
        params.put("app_uid", appUid);
        params.put("app_token", token);
        // The name and identity number go through ExtendParamsEncoder with the application context
        // before being placed in the request; the uid and token are sent as given.
        params.put("name", ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().getApplicationContext(), name));
        params.put("identity_number", ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().getApplicationContext(), number));

        sendHttpsRequest(304, params);
    }

    @Override
    public void onReceive(int proto, Map<String, String> params, Bundle header, boolean success,
                          int errCode, JSONObject result) {
        // Only protocol 304 is relayed; other protocols reaching this handler are ignored.
        if (proto == 304) {
            notifyObservers(proto, success, errCode, params, result);
        }
    }
}
