/*
 * Runs main-process startup work: it initializes Aria, registers a PushProcessor with LoginModule
 * in the background, records memory info, then starts three collectors on OzoneLayer.eventFlow.
 * Kick and server-invalid events bring MainActivity to the front and log out, while an uninit
 * event restarts the app. Each coroutine runs in the ProcessLifecycleOwner scope, so it lasts as
 * long as the process.
 */
package com.ll.avatar.mobile.launcher.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.arialyy.aria.core.Aria
import com.blankj.utilcode.util.ActivityUtils
import com.galnotra.party.startup.ILauncher
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayerUnInitEvent
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerInvalidEvent
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerKickEvent
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.login_mgr.PushProcessor
import com.ll.avatar.mobile.utils.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class MainProcessLibraryLauncher : ILauncher {
    override suspend fun launch(context: Context, args: Bundle?) {
        LoggerUtil.info("MainProcessLibraryLauncher", "launch")
        try {
            // Any exception from Aria.init is swallowed so the remaining startup steps still run.
            Aria.init(context)
        } catch (e: Exception) {
        }
        // Runs on Dispatchers.Default without being awaited, so launch can return before the
        // processor is added.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Default) {
            LoginModule.get().addProcessor(PushProcessor())
        }
        AppManager.collectMemoryInfo()
        initLogoutEvent(context)
        initServerValidEvent(context)
        initOzoneLayerUnInitEvent()
    }

    override suspend fun destroy(context: Context) {

    }

    private fun initLogoutEvent(context: Context) = ProcessLifecycleOwner.get().lifecycleScope.launch {
        OzoneLayer.eventFlow.filter { it is ServerKickEvent }.collect {
            logger.i("logoutEvent")
            // Bring MainActivity up before logging out
            val top = ActivityUtils.getTopActivity()
            if (top !is MainActivity) {
                val intent = Intent(context, MainActivity::class.java)
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            // Passes true as the first argument, unlike the server-invalid path, which passes
            // kickOut = false.
            LoginModule.get().logout(true)
        }
    }

    private fun initServerValidEvent(context: Context) = ProcessLifecycleOwner.get().lifecycleScope.launch {
        OzoneLayer.eventFlow.filter { it is ServerInvalidEvent }.collect {
            logger.i("serverValidEvent")
            // Invalid-server events are ignored unless the user is currently logged in; the kick
            // handler has no such check.
            if (LoginModule.get().curLoginState != LoginState.STATE_LOGIN) return@collect
            // Bring MainActivity up before logging out
            val top = ActivityUtils.getTopActivity()
            if (top !is MainActivity) {
                val intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            LoginModule.get().logout(kickOut = false)
        }
    }

    private fun initOzoneLayerUnInitEvent() = ProcessLifecycleOwner.get().lifecycleScope.launch {
        OzoneLayer.eventFlow.filter { it is OzoneLayerUnInitEvent }.collect {
            logger.i("ozoneLayerUnInitEvent")
            // Runs on every OzoneLayerUnInitEvent, with no login-state check.
            AppManager.restartApp()
        }
    }
}
