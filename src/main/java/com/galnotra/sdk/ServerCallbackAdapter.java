/*
 * Observer that accepts only update events 0, 3, 9 and 10 and turns their positional args into
 * typed callbacks for subclasses. args[0] is the success flag; successful 9 and 10 go to
 * onSuccessWithJson with args[3] as an optional JSONObject, other successes go to onSuccess, and
 * every failure goes to onFailure with args[1] as the error code and args[2] as the params map.
 */
package com.galnotra.sdk;

import java.util.Map;

import org.json.JSONObject;

public class ServerCallbackAdapter extends UpdateObserver {
    @Override
    public final void onUpdate(int eventId, Object[] args) {
        if (eventId == 3 || eventId == 0 || eventId == 9 || eventId == 10) {
            // Null or fewer than three args drop the event silently; args[0] must be a Boolean and
            // args[1] an Integer, or the casts throw.
            if (args != null && args.length >= 3) {
                if (((Boolean) args[0]).booleanValue()) {
                    switch (eventId) {
                        case 9:
                        case 10:
                            int statusCode = ((Integer) args[1]).intValue();
                            Map params = (Map) args[2];
                            JSONObject resp = args.length > 3 ? (JSONObject) args[3] : null;
                            onSuccessWithJson(statusCode, params, resp);
                            return;
                        default:
                            onSuccess(eventId, (Integer) args[1], (Map) args[2]);
                            return;
                    }
                } else {
                    onFailure(eventId, ((Integer) args[1]).intValue(), (Map) args[2]);
                }
            }
        }
    }

    public void onSuccess(int eventId, int statusCode, Map<String, String> map) {
    }

    public void onSuccessWithJson(int statusCode, Map<String, String> map, JSONObject resp) {
    }

    public void onFailure(int reqUid, int errorCode, Map<String, String> reqParams) {
    }
}
