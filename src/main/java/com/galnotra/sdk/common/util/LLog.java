/*
 * All methods write to Android's Log. Two process-wide switches gate the quieter lines: debug
 * turns on d, and debug or a positive SLS level turns on reportTraceDebugLog. Every other method
 * always writes.
 */
package com.galnotra.sdk.common.util;

import android.util.Log;

import java.util.Map;

/**
 * The SDK's log. Debug lines go to logcat when debug is on; the report lines (trace, error,
 * account) go to logcat too, tagged with their kind.
 */
public final class LLog {
    private static boolean debug;
    /**
     * setSLSLogLevel sets this from a string, and any text that is not an integer resets it to 0,
     * which turns trace debug lines off unless debug is on.
     */
    private static int slsLogLevel;

    private LLog() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean getDebug() {
        return debug;
    }

    public static void setSLSLogLevel(String level) {
        try {
            slsLogLevel = Integer.parseInt(level);
        } catch (NumberFormatException e) {
            slsLogLevel = 0;
        }
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            // A Throwable starts a new line with its full stack trace, so join("load failed ", e)
            // gives the text followed by the trace.
            if (p instanceof Throwable) {
                sb.append('\n').append(Log.getStackTraceString((Throwable) p));
            } else {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static void d(String tag, Object... msg) {
        if (debug) Log.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void w(String tag, Object... msg) {
        Log.w(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    /** An error that is also reported. */
    public static void re(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    public static void crash(long n, String s, String ex) {
        Log.e("crash", n + " " + s + " " + ex);
    }

    public static void reportTraceLog(String name, Object... msg) {
        Log.i("trace", name + " " + join(msg));
    }

    public static void reportTraceDebugLog(String tag, Object... msg) {
        // Both switches are read on each call, so a change takes effect from the next line.
        if (debug || slsLogLevel > 0) Log.d("trace", tag + " " + join(msg));
    }

    public static void reportErrorLog(String tag, Object... msg) {
        Log.e("error", tag + " " + join(msg));
    }

    public static void reportThirdErrorLog(String third, String code, String msg) {
        Log.e("third", third + " " + code + " " + msg);
    }

    public static void reportAccountTraceLog(String traceName, String level, String kind, Map<String, String> data) {
        Log.i("account", traceName + " " + level + " " + kind + " " + data);
    }
}
