package com.galnotra.sdk.common.callback;

/** Result of the SDK's init (config and agreement). */
public interface ParkInitCallback {
    void initSuccess();

    void initFail(String message);
}
