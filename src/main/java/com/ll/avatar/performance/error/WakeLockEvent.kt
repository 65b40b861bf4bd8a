/*
 * Battery event for one wake lock record, holding its stack, begin and end times, tag and flags
 * plus the owning process name.
 */
package com.ll.avatar.performance.error

import com.tencent.matrix.batterycanary.monitor.feature.WakeLockMonitorFeature

public data class WakeLockEvent(
    override val stack: String?,
    val timeBgn: Long,
    val timeEnd: Long,
    val tag: String,
    val flags: Int,
    override val processName: String
) : BatteryEvent(stack, processName) {

    /**
     * Copies a monitor record field by field; a null record tag throws NullPointerException.
     */
    constructor(record: WakeLockMonitorFeature.WakeLockTrace.WakeLockRecord, processName: String) : this(
        stack = record.stack,
        timeBgn = record.timeBgn,
        timeEnd = record.timeEnd,
        tag = record.tag!!,
        flags = record.flags,
        processName = processName
    )
}
