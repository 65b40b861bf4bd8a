package com.galnotra.sdk.logalihelper.base;

/** Result of one log upload. */
public interface AliLogerInteriorCallBack {
    void onSuccess();

    void onFailure();
}
