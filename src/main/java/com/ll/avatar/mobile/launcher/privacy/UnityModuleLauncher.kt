/*
 * Manages the Unity engine and the squad voice foreground service for the whole process. launch
 * starts two coroutines in the process lifecycle scope and returns without waiting for either one.
 * The engine path loads Unity once an activity exists and waits for it to connect. It then pauses,
 * resumes or reloads the engine as the app's started state changes. The voice path starts or stops
 * VoiceForegroundService from the latest game and squad.
 */
package com.ll.avatar.mobile.launcher.privacy

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.R
import com.galnotra.avatar.unity.models.UnityState
import com.galnotra.party.startup.ILauncher
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.mobile.service.VoiceForegroundService
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.floating.floatingmanager.FloatingManager
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.model.UnityPlayingGame
import com.ll.avatar.mobile.unity.service.UnityFatalHandler
import com.ll.avatar.mobile.utils.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class UnityModuleLauncher : ILauncher {

    /**
     * Set only after load returns. It is cleared before a reload when the app becomes active while
     * the engine is disconnected, so that initUnity's guard lets the reload run.
     */
    private var unityInit = false

    override suspend fun launch(context: Context, args: Bundle?) {
        handleEngineProcess()
        handleForegroundVoiceService(context)
    }

    override suspend fun destroy(context: Context) {
        UnityModule.get().unload()
    }

    /**
     * initUnity is its own coroutine, so this wait also covers its load finishing.
     */
    private fun handleEngineProcess() = ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Default) {
        initUnity()
        // Wait until the engine has at least connected
        UnityModule.get().stateFlow.first {
            it >= UnityState.Connected
        }

        UnityModule.get().registerFatalHandler(object : UnityFatalHandler {
            // Returns true while the app is started or the user is in a squad, whatever
            // crashTimesInMinute is.
            override suspend fun handleEngineFatal(crashTimesInMinute: Int): Boolean {
                return AppManager.processStartedFlow.value || SquadModule.get().inSquad
            }
        })

        // True with a connected engine resumes it, true while disconnected forces a fresh load,
        // and false pauses it.
        AppManager.processStartedFlow.collectLatest { state ->
            logger.d("AppActiveState = $state")
            FloatingManager.getInstance().appActiveFlow.value = state
            
            if (state) {
                if (!UnityModule.get().isConnected()) {
                    unityInit = false
                    initUnity()
                } else {
                    UnityModule.serverService.resumeEngine()
                }
            } else {
                UnityModule.serverService.pauseEngine()
            }

        }
    }

    private fun initUnity() = ProcessLifecycleOwner.get().lifecycleScope.launch {
        // Suspends until an activity exists, because load needs its application context and intent
        // extras.
        val activity = AppManager.activityFlow.first {
            it != null
        } ?: return@launch

        if (unityInit) {
            return@launch
        }

        // Answers only keyUnityParams, read from the activity's launch extras; any other key gets
        // null.
        UnityModule.get().load(activity.applicationContext, object : ParamsSupplier {
            override fun getString(key: String): String? {
                if (key == UnityModule.keyUnityParams) {
                    return activity.intent.extras?.getString(UnityModule.keyUnityParams)
                }
                return null
            }
        })

        unityInit = true
    }

    private fun handleForegroundVoiceService(context: Context) = ProcessLifecycleOwner.get().lifecycleScope.launch {
        combine(
            UnityModule.get().playingGameFlow,
            SquadModule.get().squadFlow) { playingGame, squadInfo ->
             VoiceStateCombine(playingGame, squadInfo?.data)
        }.collectLatest {
            logger.d("handleForegroundVoiceService playingGame=${it.playingGame}, hasSquad = ${it.squadInfo != null} ")

            // Without a squad the service stops, even while a game is playing.
            if (it.squadInfo == null) {
                VoiceForegroundService.stop(context)
                return@collectLatest
            }

            val param = Bundle().also { bundle ->
                bundle.putString("path", "/squad?inBack=true")
                // With a game, the bundle carries gameId, the party text and inGame true.
                // Otherwise it carries the voice text and inGame false.
                if (it.playingGame != null) {
                    bundle.putString("gameId", it.playingGame!!.gameId)
                    bundle.putString("roomName", it.squadInfo!!.squadName)
                    bundle.putString("content", context.getString(R.string.notification_party_tap))
                    bundle.putBoolean("inGame", true)
                } else {
                    bundle.putString("roomName", it.squadInfo!!.squadName)
                    bundle.putString("content", context.getString(R.string.notification_voice_tap))
                    bundle.putBoolean("inGame", false)
                }
            }

            VoiceForegroundService.start(context, param)
        }
    }

    /**
     * Holds the latest value from each combined flow; squadInfo is null when there is no squad.
     */
    data class VoiceStateCombine(
        val playingGame: UnityPlayingGame? = null,
        val squadInfo: SquadData? = null
    )
}
