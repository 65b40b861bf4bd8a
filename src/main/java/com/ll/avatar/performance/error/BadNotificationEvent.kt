/*
 * Wraps a battery monitor's bad-notification report as a battery event tagged with its process.
 */
package com.ll.avatar.performance.error

import com.tencent.matrix.batterycanary.monitor.feature.NotificationMonitorFeature

data class BadNotificationEvent(
    val title: String?,
    var content: String?,
    override val stack: String?,
    var bgMillis: Long,
    override val processName: String
) : BatteryEvent(stack, processName) {

    /**
     * Copies the report's fields unchanged and adds only the process name.
     */
    constructor(bad: NotificationMonitorFeature.BadNotification, processName: String) : this(
        bad.title,
        bad.content,
        bad.stack,
        bad.bgMillis,
        processName
    )

}
