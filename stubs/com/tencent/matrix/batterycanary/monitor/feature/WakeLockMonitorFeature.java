// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.monitor.feature;

public class WakeLockMonitorFeature implements MonitorFeature {
    public static class WakeLockTrace {
        public static class WakeLockRecord {
            public String stack;
            public long timeBgn;
            public long timeEnd;
            public String tag;
            public int flags;
        }
    }
}
