// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary;

import androidx.core.util.Consumer;
import com.tencent.matrix.batterycanary.monitor.feature.MonitorFeature;

public class BatteryCanary {
    /** No monitor runs here, so the consumer is never called. */
    public static <T extends MonitorFeature> void getMonitorFeature(Class<T> cls, Consumer<T> consumer) {
    }
}
