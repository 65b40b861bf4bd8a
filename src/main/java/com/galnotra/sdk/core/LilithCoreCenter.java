package com.galnotra.sdk.core;

import android.content.Context;

import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.core.libcoreInterface.ParmsCallbackListener;

/** Entry of the config fetch: asks the config hosts for the env's config and report documents. */
public final class LilithCoreCenter {
    private LilithCoreCenter() {
    }

    /**
     * Fetches "envId" and "envId_report" from the config hosts (the farlight publisher has its own
     * host list) and hands both to the listener.
     */
    public static void parkWayInit(Context context, boolean isFarlight, String envId, ParmsCallbackListener listener) {
        ParkWayUrlBuilder.setFarlight(isFarlight);
        ParkWayHttpHelper.getInstance().init(context, LLog.getDebug(), envId, listener);
    }
}
