package com.galnotra.sdk;

import android.os.Bundle;

/** Where a remote result is delivered (on the main thread). */
public interface CallbackTarget {
    void onCallback(boolean success, int errCode, Bundle data);
}
