/*
 * Periodically samples this process's Dalvik, native and total PSS memory on a background
 * coroutine and hands each reading to a callback supplied by the caller. start stores the
 * ActivityManager, cancels any earlier sampling job, then loops until cancelled: read, deliver,
 * wait the interval. getMemoryData chooses how to read by API level. start must run before
 * getMemoryData, because the older path reads the lateinit ActivityManager.
 */
package com.ll.avatar.performance.memory

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import com.ll.avatar.performance.utils.LoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemSampleHelper {

    private val TAG = "MemSampleHelper"
    private var mCollectJob: Job? = null
    private lateinit var mActivityManager: ActivityManager

    interface MemSampleCallback {
        fun onSample(dalvikPSS: Int, nativePSS: Int, totalPSS: Int)
    }

    fun start(context: Context, sampleIntervalMillis: Long, callback: MemSampleCallback) {
        LoggerUtil.debug(TAG, "start! sampleIntervalMillis=$sampleIntervalMillis")
        mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Cancelling first means a repeated start call leaves only one sampling loop running.
        mCollectJob?.cancel()
        // The callback is invoked on an IO dispatcher thread, not the main thread.
        mCollectJob = GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                try {
                    var memoryInfo = getMemoryData()
                    // A null reading skips the callback for this round, but the loop keeps going.
                    if (memoryInfo != null) {
                        callback.onSample(memoryInfo.dalvikPss, memoryInfo.nativePss, memoryInfo.totalPss)
                    }
                } catch (e: Exception) {
                    LoggerUtil.error(TAG, "error! ", e)
                }
                // The loop suspends here, which is where cancelling the job takes effect.
                delay(sampleIntervalMillis)
            }
        }
    }


    private fun getMemoryData(): Debug.MemoryInfo? {
        var memInfo: Debug.MemoryInfo? = null
        try {
            // Above API 28, Debug.getMemoryInfo fills the object for the current process directly;
            // older levels ask the ActivityManager for this pid.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(memInfo)
            } else {
                val pid = Process.myPid()
                val processMemoryInfoList = mActivityManager.getProcessMemoryInfo(intArrayOf(pid))
                // One pid was requested, so index 0 holds this process's reading.
                if (processMemoryInfoList.isNotEmpty()) {
                    memInfo = processMemoryInfoList[0]
                }
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "getMemoryData >>> error! ", e)
        }
        return memInfo
    }
}
