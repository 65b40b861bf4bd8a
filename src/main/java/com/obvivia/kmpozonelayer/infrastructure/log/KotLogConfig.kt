/*
 * Holds read-only logging settings collected by a fluent Builder. Each builder call sets one
 * option and returns the builder. build then copies the values into a KotLogConfig. The printer
 * passed to the Builder constructor is added at build time, so every built config contains it.
 */
package com.obvivia.kmpozonelayer.infrastructure.log

class KotLogConfig private constructor(builder: Builder) {
    val logLevel: KotLogLevel = builder.logLevel
    val commonTag: String = builder.commonTag
    val interceptors: List<LogInterceptor>? = builder.interceptors
    val printers: Set<LogPrinter> = builder.logPrinterSet
    val httpLogging: Boolean = builder.httpLogging
    /**
     * Patterns whose matches get masked: any user patterns come first, followed by the two default
     * token patterns.
     */
    val regList: List<String> = builder.regList

    class Builder(private val printer: LogPrinter) {
        var logLevel: KotLogLevel = KotLogLevel.ALL
            private set
        var commonTag: String = DEFAULT_TAG
            private set
        var logPrinterSet: Set<LogPrinter> = emptySet()
            private set
        var interceptors: MutableList<LogInterceptor>? = null
            private set
        var httpLogging = false
            private set
        private val defaultFilterList = listOf(
            """(?<="token":").+?(?=")""",
            """(?<="app_token":").+?(?=")"""
        )
        private var userRegList: List<String> = emptyList()
        /**
         * Recomputed on every read, so the default patterns stay in the list even after logRegList
         * is called.
         */
        val regList: List<String>
            get() = userRegList + defaultFilterList

        fun tag(string: String) = apply { this.commonTag = string }
        fun logLevel(level: KotLogLevel) = apply { this.logLevel = level }
        /**
         * A Set holds equal printers only once, so adding an equal printer again has no effect.
         */
        fun addMorePrinter(printer: LogPrinter) = apply { this.logPrinterSet += printer }
        fun addInterceptor(interceptor: LogInterceptor) = apply {
            // The list is created on the first add, so null means no interceptors are registered.
            // Interceptors run in the order they were added.
            if (interceptors == null) interceptors = arrayListOf()
            interceptors?.add(interceptor)
        }

        fun httpLogging(enable: Boolean) = apply { this.httpLogging = enable }
        fun logRegList(list: List<String>) = apply {
            // Replaces any earlier user list rather than appending to it.
            this.userRegList = list
        }

        fun build(): KotLogConfig {
            this.logPrinterSet += this.printer
            return KotLogConfig(this)
        }
    }

    companion object {
        const val DEFAULT_TAG = "Kotlog"
    }
}
