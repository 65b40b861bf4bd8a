/*
 * One five-minute battery summary built by BatterySampleHelper and passed to its callback.
 */
package com.ll.avatar.performance.battery

data class BatterySampleInfo(
    /** 耗电速度，数值意义为"每分钟消耗电池电量的百分比" */
    val dropSpeedPerMin: Float,
    /** 电池温度 */
    val temperatureAvg: Float,
    /** 电池健康度 0-1 */
    val healthRate: Float,
    /** 是否充电过 */
    val charged: Boolean
)
