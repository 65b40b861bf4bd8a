/*
 * Finds the current process name by matching its pid in the running-process list. The process
 * counts as main when that name equals the package name. An empty string is returned when the
 * service is missing or no entry matches, which makes isMainProcess false.
 */
package com.galnotra.party.startup.utils

import android.app.ActivityManager
import android.content.Context

/**
 * <pre>
 * desc: 进程工具类
 * </pre>
 */
internal object ProcessUtils {

    /**
     * 判断是否是主进程，包名和进程名一样
     */
    fun isMainProcess(context: Context): Boolean {
        return context.packageName == getProcessName(context)
    }

    fun getProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return ""
        val runningApps = am.runningAppProcesses
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return ""
    }

}
