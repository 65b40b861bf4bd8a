/*
 * Callbacks for a task ending in cancel, completion, error or warning.
 */
package com.galnotra.sdk;

public interface TaskCallback {
    void onCancel();

    void onComplete(Object object);

    void onError(QQError qqerror);

    void onWarning(int i);
}
