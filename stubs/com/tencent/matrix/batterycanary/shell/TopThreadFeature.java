// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.shell;

import com.tencent.matrix.batterycanary.monitor.feature.MonitorFeature;

public class TopThreadFeature implements MonitorFeature {
}
