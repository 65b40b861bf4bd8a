package com.galnotra.sdk.common.callback;

/** The device check's score. */
public interface DeviceCheckCallback {
    void checkScore(int score);
}
