/*
 * Bound service that hosts the Unity engine in its own process. Binding starts Unity from a
 * serialized UnityConfig and returns the shared UnityServer's remoteService as the binder.
 * Configuration and memory callbacks are passed on to unityPlayer when it exists. Destroying the
 * service ends the whole process.
 */
package com.galnotra.avatar.unity

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import android.os.Process

import androidx.lifecycle.LifecycleService

import com.ll.avatar.lib.utils.LoggerUtil

import kotlin.system.exitProcess

class UnityStubService : LifecycleService() {
    private val TAG = "UnityStubService"

    override fun onCreate() {
        super.onCreate()
        LoggerUtil.debug("$TAG >>> onCreate. ")
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        LoggerUtil.debug("$TAG >>> onBind. ")

        // 使用 config 参数初始化 Unity。
        val config = intent.getSerializableExtra("config")
        // Without a config extra, Unity is not initialized here, but the binder is still returned;
        // an extra that is not a UnityConfig throws ClassCastException.
        config?.let {
            UnityServer.instance.initUnity(applicationContext, it as UnityConfig, intent.extras)
        }

        return UnityServer.instance.remoteService as IBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LoggerUtil.debug("$TAG >>> onUnbind. ")
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent?) {
        LoggerUtil.debug("$TAG >>> onRebind. ")
        super.onRebind(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UnityServer.instance.unityPlayer?.configurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        UnityServer.instance.unityPlayer?.lowMemory()
    }

    override fun onTrimMemory(level: Int) {
        LoggerUtil.info("$TAG >>> onTrimMemory. level: $level")
        super.onTrimMemory(level)
        // Only the critical running level triggers lowMemory; other trim levels are just logged.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
            UnityServer.instance.unityPlayer?.lowMemory()
    }

    override fun onDestroy() {
        LoggerUtil.debug("$TAG >>> onDestroy. ")
        super.onDestroy()
        // Ends the process after base cleanup, so a later bind starts in a fresh process.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
