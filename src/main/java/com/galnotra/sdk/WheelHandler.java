/*
 * Handler that turns three message codes into WheelView actions: a redraw, a fling-style smooth
 * scroll, and the scroll-stopped callback. Other codes are ignored.
 */
package com.galnotra.sdk;

import android.os.Handler;
import android.os.Message;

import com.galnotra.sdk.base.pickerview.lib.WheelView;

public final class WheelHandler extends Handler {

    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_STOP = 3000;

    public final WheelView wheelView;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    public WheelHandler(WheelView view) {
        this.wheelView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVALIDATE:
                wheelView.invalidate();
                break;
            case MSG_FLING:
                wheelView.smoothScroll(WheelView.ScrollAction.FLING);
                break;
            case MSG_STOP:
                wheelView.onScrollStopped();
                break;
        }
    }
}
