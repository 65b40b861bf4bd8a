package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.common.constant.Constants;

import org.json.JSONObject;

import java.util.Map;

/**
 * Handler 18: the device score (command 49). When no new request is due the cached reply is
 * reported as it is. Payload {success, code, params, reply}.
 */
public class ScoreRequestHandler extends BaseProtoHandler {
    public void requestScore(Map<String, String> params, Bundle extras, boolean needRequest, JSONObject cached) {
        if (!needRequest && cached != null) {
            notifyObservers(Constants.ObserverConstants.CMD_MOBILE_SCORE, true, 0, params, cached);
            return;
        }
        sendHttpsRequest(Constants.ObserverConstants.CMD_MOBILE_SCORE, params, extras);
    }

    @Override
    public void onReceive(int cmd, Map<String, String> params, Bundle extras, boolean success, int errCode, JSONObject data) {
        notifyObservers(cmd, success, errCode, params, data);
    }
}
