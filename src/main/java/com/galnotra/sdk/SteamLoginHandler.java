/*
 * Sends one login-link request through the base handler and relays its result to observers.
 * requestSteamLogin posts request id 56 with the TYPE_STEAM_LOGIN login type as its only
 * parameter. onReceive forwards either the JSON body or the error code, together with a success
 * flag.
 */
package com.galnotra.sdk;

import android.os.Bundle;
import android.util.Log;

import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SteamLoginHandler extends BaseProtoHandler {
    public final String tag = "SteamLoginHandler";

    /**
     * 请求 Steam 登录链接及 loginId
     */
    public final void requestSteamLogin() {
        LLog.d(tag, "getSteamUrlAndLoginId: ");
        Map<String, String> param = new LinkedHashMap<>();
        param.put("type", String.valueOf(LoginType.TYPE_STEAM_LOGIN.getLoginType()));
        sendHttpsRequest(56, param, null);
    }

    @Override
    public void onReceive(int reqId, Map<String, String> param, Bundle extras, boolean isSuc, int error, JSONObject json) {
        Log.d(tag, "onReceive: ");
        // Only request 56 is handled; responses with any other id are dropped silently.
        if (reqId == 56) {
            if (isSuc) {
                notifyObservers(reqId, true, param, json);
            } else {
                notifyObservers(reqId, false, param, error);
            }
        }
    }
}
