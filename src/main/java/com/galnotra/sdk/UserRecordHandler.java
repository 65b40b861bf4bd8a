/*
 * Sends HTTPS commands 53, 54 and 55, each to the path CMD_FILE_MAP lists for that number. Results
 * for those three codes are relayed through notifyObservers, and other codes are dropped.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.common.constant.Constants;

import java.util.Map;

import org.json.JSONObject;

public class UserRecordHandler extends BaseProtoHandler {

    public void sendRequest54(Map<String, String> map, HttpEngine.ResponseCallback callback) {
        // A null callback means nothing is sent and no error is raised.
        if (callback != null) {
            sendHttpsRequest(54,
                    Constants.HttpsConstants.CMD_FILE_MAP.get(54),
                    map, null,
                    callback);
        }
    }

    public void sendRequest53(Map<String, String> map, HttpEngine.ResponseCallback callback) {
        if (callback != null) {
            sendHttpsRequest(53,
                    Constants.HttpsConstants.CMD_FILE_MAP.get(53),
                    map, null,
                    callback);
        }
    }

    public void sendRequest55(Map<String, String> map, HttpEngine.ResponseCallback callback){
        if(callback != null){
            sendHttpsRequest(55,
                    Constants.HttpsConstants.CMD_FILE_MAP.get(55),
                    map, null, callback);
        }
    }

    @Override
    public void onReceive(int code, Map<String, String> params, Bundle headers, boolean result, int errorCode, JSONObject payload) {
        // Only the commands this class sends are passed on; other codes reaching this handler are
        // ignored.
        if (code == 53 ||
                code == 54 ||
                code == 55) {
            notifyObservers(code, result, params, errorCode, payload);
        }
    }
}
