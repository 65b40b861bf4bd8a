/*
 * Reacts only to request 300 with at least three values, which it casts to a success flag, a code
 * and a response map. It then calls onSuccess or onFailure, which do nothing unless a subclass
 * overrides them.
 */
package com.galnotra.sdk;

import java.util.Map;

public class ResultDispatcher extends UpdateObserver {

    @Override
    public void onUpdate(final int request, final Object[] objects) {
        if (request != 300) {
            return;
        }
        if (objects == null || objects.length < 3) {
            return;
        }
        boolean success = (boolean) objects[0];
        if (success) {
            onSuccess(request, (Integer) objects[1], (Map<String, String>) objects[2]);
        } else {
            onFailure(request, (Integer) objects[1], (Map<String, String>) objects[2]);
        }
    }

    public void onSuccess(int request, int code, Map<String, String> response) {
    }
   
    public void onFailure(int request, int code, Map<String, String> response) {
    }
}
