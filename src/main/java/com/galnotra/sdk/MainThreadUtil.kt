/*
 * Runs a task at once when already on the main thread, otherwise posts it to the main looper to
 * run later.
 */
package com.galnotra.sdk

import android.os.Handler
import android.os.Looper

object MainThreadUtil {
    private val MAIN_HANDLER = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        if (isMainThread()) {
            task.run()
        } else {
            MAIN_HANDLER.post(task)
        }
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread == Thread.currentThread()
    }
}
