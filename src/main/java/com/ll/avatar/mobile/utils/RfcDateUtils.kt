/*
 * Formats epoch milliseconds as RFC 3339 text with a zone offset, and parses such text to compare
 * it with the current time, which decides whether a mood id is kept.
 */
package com.ll.avatar.mobile.utils

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date

/**
 * ISO 8601时间格式 （RFC 3339）
 */
object RfcDateUtils {
    private const val TAG = "RfcDateUtils"

    /**
     * 时间戳 -> 完整时间 （包含时区）
     */
    fun timeStampToRfc3339(timeStamp: Long): String {
        // XXX writes the offset as "+08:00", or "Z" in UTC, using the default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
        return sdf.format(Date(timeStamp))
    }

    /**
     * 时间是否晚于当前时间；为空或解析失败时返回 true
     */
    fun isOverTimeRfc3339(timeStr: String?): Boolean {
        if (timeStr == null) return true

        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            // A null result gives false, but null input or a parse exception gives true.
            val date = sdf.parse(timeStr) ?: return false
            return date.after(Date())
        } catch (error: Exception) {
            Log.e(TAG, "isOverTime: $error")
        }
        return true
    }

    fun realMoodId(moodId: String?, expireTimeStr: Any?): String {
        if (moodId.isNullOrEmpty()) return ""
        val safeExpireTime = expireTimeStr?.toString()
        if (safeExpireTime.isNullOrEmpty()) return ""

        // Keeps moodId only while its expiry lies after now; otherwise "".
        val isOverTime = isOverTimeRfc3339(safeExpireTime)
        if (isOverTime) {
            return moodId
        } else {
            return ""
        }
    }
}
