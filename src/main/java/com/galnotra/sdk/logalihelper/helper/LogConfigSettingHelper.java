package com.galnotra.sdk.logalihelper.helper;

import java.util.UUID;

/** The log settings of this run: its log session id (one per process). */
public final class LogConfigSettingHelper {
    private static final LogConfigSettingHelper INSTANCE = new LogConfigSettingHelper();
    private final String logSessionId = UUID.randomUUID().toString();

    public static LogConfigSettingHelper getInstance() {
        return INSTANCE;
    }

    public String getLogSessionId() {
        return logSessionId;
    }
}
