// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.stats;

import com.tencent.matrix.batterycanary.monitor.feature.MonitorFeature;

public class BatteryStatsFeature implements MonitorFeature {
    public void statsScene(String scene) {
    }
}
