// Stand-in for Baidu's conversion-report SDK: an ad and report service, not rebuilt: nothing is sent; the actions are kept in memory and logged.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BaiduAction {
    private static final List<String> actions = new ArrayList<>();
    private static boolean started;
    private static boolean printLog;
    private static int privacyStatus;
    private static int activateIntervalDays;

    public static synchronized void init(Context context, int userActionSetId, String appSecretKey) {
        started = true;
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setActivateInterval(Context context, int days) {
        activateIntervalDays = days;
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void logAction(String type) {
        logAction(type, null);
    }

    public static synchronized void logAction(String type, JSONObject params) {
        if (!started) {
            return;
        }
        actions.add(type);
        if (printLog) {
            Log.d("BaiduAction", type + " " + params);
        }
    }
}
