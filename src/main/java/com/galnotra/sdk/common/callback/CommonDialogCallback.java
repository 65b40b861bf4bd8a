package com.galnotra.sdk.common.callback;

import android.app.AlertDialog;

/** A button of the SDK's common dialog was pressed. */
public interface CommonDialogCallback {
    void onResult(AlertDialog dialog);
}
