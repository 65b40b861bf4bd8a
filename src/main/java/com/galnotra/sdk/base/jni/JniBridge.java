package com.galnotra.sdk.base.jni;

import android.app.Activity;

/** The bridge to the game's native side; each SDK variant installs its own. */
public class JniBridge {
    private static JniBridge instance = new JniBridge();

    public static void setInstance(JniBridge bridge) {
        if (bridge != null) instance = bridge;
    }

    public static JniBridge getInstance() {
        return instance;
    }

    public static void onActivityCreated(Activity activity) {
        instance.activityCreated(activity);
    }

    /** Called when the game's activity is created. */
    public void activityCreated(Activity activity) {
    }
}
