// Stand-in for Tencent's ad conversion (GDT) report SDK: an ad and report service, not rebuilt: nothing is sent; the actions are kept in memory and logged.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class GDTAction {
    private static final List<String> actions = new ArrayList<>();
    private static boolean started;

    public static synchronized void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        started = true;
    }

    public static void logAction(String type) {
        logAction(type, null);
    }

    public static synchronized void logAction(String type, JSONObject params) {
        if (started) {
            actions.add(type);
            Log.d("GDTAction", type + " " + params);
        }
    }
}
