package com.galnotra.sdk.check.lib;

import android.content.Context;
import android.os.Build;

/**
 * The device check: a score of how much the device looks like an emulator (0: a real device).
 * The score adds 1 for each emulator mark in the build's fingerprint, model and hardware.
 */
public final class LilithProtectorCheck {
    /** Gets the check's score. */
    public interface Callback {
        void onResult(Integer score);
    }

    private LilithProtectorCheck() {
    }

    public static void check(Context context, Callback callback) {
        int score = 0;
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
        if (fingerprint.contains("generic") || fingerprint.contains("emulator")) score++;
        if (String.valueOf(Build.MODEL).toLowerCase().contains("sdk")) score++;
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        if (hardware.contains("goldfish") || hardware.contains("ranchu")) score++;
        if (callback != null) callback.onResult(score);
    }
}
