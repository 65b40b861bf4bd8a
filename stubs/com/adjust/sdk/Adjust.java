// Stand-in for the Adjust attribution SDK's entry class: an ad and report service, not rebuilt: nothing is sent.
// It keeps the started config, the session parameters and the tracked events in memory and logs them.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static boolean resumed;
    private static final Map<String, String> sessionParameters = new LinkedHashMap<>();
    private static final List<AdjustEvent> events = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "started for app token " + adjustConfig.appToken + " in " + adjustConfig.environment);
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        sessionParameters.put(key, value);
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.w(TAG, "event " + event.eventToken + " dropped: not started");
            return;
        }
        events.add(event);
        Log.d(TAG, "event " + event.eventToken + " " + event.callbackParameters + (event.currency == null ? "" : " " + event.revenue + " " + event.currency));
    }

    public static void appWillOpenUrl(Uri url, Context context) {
        Log.d(TAG, "opened from " + url);
    }
}
