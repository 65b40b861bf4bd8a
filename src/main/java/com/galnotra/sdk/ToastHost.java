package com.galnotra.sdk;

/** A screen that shows toasts itself (CommonToast hands it the text). */
public interface ToastHost {
    void showToast(String text, int durationMs);
}
