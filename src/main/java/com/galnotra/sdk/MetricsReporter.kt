package com.galnotra.sdk

import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog

import org.json.JSONObject

/**
 * Builds analytics events through a fluent builder that collects string and long properties. The
 * event is sent to the runtime reporter center's trace log as a JSON string.
 */
object MetricsReporter {
    private const val TAG = "MetricsReporter"

    fun newEvent(name: String): AnalyticsEvent = EventBuilder(name, this)

    fun report(event: String, props: Map<String, Any>, errorLog: Boolean) {
        LLog.d(TAG, "report event: $event, props: $props, toErrorLogStore: $errorLog")
        SDKRuntime.getInstance().reporterCenter.reportTraceLog(event, 0, JSONObject(props).toString(), errorLog)
    }

    class EventBuilder(
        val name: String,
        private val reporter: MetricsReporter?
    ) : AnalyticsEvent {
        private val props = mutableMapOf<String, Any>()
        /**
         * Defaults to true, so an event goes to the error log store unless setErrorLog(false) is
         * called.
         */
        private var errorLog = true

        override fun setErrorLog(enabled: Boolean): AnalyticsEvent = apply { errorLog = enabled }

        override fun putString(key: String, value: String): AnalyticsEvent = apply { props[key] = value }

        override fun putLong(key: String, value: Long): AnalyticsEvent = apply { props[key] = value }

        /**
         * With a null reporter, send does nothing and returns Unit.
         */
        override fun send() = reporter?.report(name, props, errorLog) ?: Unit
    }

}
