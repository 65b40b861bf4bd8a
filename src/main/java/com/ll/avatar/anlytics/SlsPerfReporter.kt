package com.ll.avatar.anlytics

import com.ll.avatar.mobile.sls.AvatarLogType
import com.ll.avatar.mobile.sls.SlsLogModule
import com.ll.avatar.performance.BatteryDropSpeedEvent
import com.ll.avatar.performance.CPURateEvent
import com.ll.avatar.performance.MemCostEvent
import com.ll.avatar.performance.PerfEvent
import com.ll.avatar.performance.reporter.PerfDataReporter

/**
 * Sends the periodic performance samples (CPU, memory, battery drain) to the SLS log; issue events
 * go to Sentry through SentryReporter instead.
 */
class SlsPerfReporter : PerfDataReporter {

    override fun report(event: PerfEvent) {
        val data: Map<String, Any> = when (event) {
            is CPURateEvent -> mapOf("perf_type" to "cpu_rate", "process" to event.processName, "rate" to event.rate)
            is MemCostEvent -> mapOf(
                "perf_type" to "mem_cost", "process" to event.processName,
                "dalvik_pss" to event.dalvikPSS, "native_pss" to event.nativePSS, "total_pss" to event.totalPSS,
            )
            is BatteryDropSpeedEvent -> mapOf(
                "perf_type" to "battery_drop_speed", "process" to event.processName,
                "drop_speed_per_min" to event.dropSpeedPerMin, "temperature_avg" to event.temperatureAvg,
                "health_rate" to event.healthRate, "charged" to event.charged,
            )
            else -> return
        }
        SlsLogModule.get().report(AvatarLogType.Mobile, data)
    }
}
