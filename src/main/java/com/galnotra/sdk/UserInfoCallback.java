/*
 * Picks third-party user info results (event 50) out of the SDK's events and calls onSuccess with
 * the reply, or onFailure.
 */
package com.galnotra.sdk;

import org.json.JSONObject;

/** Observer of the third-party user info request (command 50): {success, code, reply}. */
public abstract class UserInfoCallback extends UpdateObserver {
    @Override
    public void onUpdate(int event, Object[] args) {
        if (event != 50 || args == null || args.length < 1) {
            return;
        }
        if ((Boolean) args[0]) {
            // The reply is the third arg. A success with fewer args gives onSuccess null.
            onSuccess(args.length > 2 ? (JSONObject) args[2] : null);
        } else {
            onFailure();
        }
    }

    public abstract void onFailure();

    public abstract void onSuccess(JSONObject response);
}
