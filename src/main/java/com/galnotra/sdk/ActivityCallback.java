/*
 * Callback interface that hands an Activity instance to its implementer.
 */
package com.galnotra.sdk;

import android.app.Activity;

public interface ActivityCallback {
    public void onActivity(Activity activity);
}
