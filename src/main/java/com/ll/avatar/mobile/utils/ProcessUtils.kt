/*
 * Finds and caches the name of the current process, trying four sources in turn until one gives a
 * non-blank name. The cached name backs isMainProcess, which compares it with the package name,
 * and isEngineProcess, which checks for an ":engine" suffix. The reflection and proc-file sources
 * catch their exceptions and return null, so the chain moves on to the next source.
 */
package com.ll.avatar.mobile.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import java.io.File

object ProcessUtils {

    /**
     * Not synchronised, so concurrent first calls may each run the lookup chain.
     */
    private var sProcessName: String? = null //缓存当前 进程名

    /**
     * 是否主进程
     * 原理：主进程名为 包名，其他进程名为 包名:进程名
     */
    fun isMainProcess(context: Context): Boolean {
        return context.packageName == getProcessName(context)
    }

    fun isEngineProcess(context: Context): Boolean {
        return getProcessName(context).endsWith(":engine")
    }
    /**
     * 获取进程名
     *
     * 调用方式：ProcessUtils.getProcessName(Context context)
     * @return 当前进程名
     */
    fun getProcessName(context: Context): String {
        if (!sProcessName.isNullOrBlank()) {
            return sProcessName!!
        }

        // 1.通过Application的API获取当前进程名
        val processName = getProcessNameByApplication()
        if (processName.isNullOrBlank().not()) {
            sProcessName = processName
            return processName!!
        }

        // 2.通过反射ActivityThread获取当前进程名
        val processName2 = getProcessNameByActivityThread()
        if (!processName2.isNullOrBlank()) {
            sProcessName = processName2
            return processName2
        }

        // 3.通过ActivityManager获取当前进程名
        val processName3 = getProcessNameByActivityManager(context)
        if (processName3.isNullOrBlank().not()) {
            sProcessName = processName3
            return processName3!!
        }

        // 4.通过读取proc文件获取当前进程名
        val processName4 = getProcessNameByProcFile()
        // The last result is stored even when null or blank, so the next call runs the whole chain
        // again, and the caller gets "" on failure.
        sProcessName = processName4
        return processName4 ?: ""
    }

    private fun getProcessNameByApplication(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28 (P).
            return Application.getProcessName()
        } else null
    }

    private fun getProcessNameByActivityThread(): String? {
        var processName: String? = null
        try {
            // Loading with initialize set to false skips the class's static initialiser;
            // currentProcessName is static, hence invoke(null).
            @SuppressLint("PrivateApi") val declaredMethod = Class.forName(
                "android.app.ActivityThread", false, Application::class.java.classLoader
            ).getDeclaredMethod("currentProcessName")
            declaredMethod.isAccessible = true
            processName = declaredMethod.invoke(null) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }

    private fun getProcessNameByActivityManager(context: Context): String? {

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses ?: return null

        runningAppProcesses.forEach {
            if (it.pid == Process.myPid()) {
                return it.processName
            }
        }

        return null
    }

    private fun getProcessNameByProcFile(): String? {
        val pid = Process.myPid()

        var processName: String? = null
        try {
            val result = File("/proc/${pid}/cmdline").readText()
            processName = result.trim { it == '\u0000' || it.isWhitespace() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }

}
