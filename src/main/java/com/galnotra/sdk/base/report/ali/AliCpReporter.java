/*
 * Forwards game-side (CP) events and logs to AliLogerCPManager. Event params are reduced to an
 * ordered list of at most five values, raw JSON logs pass through unchanged, and game debug logs
 * are filtered by a config switch read in onCreate and by Android log level. Every send is wrapped
 * in a try, so a failure only prints a stack trace.
 */
package com.galnotra.sdk.base.report.ali;

import android.text.TextUtils;
import android.util.Log;

import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.logalihelper.AliLogerCPManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AliCpReporter extends BaseReporter {
    /**
     * Starts as true, so debug logs pass until onCreate reads the config switch.
     */
    public boolean gameLogEnabled = true;
    @Override
    public void onCreate() {
        gameLogEnabled = SDKRuntime.getInstance().getReadableConfigInfo().getBoolean("lilith_sdk_game_sls_report", true);
        LLog.d("AliCpReporter", "game_sls_log switch = " + gameLogEnabled);
    }

    @Override
    public void report(String eventName, String logInfoJson) {
        // Both the event name and the JSON are required; either one empty drops the log with an
        // error line.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(logInfoJson)) {
            LLog.e("AliCpReporter", "eventName or logInfoJson is null");
            return;
        }
        try {
            AliLogerCPManager.getInstance().cpReportLog(eventName, logInfoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void report(String eventName, String userId, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            List<String> vals = new ArrayList<>();
            if (params != null) {
                if (params.containsKey("event_value1")) {
                    vals.add(params.get("event_value1"));
                }
                if (params.containsKey("event_value2")) {
                    vals.add(params.get("event_value2"));
                }
                if (params.containsKey("event_value3")) {
                    vals.add(params.get("event_value3"));
                }
                if (params.containsKey("event_value4")) {
                    vals.add(params.get("event_value4"));
                }
                if (params.containsKey("event_value5")) {
                    vals.add(params.get("event_value5"));
                }
            }
            AliLogerCPManager.getInstance().cpReportEvents(eventName, vals);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportGameDebugLog(String tag, String message, int logLevel) {
        try {
            if (!gameLogEnabled) {
                LLog.e("AliCpReporter", "game debug log filter");
                return;
            }
            // Only levels VERBOSE (2) through WARN (5) are uploaded; any other level, such as
            // ERROR (6), is only printed locally through LLog.d.
            if (logLevel < Log.VERBOSE || logLevel > Log.WARN) {
                LLog.d(tag, message);
            } else {
                AliLogerCPManager.getInstance().gameCpReportLog(tag, message, logLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportRegister(User user) {
        try {
            String uid = String.valueOf(user.getAppUid());
            report("NewReg", "", toEventMap(new String[]{uid}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
