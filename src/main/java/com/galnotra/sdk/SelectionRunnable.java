/*
 * Runnable that passes the wheel's current item index to its onItemSelectedListener's onCode when
 * run; the listener must be non-null.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.base.pickerview.lib.WheelView;

public final class SelectionRunnable implements Runnable {

    public final WheelView wheelView;

    public SelectionRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        wheelView.onItemSelectedListener.onCode(wheelView.getCurrentItem());
    }
}
