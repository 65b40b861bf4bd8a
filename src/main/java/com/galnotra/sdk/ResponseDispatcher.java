/*
 * Unpacks response updates for ids 46 and 47 into typed callbacks that subclasses override.
 */
package com.galnotra.sdk;

import java.util.Map;

import org.json.JSONObject;

public class ResponseDispatcher extends UpdateObserver {
    public ResponseDispatcher() {
    }

    public void onUpdate(int clientId, Object[] args) {
        // Both ids need at least four args, even though id 46 skips args[2]. The expected types
        // are args[0] Boolean, args[1] Integer, args[2] map and args[3] JSONObject. Other ids are
        // ignored.
        if (args != null && args.length >= 4) {
            switch(clientId) {
                case 46:
                    this.onResponse((Boolean)args[0], (Integer)args[1], (JSONObject)args[3]);
                    break;
                case 47:
                    this.onResponseWithMap((Boolean)args[0], (Integer)args[1], (Map)args[2], (JSONObject)args[3]);
            }

        }
    }

    public void onResponse(boolean isAPIStrategy, int clientId, JSONObject jsonResponse) {
    }

    public void onResponseWithMap(boolean isAPIStrategy, int clientId, Map<String, String> extra, JSONObject jsonResponse) {
    }
}
