/*
 * Turns update events with code 3 into onSubmitSucceeded or onSubmitFailed, chosen by results[0].
 * The hooks receive the code itself as opCode, results[1] as the request command, results[2] as
 * params and results[3] as the JSON result; both hooks are empty.
 */
package com.galnotra.sdk;

import java.util.Map;

import org.json.JSONObject;

public class SubmitResultHandler extends UpdateObserver {
    @Override
    public void onUpdate(int type, Object[] results) {
        if( type != 3) {
            return;
        }
        // Arrays with fewer than four elements are ignored.
        if( results == null || results.length < 4) {
            return;
        }
        boolean isSucceeded = (boolean) results[0];
        if( isSucceeded ) {
            onSubmitSucceeded( type, (int) results[1], (Map<String, String>) results[2], (JSONObject) results[3] );
        } else {
            onSubmitFailed( type, (int) results[1], (Map<String, String>) results[2],(JSONObject) results[3] );
        }
    }

    public void onSubmitSucceeded(int opCode, int reqCmd, Map<String, String> params, JSONObject result) {}
    public void onSubmitFailed(int opCode, int reqCmd, Map<String, String> params, JSONObject result) {}

}
