// Stand-in for ByteDance's app-log report SDK: an ad and report service, not rebuilt: nothing is sent; the actions are kept in memory and logged.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AppLog {
    private static final List<String> events = new ArrayList<>();
    private static InitConfig config;
    private static boolean encryptAndCompress = true;

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        if (config == null) {
            return;
        }
        events.add(event);
        if (config.logEnable) {
            Log.d("AppLog", event + " " + params);
        }
    }
}
