package com.galnotra.sdk.logalihelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Field values of a log line: the event name as sent and the event's time. */
public final class LogFieldUtils {
    public static String formatEventName(String eventName) {
        return eventName == null ? "" : eventName.trim();
    }

    public static String getEventTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
