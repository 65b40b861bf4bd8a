/*
 * Wraps another click listener and forwards a click only if the interval has passed since the last
 * forwarded click, measured on the monotonic elapsedRealtime clock, with 500 ms by default.
 */
package com.galnotra.sdk.base.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that drops clicks coming sooner than the interval after the last one. */
public class SingleClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final long intervalMs;
    private long lastClick;

    public SingleClickListener(View.OnClickListener listener) {
        this(listener, 500);
    }

    public SingleClickListener(View.OnClickListener listener, long intervalMs) {
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first click always passes; with 500 ms, clicks at 1000
        // and 1300 forward only the first, and because a dropped click leaves lastClick unchanged,
        // a click at 1600 passes.
        if (lastClick != 0 && now - lastClick < intervalMs) {
            return;
        }
        lastClick = now;
        if (listener != null) listener.onClick(v);
    }
}
