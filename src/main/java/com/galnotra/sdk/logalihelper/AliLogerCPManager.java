package com.galnotra.sdk.logalihelper;

import com.galnotra.sdk.common.util.LLog;

import java.util.List;

/** The game's own (CP) logs and events; written to the SDK log like the SDK's own track logs. */
public final class AliLogerCPManager {
    private static final AliLogerCPManager INSTANCE = new AliLogerCPManager();

    public static AliLogerCPManager getInstance() {
        return INSTANCE;
    }

    public void cpReportLog(String eventName, String logInfoJson) {
        LLog.reportTraceLog("cp_log", eventName, " ", logInfoJson);
    }

    public void cpReportEvents(String eventName, List<String> values) {
        LLog.reportTraceLog("cp_event", eventName, " ", values);
    }

    public void gameCpReportLog(String tag, String message, int logLevel) {
        LLog.reportTraceLog("cp_game_log", tag, " ", logLevel, " ", message);
    }
}
