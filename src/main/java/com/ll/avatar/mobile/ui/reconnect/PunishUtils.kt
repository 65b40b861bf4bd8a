/*
 * Splits a duration in seconds into whole hours and rounded-up minutes, and holds a shared
 * LiveData pair of such values.
 */
package com.ll.avatar.mobile.ui.reconnect

import androidx.lifecycle.MutableLiveData
import kotlin.Pair

/**
 * 对外工具类
 */
object PunishUtils {

    val punishData = MutableLiveData<Pair<FlatTime, FlatTime>>()

    fun formatTime(dTime: Long): FlatTime {
        val oneHourSeconds = 60 * 60L
        // Durations up to one hour stay as minutes only, so 3600 gives 0 h 60 min.
        if (dTime <= oneHourSeconds) {
            val minutes: Int = Math.ceil((dTime * 1.0 / 60)).toInt()
            return FlatTime(0, minutes, dTime)
        }
        val hour = (dTime / oneHourSeconds).toInt()
        // Leftover seconds round up, so 3700 gives 1 h and ceil(100/60) = 2 min.
        val minutes: Int = Math.ceil(((dTime - hour * 3600) * 1.0 / 60)).toInt()
        return FlatTime(hour, minutes, dTime)
    }

    fun fetchPunishment(): Boolean {
        return false
    }

    data class FlatTime(val hour: Int, val minutes: Int, val dTime: Long)
}
