// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary;

import com.tencent.matrix.batterycanary.monitor.BatteryMonitorConfig;
import com.tencent.matrix.plugin.Plugin;

public class BatteryMonitorPlugin extends Plugin {
    public BatteryMonitorPlugin(BatteryMonitorConfig config) {
    }

    public void onForeground(boolean isForeground) {
    }
}
