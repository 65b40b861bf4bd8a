/*
 * Turns a fling gesture into scrolling of the given WheelView.
 */
package com.galnotra.sdk;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galnotra.sdk.base.pickerview.lib.WheelView;

/**
 * Fling listener for wheel change.
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the vertical velocity is passed on, and returning true marks the fling as consumed.
        wheelView.fling(velocityY);
        return true;
    }
}
