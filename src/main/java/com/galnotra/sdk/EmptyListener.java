/*
 * A TaskCallback whose cancel, complete, error and warning callbacks all do nothing, for callers
 * that must pass one.
 */
package com.galnotra.sdk;

public class EmptyListener implements TaskCallback {
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object obj) {
    }

    @Override
    public void onError(QQError qQError) {
    }

    @Override
    public void onWarning(int i) {
    }
}
