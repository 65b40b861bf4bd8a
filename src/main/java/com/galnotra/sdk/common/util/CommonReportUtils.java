package com.galnotra.sdk.common.util;

import java.util.concurrent.atomic.AtomicInteger;

/** The SDK's account-session and network trace logs. */
public final class CommonReportUtils {
    private static final AtomicInteger SESSION_IDS = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    private CommonReportUtils() {
    }

    /** A new id for an account session (a login, switch or bind started by the game). */
    public static int getNewSessionId() {
        return SESSION_IDS.incrementAndGet();
    }

    public static void sendSessionEndLog(int sessionId, int code) {
        LLog.reportTraceLog("account_session_end", "session_id=" + sessionId + ",code=" + code);
    }

    public static void sendNetworkMonitorLog(long startTime, String url) {
        LLog.reportTraceDebugLog("network_monitor", url + " cost " + startTime + "ms");
    }

    public static void sendUnexpectedLoginType(Object loginType) {
        LLog.reportErrorLog("unexpected_login_type", String.valueOf(loginType));
    }
}
