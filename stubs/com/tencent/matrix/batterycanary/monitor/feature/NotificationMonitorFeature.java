// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.monitor.feature;

public class NotificationMonitorFeature implements MonitorFeature {
    public static class BadNotification {
        public String title;
        public String content;
        public String stack;
        public long bgMillis;
    }
}
