// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary;

import android.app.Application;

public class BatteryEventDelegate {
    private static boolean init;

    public static boolean isInit() {
        return init;
    }

    public static void init(Application application) {
        init = true;
    }
}
