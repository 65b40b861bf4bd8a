package com.galnotra.sdk.logalihelper;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the log uploads that failed, kept on disk across starts. */
public final class AliLogerDiskCache {
    private static final AliLogerDiskCache INSTANCE = new AliLogerDiskCache();
    private static final String PREFS = "lilith_sdk_sls_cache";
    private static final String KEY_FAILURES = "upload_failures";

    public static AliLogerDiskCache getInstance() {
        return INSTANCE;
    }

    public void onUploadFailed(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_FAILURES, prefs.getInt(KEY_FAILURES, 0) + 1).apply();
    }
}
