/*
 * Splits update events with id 48 into success and failure callbacks for subclasses to override.
 */
package com.galnotra.sdk;

import java.util.Map;

public class UpdateDispatchHandler extends UpdateObserver {
    @Override
    public final void onUpdate(int id, Object[] args) {
        switch (id) {
            case 48: {
                // For id 48, args must hold a Boolean success flag, an Integer type and a
                // parameter map, in that order; otherwise the casts throw.
                if ((boolean) args[0]) {
                    onSucceeded(id, (int) args[1], (Map)args[2]);
                } else {
                    onFailed(id, (int) args[1], (Map)args[2]);
                }
            }
            break;
            // Every other update id is ignored.
            default:
                break;
        }

    }

    public void onSucceeded(int id, int type, Map<String, String> params) {}
    public void onFailed(int id, int type, Map<String, String> params) {}
}
