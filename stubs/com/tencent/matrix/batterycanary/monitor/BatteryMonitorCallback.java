// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.monitor;

import com.tencent.matrix.batterycanary.monitor.feature.CompositeMonitors;
import com.tencent.matrix.batterycanary.monitor.feature.JiffiesMonitorFeature;
import com.tencent.matrix.batterycanary.monitor.feature.MonitorFeature;
import com.tencent.matrix.batterycanary.monitor.feature.NotificationMonitorFeature;
import com.tencent.matrix.batterycanary.monitor.feature.WakeLockMonitorFeature;

public interface BatteryMonitorCallback {

    class BatteryPrinter implements BatteryMonitorCallback {
        protected BatteryMonitorCore mMonitor = new BatteryMonitorCore();
        protected CompositeMonitors mCompositeMonitors = new CompositeMonitors();

        public BatteryMonitorCore getMonitor() {
            return mMonitor;
        }

        public void onWakeLockTimeout(WakeLockMonitorFeature.WakeLockTrace.WakeLockRecord record, long backgroundMillis) {
        }

        public void onWatchingThreads(MonitorFeature.Snapshot.Entry.ListEntry<? extends JiffiesMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry> threadJiffiesList) {
        }

        public void onNotify(NotificationMonitorFeature.BadNotification notification) {
        }

        public void checkBadThreads(CompositeMonitors monitors) {
        }

        protected Dumper createDumper() {
            return new Dumper();
        }

        protected Printer createPrinter() {
            return new Printer();
        }

        public static class Dumper {
            /**
             * Writes nothing to the printer here, whereas Matrix's dumper fills it with the
             * monitors' samples.
             */
            public void dump(CompositeMonitors monitors, Printer printer) {
            }
        }

        public static class Printer {
            private final StringBuilder sb = new StringBuilder();

            public Printer writeTitle() { sb.append("****************************************** PowerTest *****************************************\n"); return this; }
            public Printer writeEnding() { sb.append("**********************************************************************************************"); return this; }
            public Printer createSection(String name) { sb.append("+ --------------------------------------------- ").append(name).append('\n'); return this; }
            public Printer append(Object value) { sb.append(value); return this; }

            @Override
            public String toString() {
                return sb.toString();
            }
        }
    }

    class BatteryMonitorCore {
        private final BatteryMonitorConfig config = new BatteryMonitorConfig();

        public BatteryMonitorConfig getConfig() {
            return config;
        }
    }
}
