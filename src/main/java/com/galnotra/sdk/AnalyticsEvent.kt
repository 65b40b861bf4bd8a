package com.galnotra.sdk

/**
 * One analytics event being built: its properties and whether it also goes to the error log
 * store. setFlag and put are the names some callers use for setErrorLog and putString/putLong.
 */
interface AnalyticsEvent {
    fun setErrorLog(enabled: Boolean): AnalyticsEvent
    fun putString(key: String, value: String): AnalyticsEvent
    fun putLong(key: String, value: Long): AnalyticsEvent
    fun send()

    fun setFlag(enabled: Boolean): AnalyticsEvent = setErrorLog(enabled)
    fun put(key: String, value: String): AnalyticsEvent = putString(key, value)
    fun put(key: String, value: Long): AnalyticsEvent = putLong(key, value)
}
