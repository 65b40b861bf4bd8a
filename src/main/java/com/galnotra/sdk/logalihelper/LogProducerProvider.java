package com.galnotra.sdk.logalihelper;

import com.aliyun.sls.android.producer.Log;
import com.galnotra.sdk.logalihelper.helper.ParametersHelper;
import com.galnotra.sdk.logalihelper.loggercenter.AliLogerLocalParmsCenter;

import java.util.Map;

/** Makes a log line that already carries the common fields and the current account. */
public final class LogProducerProvider {
    private static final LogProducerProvider INSTANCE = new LogProducerProvider();

    public static LogProducerProvider getInstance() {
        return INSTANCE;
    }

    public Log createLog() {
        Log log = new Log();
        ParametersHelper parameters = AliLogApplication.getInstance().getParameters();
        if (parameters != null) {
            for (Map.Entry<String, String> field : parameters.getCommonFields().entrySet()) {
                log.putContent(field.getKey(), field.getValue() == null ? "" : field.getValue());
            }
        }
        log.putContent("app_uid", AliLogerLocalParmsCenter.getInstance().getAppUid());
        return log;
    }
}
