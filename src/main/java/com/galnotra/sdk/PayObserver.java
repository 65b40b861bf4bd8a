/*
 * Turns a pay result payload into onResponse or onFailure calls for subclasses. The response
 * header argument is null on both calls made here.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

/** Observer of a pay request's reply: payload {success, code, params, reply}. */
public abstract class PayObserver extends UpdateObserver {
    @Override
    @SuppressWarnings("unchecked")
    public void onUpdate(int event, Object[] args) {
        // The event id is not checked. Any payload with a Boolean first arg and at least three
        // args reaches the subclass; others are dropped without a call.
        if (args == null || args.length < 3 || !(args[0] instanceof Boolean)) {
            return;
        }
        Map<String, String> params = args[2] instanceof Map ? (Map<String, String>) args[2] : null;
        if ((Boolean) args[0]) {
            onResponse(params, null, args.length > 3 && args[3] instanceof JSONObject ? (JSONObject) args[3] : null);
        } else {
            // A code that is not an Integer is passed as -1.
            onFailure(params, null, args[1] instanceof Integer ? (Integer) args[1] : -1);
        }
    }

    public abstract void onResponse(Map<String, String> reqData, Bundle rspHead, JSONObject respData);

    public abstract void onFailure(Map<String, String> reqData, Bundle rspHead, int errCode);
}
