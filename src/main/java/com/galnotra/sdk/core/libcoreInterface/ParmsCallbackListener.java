package com.galnotra.sdk.core.libcoreInterface;

import com.galnotra.sdk.core.bean.ParkWayInfo;
import com.galnotra.sdk.core.bean.ReportJsonInfo;

/** Result of fetching the config and report documents. */
public interface ParmsCallbackListener {
    void getParmsSuccess(ParkWayInfo parkWayInfo, ReportJsonInfo reportJsonInfo);

    void getParmsFail(String msg);
}
