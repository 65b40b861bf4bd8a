/*
 * Holds the activity and callback of the account call in progress in public fields. The several
 * setters are alternative names, and each one just replaces its field.
 */
package com.galnotra.sdk;

import android.app.Activity;

import com.galnotra.sdk.core.async.ResultCallback;

/** Base of the account calls: the activity and callback of the call in progress. */
public abstract class BaseAccountTask<T, E> {
    public Activity activity;
    public ResultCallback<T, E> callback;

    public ResultCallback<T, E> getCallback() {
        return callback;
    }

    /**
     * attachCallback, setCallback and bindCallback all overwrite the same field, so the last call
     * wins.
     */
    public void attachCallback(ResultCallback<T, E> callback) {
        this.callback = callback;
    }

    public void setCallback(ResultCallback<T, E> callback) {
        this.callback = callback;
    }

    public void bindCallback(ResultCallback<T, E> callback) {
        this.callback = callback;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }
}
