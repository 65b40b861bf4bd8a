/*
 * Converts between RFC 3339 text and epoch milliseconds through kotlinx.datetime Instant, logging
 * any exception.
 */
package com.obvivia.kmpozonelayer

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import kotlinx.datetime.Instant

fun rtc3339ToTimestamp(rfc3339TimeString: String): Long {
    return try {
        Instant.parse(rfc3339TimeString).toEpochMilliseconds()
    } catch (e: Exception) {
        KotLog.e("rtc3339ToTimestamp", "", e)
        -1L
    }
}

fun timestampToRtc3339(timestamp: Long): String {
    return try {
        Instant.fromEpochMilliseconds(timestamp).toString()
    } catch (e: Exception) {
        KotLog.e("timestampToRtc3339", "", e)
        ""
    }
}
