// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.monitor;

import com.tencent.matrix.batterycanary.monitor.feature.MonitorFeature;
import com.tencent.matrix.batterycanary.stats.BatteryRecorder;
import com.tencent.matrix.batterycanary.stats.BatteryStats;
import java.util.concurrent.Callable;

public class BatteryMonitorConfig {
    public long foregroundLoopCheckTime;
    public long fgThreadWatchingLimit;
    public long bgThreadWatchingLimit;
    public CallStackCollector callStackCollector = new CallStackCollector();

    public static class CallStackCollector {
        public String collect(StackTraceElement[] stack) {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement e : stack) sb.append(e).append('\n');
            return sb.toString();
        }
    }

    /**
     * Only the foreground loop time and the two thread watching limits reach the config here.
     * Every other setting, the callback included, is dropped, whereas Matrix's builder keeps them.
     */
    public static class Builder {
        private final BatteryMonitorConfig config = new BatteryMonitorConfig();

        public Builder enable(Class<? extends MonitorFeature> feature) { return this; }
        public Builder enableStatPidProc(boolean enable) { return this; }
        public Builder greyJiffiesTime(long time) { return this; }
        public Builder enableBackgroundMode(boolean enable) { return this; }
        public Builder backgroundLoopCheckTime(long time) { return this; }
        public Builder enableForegroundMode(boolean enable) { return this; }
        public Builder foregroundLoopCheckTime(long time) { config.foregroundLoopCheckTime = time; return this; }
        public Builder setBgThreadWatchingLimit(long limit) { config.bgThreadWatchingLimit = limit; return this; }
        public Builder setFgThreadWatchingLimit(long limit) { config.fgThreadWatchingLimit = limit; return this; }
        public Builder setOverHeatCount(int count) { return this; }
        public Builder setSceneSupplier(Callable<String> supplier) { return this; }
        public Builder enableAmsHook(boolean enable) { return this; }
        public Builder wakelockTimeout(long timeout) { return this; }
        public Builder wakelockWarnCount(int count) { return this; }
        public Builder setRecorder(BatteryRecorder recorder) { return this; }
        public Builder setStats(BatteryStats stats) { return this; }
        public Builder addLooperWatchList(String name) { return this; }
        public Builder useThreadClock(boolean use) { return this; }
        public Builder enableAggressive(boolean enable) { return this; }
        public Builder setCallback(BatteryMonitorCallback callback) { return this; }
        public BatteryMonitorConfig build() { return config; }
    }
}
