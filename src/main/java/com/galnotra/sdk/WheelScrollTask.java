/*
 * Animates a fling on a WheelView. Each run moves the wheel by a tenth of the remaining velocity
 * and posts message 1000 to the wheel's handler. It stops with message 3000 once the velocity is
 * spent or a non-looping wheel reaches its end.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.base.pickerview.lib.WheelView;

import java.util.TimerTask;

/**
 * Scroll the wheel
 */
public final class WheelScrollTask extends TimerTask {
    public final WheelView wheel;
    public int initialVelocity;
    public int velocity;
    public int step;

    public WheelScrollTask(WheelView wheel, int velocityY) {
        this.wheel = wheel;
        this.initialVelocity = velocityY;
        this.velocity = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {

        // Integer.MAX_VALUE marks the first run, when the fling velocity is loaded.
        if (velocity == Integer.MAX_VALUE) {
            velocity = initialVelocity;
        }
        step = (int) (velocity * 0.1f);
        // Small velocities still move one unit per run in their direction. For example, velocity 7
        // gives step 0, which is raised to 1, and the velocity then counts down until it reaches 1
        // and the scroll stops.
        if (step == 0) {
            if (velocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(velocity) <= 1) {
            wheel.stopScroll();
            wheel.handler.sendEmptyMessage(3000);
            return;
        }

        wheel.totalScrollY += step;
        if (!wheel.isLoop) {
            float itemHeight = wheel.itemHeight;
            float top = (-wheel.initPosition) * itemHeight;
            float bottom = (wheel.getItemsCount() - 1 - wheel.initPosition) * itemHeight;
            // stop at the first or last item when not looping
            if (wheel.totalScrollY <= top || wheel.totalScrollY >= bottom) {
                wheel.totalScrollY -= step;
                wheel.stopScroll();
                wheel.handler.sendEmptyMessage(3000);
                return;
            }
        }
        wheel.handler.sendEmptyMessage(1000);
        velocity -= step;
    }
}
