/*
 * Runs one timer tick of a wheel's fling. On the first tick it caps the start velocity at ±2000.
 * Each later tick moves the wheel's totalScrollY by velocity/100 pixels and brings velocity 20
 * closer to zero, until |velocity| ≤ 20 stops the scroll. In a non-looping wheel it pins the
 * offset near the first or last item and bounces. It reads and writes the given WheelView's fields
 * and posts message 1000 to wheelView.handler per step and 2000 at the end.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.base.pickerview.lib.WheelView;

import java.util.TimerTask;

/* 惯性滚动任务 */
public final class FlingTask extends TimerTask {

    public final WheelView wheelView;
    public final float initialVelocity;
    /**
     * Starts at the sentinel MySMALLEST so the first run knows to load initialVelocity; the
     * sentinel is Integer.MAX_VALUE as a float, far above the ±2000 cap.
     */
    public float velocity = MySMALLEST;
    private static final float MySMALLEST = Integer.MAX_VALUE;

    public FlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
    }

    @Override
    public final void run() {
        if (this.velocity == MySMALLEST) {
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                if (this.initialVelocity > 0.0F)
                    this.velocity = 2000.0F;
                else
                    this.velocity = -2000.0F;
            } else {
                this.velocity = this.initialVelocity;
            }
        }

        if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
            this.wheelView.stopScroll();
            this.wheelView.handler.sendEmptyMessage(2000);
            return;
        }

        // Pixels for this tick: velocity 2000 gives 20, and any velocity below 100 in size gives
        // 0, so the last ticks only decay velocity.
        int i = (int) ((this.velocity * 10.0F / 1000.0F));
        this.wheelView.totalScrollY -= i;
        if (!this.wheelView.isLoop) {
            float itemHeight = this.wheelView.itemHeight;
            float top = -this.wheelView.initPosition * itemHeight;
            float bottom = (this.wheelView.getItemsCount() - 1 - this.wheelView.initPosition)
                    * itemHeight;
            // Within a quarter item of an end, that end moves to the offset before this step
            // (totalScrollY + i). When this tick moved toward it, the check below pins the wheel
            // there and sets velocity to ±40, which decays to ±20 and ends the fling on the next
            // tick.
            if (this.wheelView.totalScrollY - itemHeight * 0.25D < top)
                top = this.wheelView.totalScrollY + i;
            else if (this.wheelView.totalScrollY + itemHeight * 0.25D > bottom)
                bottom = this.wheelView.totalScrollY + i;

            if (this.wheelView.totalScrollY <= top) {
                this.velocity = 40.0F;
                this.wheelView.totalScrollY = (int) top;
            } else if (this.wheelView.totalScrollY >= bottom) {
                this.wheelView.totalScrollY = (int) bottom;
                this.velocity = -40.0F;
            }
        }
        if (this.velocity < 0.0F)
            this.velocity += 20.0F;
        else
            this.velocity -= 20.0F;
        this.wheelView.handler.sendEmptyMessage(1000);
    }
}
