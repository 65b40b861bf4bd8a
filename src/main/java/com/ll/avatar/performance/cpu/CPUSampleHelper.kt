package com.ll.avatar.performance.cpu

import android.content.Context
import android.os.SystemClock
import com.ll.avatar.performance.utils.LoggerUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Samples this process's CPU use every interval: the CPU time it used since the last sample over
 * the wall time passed on all cores, in percent (0..100).
 */
class CPUSampleHelper {

    private val TAG = "CPUSampleHelper"
    private var mCollectJob: Job? = null

    interface CPURateCallback {
        fun onSample(cpuRate: Float)
    }

    fun start(context: Context, sampleIntervalMillis: Long, callback: CPURateCallback) {
        LoggerUtil.debug(TAG, "start! sampleIntervalMillis=$sampleIntervalMillis")
        mCollectJob?.cancel()
        mCollectJob = GlobalScope.launch(Dispatchers.IO) {
            var lastCpu = readProcessCpuMillis()
            var lastWall = SystemClock.elapsedRealtime()
            while (true) {
                delay(sampleIntervalMillis)
                try {
                    val cpu = readProcessCpuMillis()
                    val wall = SystemClock.elapsedRealtime()
                    if (cpu != null && lastCpu != null && wall > lastWall) {
                        val cores = Runtime.getRuntime().availableProcessors()
                        callback.onSample(cpuRate(cpu - lastCpu, wall - lastWall, cores))
                    }
                    lastCpu = cpu
                    lastWall = wall
                } catch (e: Exception) {
                    LoggerUtil.error(TAG, "error! ", e)
                }
            }
        }
    }

    companion object {
        /** Clock ticks per second of /proc times (USER_HZ). */
        private const val TICKS_PER_SECOND = 100L

        fun cpuRate(cpuMillis: Long, wallMillis: Long, cores: Int): Float =
            (cpuMillis * 100f / (wallMillis * cores.coerceAtLeast(1))).coerceIn(0f, 100f)

        /** utime + stime of this process from /proc/self/stat, in ms; null where it can't be read. */
        fun readProcessCpuMillis(): Long? = try {
            val stat = File("/proc/self/stat").readText()
            // Fields after the command name, which is in parentheses and may hold spaces.
            val fields = stat.substring(stat.lastIndexOf(')') + 2).split(' ')
            (fields[11].toLong() + fields[12].toLong()) * 1000 / TICKS_PER_SECOND
        } catch (e: Exception) {
            null
        }
    }
}
