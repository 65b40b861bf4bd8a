/*
 * Finds the current process's name by trying four sources in turn and caches the first non-blank
 * one in sProcessName. isMainProcess treats a process as main when that name equals the package
 * name.
 */
package com.galnotra.avatar.mobile.multiprocess

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import java.io.File

internal object ProcessUtils {

    private var sProcessName: String? = null

    fun isMainProcess(context: Context): Boolean {
        return context.packageName == getProcessName(context)
    }

    fun getProcessName(context: Context): String {
        // A cached value is reused only when it is non-blank, so a blank or null result from the
        // last source is looked up again on the next call.
        sProcessName?.let {
            if (it.isNotBlank()) return it
        }
        var processName: String?
        processName = getProcessNameByApplication()
        if (!processName.isNullOrBlank()) {
            sProcessName = processName
            return processName
        }
        processName = getProcessNameByActivityThread()
        if (!processName.isNullOrBlank()) {
            sProcessName = processName
            return processName
        }
        processName = getProcessNameByActivityManager(context)
        if (!processName.isNullOrBlank()) {
            sProcessName = processName
            return processName
        }
        // The last fallback's result is cached even when it is null or blank, and null comes back
        // as "".
        processName = getProcessNameByProcFile()
        sProcessName = processName
        return processName ?: ""
    }


    private fun getProcessNameByApplication(): String? {
        // Application.getProcessName exists only from API 28, so older devices fall through to the
        // next source.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName()
        }
        return null
    }


    private fun getProcessNameByActivityThread(): String? {
        var processName: String? = null

        try {
            // Looks up the hidden static ActivityThread.currentProcessName by reflection. A
            // missing class or method, or a null result failing the String cast, is caught and
            // yields null.
            @SuppressLint("PrivateApi") val activityThread = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
            val methodName = "currentProcessName"
            val getProcessName = activityThread.getDeclaredMethod(methodName)
            getProcessName.isAccessible = true
            processName = getProcessName.invoke(null) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }

    private fun getProcessNameByActivityManager(context: Context): String? {
        val pid = Process.myPid()
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list ends the search with null.
        for (appProcess in mActivityManager.runningAppProcesses ?: return null) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null;
    }


    private fun getProcessNameByProcFile(): String? {
        var processName: String? = null

        val pid = Process.myPid()
        try {
            processName = File("/proc/$pid/cmdline").readText().trim { it == '\u0000' || it.isWhitespace() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }
}
