/*
 * Collects battery broadcasts into a shared history and, every five minutes, reduces them to one
 * BatterySampleInfo sent to the callback. start stores the callback, registers this receiver and
 * replaces any running summary loop with a new one. onReceive appends a record for each broadcast
 * with a valid level and raises a flag when charging or full is reported. The loop takes the
 * records and the flag and resets both under the same lock. It then computes the level drop,
 * average temperature and healthy-reading fraction from that snapshot.
 */
package com.ll.avatar.performance.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.ll.avatar.performance.utils.LoggerUtil
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatterySampleHelper: BroadcastReceiver() {

    private val TAG = "BatterySampleHelper"

    /**
     * Written on the broadcast thread and drained on an IO coroutine; every access is inside
     * synchronized(mHistory), so no record is lost between copying and clearing.
     */
    private val mHistory: MutableList<BatteryHistory> = Collections.synchronizedList(ArrayList())
    /**
     * Becomes true on any charging or full broadcast in the current period; only the loop resets
     * it, under the mHistory lock.
     */
    private var periodHasCharging = false

    private var callback: BatteryInfoCallback? = null
    private var mCalculateJob: Job? = null

    ///////////////////////////////////////////////////////////////////////////
    // 接口方法
    ///////////////////////////////////////////////////////////////////////////

    fun start(context: Context, callback: BatteryInfoCallback) {
        this.callback = callback
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_BATTERY_OKAY)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        context.registerReceiver(this, filter)

        // Cancelling first keeps at most one summary loop owned by this instance when start is
        // called again.
        mCalculateJob?.cancel()
        mCalculateJob = startBatteryCalculateJob()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 重写方法
    ///////////////////////////////////////////////////////////////////////////

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or missing extra gives -1; the status check still runs, but no record is
        // stored for a negative level.
        val capacity = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val temperature = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
        val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val health = intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1) ?: -1
        synchronized(mHistory) {
            if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL) {
                periodHasCharging = true
            }
            if (capacity >= 0) {
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 352 becomes 35.2; a
                // missing value becomes -0.1.
                mHistory.add(BatteryHistory(System.currentTimeMillis(), capacity, temperature / 10f, health))
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 定时Job
    ///////////////////////////////////////////////////////////////////////////

    private fun startBatteryCalculateJob() = GlobalScope.launch(Dispatchers.IO) {
        val periodMin = 5
        LoggerUtil.debug(TAG, "startBatteryCalculateJob")
        while (true) {
            // 5 * 60 * 1000 = 300000 ms, so the first summary comes five minutes after start.
            delay(periodMin * 60 * 1000L)
            val list = ArrayList<BatteryHistory>()
            val charged = synchronized(mHistory) {
                list.addAll(mHistory)
                mHistory.clear()
                // Returns the flag's value for this period and clears it in the same locked step.
                periodHasCharging.also { periodHasCharging = false }
            }

            // 以首尾两条记录的level为依据计算耗电速度
            val startCapacity = list.firstOrNull()?.capacity ?: 0
            val endCapacity = list.lastOrNull()?.capacity ?: 0
            // Uses only the first and last level over the fixed five minutes: 80 then 75 gives (80
            // - 75) / 5 = 1.0 percent per minute.
            val dropSpeedPerMin = ((startCapacity - endCapacity).toFloat()) / periodMin
            // An empty period leaves startCapacity at 0 and is skipped without a callback, as is a
            // first reading of level 0.
            if (startCapacity == 0) {
                LoggerUtil.debug(TAG, "capacity invalid! ignore this period. " +
                        "startCapacity=$startCapacity, endCapacity=$endCapacity")
                continue
            }

            // 整个时间段内的平均温度
            var temperatureSum = 0f
            var healthTrueCount = 0
            var healthFalseCount = 0
            list.forEach {
                temperatureSum += it.temperature
                if (it.health == BatteryManager.BATTERY_HEALTH_GOOD) {
                    healthTrueCount ++
                } else {
                    healthFalseCount ++
                }
            }
            // Past the skip, the list has at least one record, so the division never has a zero
            // size.
            val temperatureAvg = temperatureSum / list.size
            // Fraction of records reporting HEALTH_GOOD, e.g. 3 of 4 gives 0.75.
            val health = healthTrueCount.toFloat() / (healthTrueCount + healthFalseCount)

            callback?.onSample(BatterySampleInfo(dropSpeedPerMin, temperatureAvg, health, charged))
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据类
    ///////////////////////////////////////////////////////////////////////////

    private data class BatteryHistory(
        val time: Long,
        val capacity: Int,
        val temperature: Float,
        val health: Int
    )

    ///////////////////////////////////////////////////////////////////////////
    // ！！！CallBack
    ///////////////////////////////////////////////////////////////////////////

    interface BatteryInfoCallback {
        fun onSample(sampleInfo: BatterySampleInfo)
    }
}
