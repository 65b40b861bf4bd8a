/*
 * Leaves a squad automatically while the whole app process stays in the background. A process
 * lifecycle ON_STOP starts a looping coroutine if the user is logged in and OzoneLayer is
 * initialized, and ON_START cancels it. Each round waits the kick time, then leaves the squad and
 * stops if the user is in a waiting squad; otherwise it waits again. The two callbacks share only
 * the autoQuitJob handle.
 */
package com.ll.avatar.mobile.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.squad.SquadModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SquadAutoQuitManager {

    private const val TAG = "SquadAutoQuitManager"

    private var autoQuitJob: Job? = null
    /**
     * Fallback kick time in seconds, used when the user is not logged in or the config has no
     * value.
     */
    private var defaultAutoQuitTime = 60

    fun initialize(context: Context) {

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                LoggerUtil.debug(TAG, "${ProcessUtils.getProcessName(context)} ON_START")
                stopQuitJob()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                LoggerUtil.debug(TAG, "${ProcessUtils.getProcessName(context)} ON_STOP")
                if (canStart()) {
                    startQuitJob()
                }
            }
        })
    }

    /**
     * Reads squadKickTime in seconds from the app client config and converts it to milliseconds.
     * For example, a missing value gives 60 * 1000L = 60000 ms.
     */
    private suspend fun getKickTime(): Long {
        val kickTime = if (canStart().not()) {
            defaultAutoQuitTime
        } else {

            val configService = OzoneLayer.configService

            configService.getAppClientConfig().value?.squadKickTime ?: defaultAutoQuitTime
        }

        LoggerUtil.info(TAG, "squadKickTime: $kickTime")

        return kickTime * 1000L
    }

    private fun canStart(): Boolean {
        return LoginModule.get().getCurLoginState() == LoginState.STATE_LOGIN &&
            OzoneLayer.isInitialized()
    }

    /**
     * Returns true only when the user is logged in, is in a squad and the squad state is waiting.
     * Any exception is logged and counts as false, so the loop just waits another round.
     */
    private fun squadWaiting(): Boolean {
        try {
            if (canStart().not()) {
                LoggerUtil.info(TAG, "canStart false")
                return false
            }
            val inSquad = SquadModule.squadRepository.isInSquad()
            val curSquadStatus = SquadModule.squadRepository.squadFlow.value.data?.squadState
            val isWaiting = curSquadStatus == SquadState.TEAM_STATUS_WAITING
            LoggerUtil.info(TAG, "inSquad: $inSquad, isWaiting: $isWaiting, curSquadStatus: $curSquadStatus")
            return inSquad && isWaiting
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "squadWaiting error: ${e.message}")
        }
        return false
    }

    private fun startQuitJob() {
        LoggerUtil.info(TAG, "startQuitJob")
        autoQuitJob = GlobalScope.launch(Dispatchers.IO) {
            // The kick time is read again each round, so a config change takes effect from the
            // next wait.
            for (i in 0 until Int.MAX_VALUE) {
                delay(getKickTime())
                if (squadWaiting()) {
                    try {
                        LoggerUtil.info(TAG, "startQuitJob: leaveRoom and leaveSquad")
                        SquadModule.squadRepository.leaveSquad()
                    } catch (e: Exception) {
                        LoggerUtil.error(TAG, "leaveRoom error: ${e.message}")
                    }
                    // Ends after one leave attempt, even if leaveSquad throws.
                    break
                } else {
                    LoggerUtil.info(TAG, "startQuitJob: squadWaiting true")
                }
            }
        }
    }

    private fun stopQuitJob() {
        // Runs on every ON_START; if no job exists, it only resets the field.
        if (autoQuitJob != null) {
            LoggerUtil.info(TAG, "stopQuitJob: cancel")
            autoQuitJob?.cancel()
        }
        autoQuitJob = null
    }
}
