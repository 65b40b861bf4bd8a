// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.monitor.feature;

import androidx.core.util.Consumer;

/** Holds no samples, so no consumer is ever called. */
public class CompositeMonitors {
    public static class Delta<T> {
        public T dlt;
    }

    public static class AppStats {
        public long minute;
        public boolean isForeground;

        public long getMinute() { return minute; }
        public boolean isForeground() { return isForeground; }
    }

    public <T> void getDelta(Class<T> cls, Consumer<Delta<T>> consumer) {
    }

    public void getAppStats(Consumer<AppStats> consumer) {
    }

    public <T extends MonitorFeature> void getFeature(Class<T> cls, Consumer<T> consumer) {
    }
}
