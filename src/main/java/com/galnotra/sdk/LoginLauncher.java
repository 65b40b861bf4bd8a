package com.galnotra.sdk;

import android.app.Activity;

/** Opens the login flow of an SDK variant. */
public interface LoginLauncher {
    void launch(Activity activity);
}
