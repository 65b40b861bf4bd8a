// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.monitor.feature;

/**
 * Collects no jiffies here, because both methods are empty, so no thread is ever watched, unlike
 * Matrix's feature.
 */
public class JiffiesMonitorFeature implements MonitorFeature {
    public void watchBackThreadSate(boolean isForeground, int pid, int tid) {
    }

    public void onForeground(boolean isForeground) {
    }

    public static class JiffiesSnapshot {
        public String name;
        public int pid;
        public Snapshot.Entry.ListEntry<ThreadJiffiesEntry> threadEntries = new Snapshot.Entry.ListEntry<>(null);

        public static class ThreadJiffiesEntry {
            public String name = "";
            public int tid;
            public String stat = "";
            public boolean isNewAdded;
            private final long jiffies;

            public ThreadJiffiesEntry(long jiffies) {
                this.jiffies = jiffies;
            }

            public Long get() {
                return jiffies;
            }
        }
    }
}
