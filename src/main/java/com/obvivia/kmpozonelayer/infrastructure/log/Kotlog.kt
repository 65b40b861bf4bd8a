/*
 * Sends all log calls through one shared config that init replaces. Each call checks the level
 * threshold, masks pattern matches, runs the interceptors in order and hands the result to every
 * printer. Until init runs, a default config is used, with only a console printer and level ALL.
 */
package com.obvivia.kmpozonelayer.infrastructure.log

import io.github.aakira.napier.LogLevel

private val defaultConfig: KotLogConfig by lazy {
    KotLogConfig.Builder(ConsoleLogPrinter()).build()
}

internal var kotLogConfig: KotLogConfig = defaultConfig

internal fun KotLogLevel.transToNapierLogLevel(): LogLevel {
    return when (this) {
        KotLogLevel.VERBOSE -> LogLevel.VERBOSE
        KotLogLevel.DEBUG -> LogLevel.DEBUG
        KotLogLevel.INFO -> LogLevel.INFO
        KotLogLevel.WARN -> LogLevel.WARNING
        KotLogLevel.ERROR -> LogLevel.ERROR
        // ALL is only a threshold, so it maps to Napier's lowest level.
        KotLogLevel.ALL -> LogLevel.VERBOSE
    }
}

/**
 * The layer's logger: each item passes the config's level, interceptors and redaction patterns,
 * then goes to every printer.
 */
object KotLog {
    fun init(config: KotLogConfig) {
        kotLogConfig = config
    }

    fun v(message: String) = v(kotLogConfig.commonTag, message)
    fun v(tag: String, message: String, throwable: Throwable? = null) = log(KotLogLevel.VERBOSE, tag, message, throwable)
    fun d(message: String) = d(kotLogConfig.commonTag, message)
    fun d(tag: String, message: String, throwable: Throwable? = null) = log(KotLogLevel.DEBUG, tag, message, throwable)
    fun i(message: String) = i(kotLogConfig.commonTag, message)
    fun i(tag: String, message: String, throwable: Throwable? = null) = log(KotLogLevel.INFO, tag, message, throwable)
    fun w(tag: String, message: String, throwable: Throwable? = null) = log(KotLogLevel.WARN, tag, message, throwable)
    fun e(message: String) = e(kotLogConfig.commonTag, message)
    fun e(tag: String, message: String, throwable: Throwable? = null) = log(KotLogLevel.ERROR, tag, message, throwable)

    private fun log(level: KotLogLevel, tag: String, message: String, throwable: Throwable?) {
        // The config is read once, so a concurrent init cannot mix two configs within one call.
        val config = kotLogConfig
        // Example: with threshold WARN (5), DEBUG (3) is dropped and ERROR (6) passes.
        if (level.value < config.logLevel.value) return
        // Every match becomes ***, so "token":"abc" turns into "token":"***". Only the message is
        // masked, not the throwable.
        val text = config.regList.fold(message) { acc, reg -> acc.replace(Regex(reg), "***") }
        var item = LogItem(level, tag, text, throwable)
        // Each interceptor receives the item returned by the one before it.
        config.interceptors?.forEach { item = it.intercept(item) }
        config.printers.forEach { it.print(item) }
    }
}
