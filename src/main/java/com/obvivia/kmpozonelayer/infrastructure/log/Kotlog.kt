package com.obvivia.kmpozonelayer.infrastructure.log

import io.github.aakira.napier.LogLevel

private val defaultConfig: KotLogConfig by lazy {
    KotLogConfig.Builder(ConsoleLogPrinter()).build()
}

/**
 * Starts with a console-only config that logs at every level.
 */
internal var kotLogConfig: KotLogConfig = defaultConfig

/**
 * Napier has no level for everything, so ALL maps to VERBOSE, its lowest.
 */
internal fun KotLogLevel.transToNapierLogLevel(): LogLevel {
    return when (this) {
        KotLogLevel.VERBOSE -> LogLevel.VERBOSE
        KotLogLevel.DEBUG -> LogLevel.DEBUG
        KotLogLevel.INFO -> LogLevel.INFO
        KotLogLevel.WARN -> LogLevel.WARNING
        KotLogLevel.ERROR -> LogLevel.ERROR
        KotLogLevel.ALL -> LogLevel.VERBOSE
    }
}
