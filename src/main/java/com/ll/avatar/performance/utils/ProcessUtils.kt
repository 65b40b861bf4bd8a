/*
 * Resolves the current process name by trying four sources in order and caching the first
 * non-blank answer in sProcessName. The sources are Application.getProcessName, reflective
 * ActivityThread.currentProcessName, the ActivityManager process list and /proc/<pid>/cmdline.
 * isMainProcess compares that name with the package name.
 */
package com.ll.avatar.performance.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build

import java.io.File

internal object ProcessUtils {

    /**
     * Cache for getProcessName; a null or blank value makes the lookup run again on the next call.
     */
    private var sProcessName: String? = null

    /**
     * 判断当前进程 name 与主进程是否相同。
     */
    fun isMainProcess(context: Context): Boolean {
        // The default process is named after the package, so a secondary process such as
        // "pkg:remote" yields false.
        return context.packageName == getProcessName(context)
    }

    /**
     * 获取当前进程名
     */
    fun getProcessName(context: Context): String {
        if (sProcessName.isNullOrBlank().not()) {
            return sProcessName ?: ""
        }

        // 通过 Application getProcessName
        getProcessNameByApplication()?.let {
            if (it.isNotBlank()) {
                sProcessName = it
                return it
            }
        }

        // 通过 ActivityThread currentProcessName
        getProcessNameByActivityThread()?.let {
            if (it.isNotBlank()) {
                sProcessName = it
                return it
            }
        }

        // 通过 ActivityManager getRunningAppProcesses
        getProcessNameByActivityManager(context)?.let {
            if (it.isNotBlank()) {
                sProcessName = it
                return it
            }
        }

        // 通过 /proc/$PID/cmdline
        sProcessName = getProcessNameByProcFile()
        return sProcessName ?: ""
    }

    private fun getProcessNameByApplication(): String? {
        // Application.getProcessName exists only from API 28 (P).
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else null
    }

    private fun getProcessNameByActivityThread(): String? =
        try {
            val activityThread = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            val method = activityThread.getDeclaredMethod("currentProcessName")
                .apply { this.isAccessible = true }
            // currentProcessName is static, so it is invoked with a null receiver; any reflection
            // failure returns null.
            method.invoke(null) as String
        }catch (ex:Exception){
            ex.printStackTrace()
            null
        }
    /**
     * 通过 ActivityManager#getRunningAppProcesses 获取进程名
     */
    @Suppress("DEPRECATION")
    private fun getProcessNameByActivityManager(context: Context): String? {
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        manager.runningAppProcesses?.forEach {
            // Matches the entry whose pid equals this process's pid; no match or a null list gives
            // null.
            if (it.pid == android.os.Process.myPid()) {
                return it.processName
            }
        }
        return null
    }

    /**
     * 通过 proc 文件目录获取 processName
     */
    private fun getProcessNameByProcFile(): String? {
        val pid = android.os.Process.myPid()
        return try {
            // cmdline holds NUL-separated arguments, so NUL padding and whitespace are trimmed
            // from both ends.
            File("/proc/$pid/cmdline").readText().trim { it == '\u0000' || it.isWhitespace() }
        }catch (ex:Exception){
            ex.printStackTrace()
            null
        }
    }
}
