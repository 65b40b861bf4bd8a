/*
 * Splits a result payload into onSuccess or onFailure with the event id, code, parameters and
 * reply. Both default to doing nothing, so subclasses override only what they need.
 */
package com.galnotra.sdk;

import org.json.JSONObject;

import java.util.Map;

/** Observer of a request's result: payload {success, code, params, response}. */
public abstract class ResultObserver extends UpdateObserver {
    @Override
    @SuppressWarnings("unchecked")
    public void onUpdate(int type, Object[] args) {
        // A payload without a Boolean success and an Integer code is dropped. Every event id
        // passes, so subclasses filter by type themselves.
        if (args == null || args.length < 3 || !(args[0] instanceof Boolean) || !(args[1] instanceof Integer)) {
            return;
        }
        Map<String, String> params = args[2] instanceof Map ? (Map<String, String>) args[2] : null;
        // Params or reply of the wrong type become null rather than dropping the payload.
        JSONObject data = args.length > 3 && args[3] instanceof JSONObject ? (JSONObject) args[3] : null;
        if ((Boolean) args[0]) {
            onSuccess(type, (Integer) args[1], params, data);
        } else {
            onFailure(type, (Integer) args[1], params, data);
        }
    }

    public void onSuccess(int type, int code, Map<String, String> params, JSONObject data) {
    }

    public void onFailure(int type, int code, Map<String, String> params, JSONObject data) {
    }
}
