/*
 * Forwards each onResult call to onCallback with the same result, code and Bundle, posted to the
 * main looper so that onResult returns before the callback runs.
 */
package com.galnotra.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程分发结果回调
 */
public abstract class SDKRemoteCallback implements ExtraIdCallback, CallbackTarget {

    @Override
    public final void onResult(final boolean result, final int errorCode, final Bundle data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SDKRemoteCallback.this.onCallback(result, errorCode, data);
            }
        });
    }
}
