/*
 * Observer that reacts only to update event 45 and reads its args by position: args[0] is the
 * success flag, args[3] a JSONObject on success, and on failure args[1] an optional Map and
 * args[2] an int request id. Subclasses override onJsonResult and onMapResult; null args, fewer
 * than 3 args, or fewer than 4 on success are ignored.
 */
package com.galnotra.sdk;

import java.util.Map;

import org.json.JSONObject;

public class ResponseHandler extends UpdateObserver {
    @Override
    public void onUpdate(int event, Object[] args) {
        if (event != 45) {
            return;
        }

        if (args == null || args.length < 3) {
            return;
        }

        boolean success = (Boolean) args[0];
        if (success) {
            if (args.length < 4) {
                return;
            }
            onJsonResult((JSONObject) args[3]);
        } else {
            if (args[1] instanceof Map) {
                onMapResult((Map<String, String>) args[1], (int) args[2]);
            } else {
                onMapResult(null, (int) args[2]);
            }
        }
    }

    public void onJsonResult(JSONObject result) {

    }

    public void onMapResult(Map<String, String> params, int reqId) {

    }

}
