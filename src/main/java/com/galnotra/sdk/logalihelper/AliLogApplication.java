package com.galnotra.sdk.logalihelper;

import android.content.Context;

import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.logalihelper.helper.ParametersHelper;

/** Starts and stops the SDK's own logger with the common fields of its log lines. */
public final class AliLogApplication {
    private static final AliLogApplication INSTANCE = new AliLogApplication();
    private volatile ParametersHelper parameters;

    public static AliLogApplication getInstance() {
        return INSTANCE;
    }

    public void loggerSDKInit(Context context, ParametersHelper parametersHelper) {
        parameters = parametersHelper;
        LLog.reportTraceLog("logger_init", String.valueOf(parametersHelper.getCommonFields()));
    }

    public void loggerUnInit() {
        parameters = null;
    }

    /** The common fields, or null while the logger is not started. */
    public ParametersHelper getParameters() {
        return parameters;
    }
}
