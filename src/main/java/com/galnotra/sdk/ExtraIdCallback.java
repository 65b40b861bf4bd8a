package com.galnotra.sdk;

import android.os.Bundle;

/** Result of a share, a third-party query or a store query: success, an error code, and data. */
public interface ExtraIdCallback {
    void onResult(boolean success, int errCode, Bundle data);
}
