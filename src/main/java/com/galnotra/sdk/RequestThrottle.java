/*
 * A process-wide cooldown gate on the monotonic elapsed-realtime clock. Once the previous window
 * has passed, tryAcquireShortInterval or tryAcquireLongInterval opens a new 5- or 60-second window
 * and returns true; otherwise it returns false. Both share one expiresAt, so a long acquire also
 * blocks short ones, and reset reopens the gate at once.
 */
package com.galnotra.sdk;

import android.os.SystemClock;

/**
 * desc   : 用于控制快速点击导致的重复操作
 */
public class RequestThrottle {
    //下次允许执行的时间
    public volatile long expiresAt = 0;

    //5秒
    public static final long SHORT_INTERVAL_MS = 5 * 1000;

    public static final long LONG_INTERVAL_MS = 60 * 1000;

    public static volatile RequestThrottle instance;

    public static RequestThrottle getInstance() {
        if (instance == null) {
            synchronized (RequestThrottle.class) {
                if (instance == null) {
                    instance = new RequestThrottle();
                }
            }
        }
        return instance;
    }

    /**
     * Positive while blocked, zero or negative once open; for example it gives -3000 three seconds
     * after expiry.
     */
    public long getRemainingTime() {
        return expiresAt - SystemClock.elapsedRealtime();
    }

    public boolean tryAcquireLongInterval() {
        long now = SystemClock.elapsedRealtime();
        // The comparison is strict, so a call exactly at expiresAt is refused. With expiresAt 0,
        // any positive uptime passes.
        if (now > expiresAt) {
            expiresAt = now + LONG_INTERVAL_MS;
            return true;
        } else {
            return false;
        }
    }

    public boolean tryAcquireShortInterval() {
        long now = SystemClock.elapsedRealtime();
        if (now > expiresAt) {
            expiresAt = now + SHORT_INTERVAL_MS;
            return true;
        } else {
            return false;
        }
    }

    public void reset() {
        this.expiresAt = 0L;
    }

}
