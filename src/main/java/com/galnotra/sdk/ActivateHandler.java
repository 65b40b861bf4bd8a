/*
 * Sends the account activation request and passes its answer on to the observers.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.common.constant.Constants;

import org.json.JSONObject;

import java.util.Map;

/** Handler 12: activates a cancelled account (command 305); payload {success, code, params, reply}. */
public class ActivateHandler extends BaseProtoHandler {
    public void activate(Map<String, String> params) {
        sendHttpsRequest(Constants.ObserverConstants.CMD_REQUEST_ACTIVATE_ACCOUNT, params, null);
    }

    @Override
    public void onReceive(int cmd, Map<String, String> params, Bundle extras, boolean success, int errCode, JSONObject data) {
        // The answer goes out unchanged to observers together with the request's params; the
        // extras bundle is not forwarded.
        notifyObservers(cmd, success, errCode, params, data);
    }
}
