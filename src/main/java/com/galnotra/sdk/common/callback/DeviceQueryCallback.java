package com.galnotra.sdk.common.callback;

/** Whether this device's id is registered with an account. */
public interface DeviceQueryCallback {
    void onResult(boolean success, boolean registered);
}
