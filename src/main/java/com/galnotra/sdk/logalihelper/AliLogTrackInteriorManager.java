package com.galnotra.sdk.logalihelper;

import android.content.Context;

import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.logalihelper.base.AliLogerInteriorCallBack;

import java.util.Map;

/** The SDK's own track logs (app launch, device ids, errors); written to the SDK log. */
public final class AliLogTrackInteriorManager {
    private static final AliLogTrackInteriorManager INSTANCE = new AliLogTrackInteriorManager();

    public static AliLogTrackInteriorManager getInstance() {
        return INSTANCE;
    }

    public void reportAppLaunch() {
        LLog.reportTraceLog("app_launch", "");
    }

    public void reportExtraId(Context context, String id, AliLogerInteriorCallBack callBack) {
        LLog.reportTraceLog("extra_id", id);
        if (callBack != null) callBack.onSuccess();
    }

    public void uploadErrorNewLog(String tag, String level, String content, Map<String, String> extra) {
        LLog.reportErrorLog(tag, level, " ", content, " ", extra);
    }

    public void uploadLogWithCustomContent(String action, String tag, String content, int logLevel, boolean showTime) {
        LLog.reportTraceLog(action, tag, " ", content);
    }

    public void uploadLogWithParameters(String action, String tag, Map<String, String> data, int logLevel, boolean showTime) {
        LLog.reportTraceLog(action, tag, " ", data);
    }
}
