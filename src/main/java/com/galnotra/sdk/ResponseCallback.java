/*
 * Picks device score results out of the SDK's events. It hands a success's reply, or a failure's
 * parameters and code, to subclasses.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.common.constant.Constants;

import org.json.JSONObject;

import java.util.Map;

/** Observer of the device score's reply (command 49). */
public abstract class ResponseCallback extends UpdateObserver {
    @Override
    @SuppressWarnings("unchecked")
    public void onUpdate(int event, Object[] args) {
        if (event != Constants.ObserverConstants.CMD_MOBILE_SCORE || args == null || args.length < 3) {
            return;
        }
        // Args are cast as Boolean, Integer, Map in that order. A success without a fourth arg
        // gives onSuccess null.
        if ((Boolean) args[0]) {
            onSuccess(args.length > 3 ? (JSONObject) args[3] : null);
        } else {
            onFailure((Map<String, String>) args[2], (Integer) args[1]);
        }
    }

    public abstract void onFailure(Map<String, String> params, int errCode);

    public abstract void onSuccess(JSONObject response);
}
