/*
 * Reads the sticky battery-changed broadcast once, without keeping a receiver, and reduces it to
 * the level extra plus a four-state status. A null broadcast yields (-1, UNKNOWN).
 */
package com.galnotra.avatar.unity.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log

object BatteryUtil {
    private val TAG = "BatteryUtil"

    enum class BatteryStatus(val value: Int) {
        UNKNOWN(0),
        UNPLUGGED(1),
        CHARGING(2),
        FULL(3),
    }

    fun getBatteryInfo(context: Context): Pair<Int, BatteryStatus> {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus: Intent? = context.registerReceiver(null, ifilter)

        batteryStatus?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val status: Int = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)

            Log.d(TAG, "level: $level%, status: $status")

            // Charging or full status becomes CHARGING, upgraded to FULL when the level reads 100
            // or the status is full. Discharging or not-charging becomes UNPLUGGED, and any other
            // code stays UNKNOWN. Example: charging at 100 gives FULL, while charging at 99 gives
            // CHARGING.
            var batteryStatus = BatteryStatus.UNKNOWN
            if (status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL) {
                batteryStatus = BatteryStatus.CHARGING
                if(level == 100 || status == BatteryManager.BATTERY_STATUS_FULL){
                    batteryStatus = BatteryStatus.FULL
                }
            }

            if(status == BatteryManager.BATTERY_STATUS_DISCHARGING
                || status == BatteryManager.BATTERY_STATUS_NOT_CHARGING){
                batteryStatus = BatteryStatus.UNPLUGGED
            }

            return Pair(level, batteryStatus)
        }

        return Pair(-1, BatteryStatus.UNKNOWN)
    }
}
