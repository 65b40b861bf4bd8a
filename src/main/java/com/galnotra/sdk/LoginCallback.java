package com.galnotra.sdk;

/** A screen that offers switching to another account (by the switch action or its dialog). */
public interface LoginCallback {
    default void onSwitchAccount() {
    }

    default void showSwitchDialog() {
    }
}
