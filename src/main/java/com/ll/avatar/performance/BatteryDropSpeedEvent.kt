/*
 * BatteryDropSpeed performance event: per-process drop rate per minute, temperature, health and
 * charge flag.
 */
package com.ll.avatar.performance

data class BatteryDropSpeedEvent(
    val processName: String,
    val dropSpeedPerMin: Float,
    val temperatureAvg: Float,
    val healthRate: Float,
    val charged: Boolean,
) : PerfEvent(PerfCategory.BatteryDropSpeed)
