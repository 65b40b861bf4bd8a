// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.monitor.feature;

public class DeviceStatMonitorFeature implements MonitorFeature {
}
