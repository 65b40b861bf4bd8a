/*
 * Keeps each squad member's voice display state in step with the voice engine, as one link in a
 * processor chain. On a pass with members present, it starts three collectors on the injected
 * scope: speaking and volume, per-user self-mute, and local mute settings. Each collector's Job is
 * stored in the storage, so later passes skip starting it again. Each collector copies the
 * member's current voice value, changes only its own fields and emits the copy under one shared
 * mutex, and every pass hands on to the next processor.
 */
package com.ll.avatar.mobile.squad.processor

import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
Description: 接收语音数据处理
 **/
class SquadMemberVoiceProcessor(private val coroutineScope: CoroutineScope) : SquadProcessor{
    private val TAG = "SquadProcessor"
    /**
     * Serializes the read-copy-emit of voiceFlow across the three collectors; without it two
     * collectors could read the same old value and the later emit would drop the other's field
     * change.
     */
    private val mUserVoiceLock = Mutex()
    override suspend fun process(
        squadInfoResult: SquadInfoResult?,
        squadInfoStorage: SquadInfoStorage,
        chain: SquadProcessChain
    ) {
        val memberMap = squadInfoStorage.memberMap
        // With no members there is nothing to update, so no collector is started and the chain
        // simply continues.
        if(memberMap.isNullOrEmpty()) {
            //小队里没人
            chain.doProcess(squadInfoResult, squadInfoStorage)
            return
        }
        // The stored Job is the only guard against starting a duplicate collector on later passes.
        if(squadInfoStorage.volumeCollectJob == null) {
            squadInfoStorage.volumeCollectJob = startCollectVolumeData(squadInfoStorage)
        }
        if(squadInfoStorage.myMuteCollectJob == null) {
            squadInfoStorage.myMuteCollectJob = startCollectMyMuteData(squadInfoStorage)
        }
        if(squadInfoStorage.voiceStateCollectJob == null) {
            squadInfoStorage.voiceStateCollectJob = startCollectVoiceStateData(squadInfoStorage)
        }
        chain.doProcess(squadInfoResult, squadInfoStorage)
    }

    /**
     * 收集音量flow
     */
    private fun startCollectVolumeData(squadInfoStorage: SquadInfoStorage): Job {
        return coroutineScope.launch(Dispatchers.IO) {
            // The inner try logs a failure on one event and keeps collecting; this outer catch
            // ends the collector, logging unless the exception is a cancellation.
            try {
                VoiceEngine.newInstance().voiceVolumeFlow.collect {
                    LoggerUtil.debug("collect voiceVolumeFlow >>> userId=${it.userId}, speaking=${it.speaking}")
                    try {
                        mUserVoiceLock.withLock {
                            // Events for a userId not in memberMap are ignored.
                            squadInfoStorage.memberMap[it.userId]?.run {
                                voiceFlow.tryEmit(voiceFlow.value.copy(speaking = it.speaking, volume = it.volume))
                            }
                        }
                    } catch (e: Exception) {
                        LoggerUtil.error(TAG, "collect voiceVolumeFlow >>> error!", e)
                    }
                }
            } catch (e: Exception) {
                if(e !is CancellationException) {
                    LoggerUtil.error(TAG, "startCollectVolumeData collectLatest >>> error!", e)
                }
            }
        }
    }

    /**
     * 收集voiceState的变化
     */
    private fun startCollectVoiceStateData(squadInfoStorage: SquadInfoStorage): Job {
        return coroutineScope.launch(Dispatchers.IO) {
            try {
                VoiceEngine.newInstance().voiceUserFlow.collect {
                    LoggerUtil.debug("collect voiceUserFlow.")
                    try {
                        // Each emission is a collection of users, and the lock is taken per user,
                        // so other collectors can interleave between users.
                        it.forEach {
                            mUserVoiceLock.withLock {
                                squadInfoStorage.memberMap[it.userId]?.run {
                                    voiceFlow.tryEmit(voiceFlow.value.copy(microOff = it.muteSelf))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LoggerUtil.error(TAG, "collect voiceUserFlow >>> error!", e)
                    }
                }
            } catch (e: Exception) {
                if(e !is CancellationException) {
                    LoggerUtil.error(TAG, "startCollectVoiceStateData collectLatest >>> error!", e)
                }
            }
        }
    }

    /**
     * 监听麦克风静音状态
     */
    private fun startCollectMyMuteData(squadInfoStorage: SquadInfoStorage): Job {
        return coroutineScope.launch(Dispatchers.IO) {
            try {
                LoggerUtil.debug(TAG, "startCollectMuteData >>> start!")
                // collectLatest cancels handling of an older setting when a newer one arrives.
                VoiceEngine.newInstance().localMuteFlow.collectLatest { info ->
                    if(info == null) return@collectLatest
                    mUserVoiceLock.withLock {
                        squadInfoStorage.memberMap.forEach { entry ->
                            val voiceFlow = entry.value.voiceFlow
                            voiceFlow.tryEmit(
                                voiceFlow.value.copy(
                                    mute = info.muteOthers or (info.muteRemoteInfo[entry.value?.userId] == true)
                                )
                            )
                        }
                    }
                    LoggerUtil.debug(TAG, "startCollectMuteData >>> end!")
                }
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    LoggerUtil.error(TAG, "startCollectMuteData collectLatest >>> error!", e)
                } else {
                    LoggerUtil.debug(TAG, "startCollectMuteData collectLatest >>> cancel!")
                }
            }
        }
    }
}
