/*
 * Unpacks update events 20, 21, 22 and 302 into a success or failure callback that subclasses
 * override.
 */
package com.galnotra.sdk;

import java.util.Map;

public class BoolUpdateDispatcher extends UpdateObserver {

    @Override
    public final void onUpdate(int eventId, Object[] args) {
        switch (eventId) {
            case 20:
            case 21:
            case 22:
            case 302:
                // Expects args[0] to be a Boolean, args[1] an Integer and args[2] a string map; a
                // null or a wrong type in the first two throws on cast or unboxing. Shorter arrays
                // and all other ids are ignored.
                if (args != null && args.length >= 3) {
                    boolean isSuccess = (Boolean) args[0];
                    int clientId = (Integer) args[1];
                    Map<String, String> extra = (Map<String, String>) args[2];
                    if (isSuccess) {
                        this.onSuccess(eventId, clientId, extra);
                    } else {
                        this.onFailure(eventId, clientId, extra);
                    }
                    return;
                }
            default:
        }
    }

    public void onSuccess(int eventId, int clientId, Map<String, String> extra) {
    }

    public void onFailure(int eventId, int clientId, Map<String, String> extra) {
    }

}
