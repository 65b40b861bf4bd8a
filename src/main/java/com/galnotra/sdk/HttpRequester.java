/*
 * Sends request 50 with no parameters, and handles replies for client id 50 by passing the success
 * flag, error code and JSON on to observers.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

public class HttpRequester extends BaseProtoHandler {
    public void requestData() {
        this.sendHttpsRequest(50, null);
    }

    public void onReceive(int clientId, Map<String, String> params, Bundle bundle, boolean isOk, int errorCode, JSONObject jsonResponse) {
        switch(clientId) {
            case 50:
                notifyObservers(clientId, isOk, errorCode, jsonResponse);
            default:
        }
    }

}
