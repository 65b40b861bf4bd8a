/*
 * Turns update events with code 304 into onSuccess or onLoginFailed, chosen by the boolean in
 * results[0]; both hooks are empty for subclasses to override.
 */
package com.galnotra.sdk;

import java.util.Map;

import org.json.JSONObject;

public class LoginNotifier extends UpdateObserver {
    @Override
    public void onUpdate(int type, Object[] results) {
        if( type != 304) {
            return;
        }
        // Requires the success flag, error code, params map and result JSON at indexes 0 to 3;
        // shorter arrays are dropped.
        if( results == null || results.length < 4) {
            return;
        }
        boolean isSucceeded = (boolean) results[0];
        if( isSucceeded ) {
            onSuccess((Map<String, String>) results[2], (JSONObject) results[3]);
        } else {
            onLoginFailed((int) results[1], (JSONObject) results[3], (Map<String, String>) results[2]);
        }
    }

    public void onSuccess(Map<String, String> params, JSONObject result) {
    }

    public void onLoginFailed(int errorCode, JSONObject data, Map<String, String> params) {
    }

}
