/*
 * Hook that may replace a log item after masking and before printing.
 */
package com.obvivia.kmpozonelayer.infrastructure.log

interface LogInterceptor {
    fun intercept(log: LogItem): LogItem
}
