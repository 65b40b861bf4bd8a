/*
 * Keeps local squad state in step with the remote squad service. load checks the user ID, then
 * starts a background collector on the service's squad flow. For each sampled result, the
 * collector runs a fixed chain of processors against one shared SquadInfoStorage and then caches
 * that result. Every exposed property and flow reads straight from that storage. unload stops and
 * joins the collector before it pushes a cleaned result through the same chain. checkPreloadStatus
 * reruns only the preload step, against the cached result.
 */
package com.ll.avatar.mobile.squad

import android.content.Context

import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.obvivia.kmpozonelayer.domain.squad.SquadService
import com.obvivia.kmpozonelayer.domain.squad.api.AudienceModel
import com.obvivia.kmpozonelayer.domain.squad.api.SquadPlayingData
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.squad.entity.MySquadStatus
import com.ll.avatar.mobile.squad.entity.PreloadStatus
import com.ll.avatar.mobile.squad.entity.SquadEvent
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.avatar.mobile.squad.entity.SquadMember
import com.ll.avatar.mobile.squad.entity.SquadReadyStatus
import com.ll.avatar.mobile.squad.processor.RealSquadProcessChain
import com.ll.avatar.mobile.squad.processor.SquadCheckProcessor
import com.ll.avatar.mobile.squad.processor.SquadConvProcessor
import com.ll.avatar.mobile.squad.processor.SquadGameProcessor
import com.ll.avatar.mobile.squad.processor.SquadGameStatusProcessor
import com.ll.avatar.mobile.squad.processor.SquadMatchProcessor
import com.ll.avatar.mobile.squad.processor.SquadMemberVoiceProcessor
import com.ll.avatar.mobile.squad.processor.SquadMembersProcessor
import com.ll.avatar.mobile.squad.processor.SquadPreloadProcessor
import com.ll.avatar.mobile.squad.processor.SquadProcessor
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.tencent.mmkv.MMKV

import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class SquadContainer() : SquadModule {

    private val TAG = "SquadModule"
    private val logger = XLog.tag(TAG)
    /**
     * Assigned only in load. Reading it before load throws, because it is lateinit.
     */
    private lateinit var mUserID: String
    /**
     * Shared state that every processor reads and writes, and the source of every flow and flag
     * exposed below.
     */
    private val squadStorage = SquadInfoStorage()
    private var mContext: Context? = null
    override val coroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope(TAG)
    override val squadRepository: SquadService by lazy {
        OzoneLayer.squadService
    }
    override val mmkv: MMKV = squadStorage.mmkv

    /**
     * Each squad result passes through these processors in this list order. Those built with
     * coroutineScope launch into the container's scope, so unload's cancelChildren also stops
     * their work.
     */
    private val mSquadProcessors: LinkedList<SquadProcessor> =
        LinkedList<SquadProcessor>().apply {
            add(SquadCheckProcessor())
            add(SquadGameProcessor())
            add(SquadConvProcessor(coroutineScope))
            add(SquadMembersProcessor(coroutineScope))
            add(SquadMemberVoiceProcessor(coroutineScope))
            add(SquadPreloadProcessor(coroutineScope, logger))
            add(SquadMatchProcessor(coroutineScope, logger))
            add(SquadGameStatusProcessor(coroutineScope))
        }


    /**
     * When no squad result has arrived yet, the value is null and this reports false.
     */
    override val inSquad: Boolean
        get() = squadStorage.squadFlow.value?.isInSquad ?: false
    override val supportAudience: Boolean
        get() = squadStorage.supportAudience
    override val membersReady: Boolean
        get() = squadStorage.membersReady
    override fun isFormalMember(): Boolean = squadStorage.isFormalMember
    override val formalMemberAmount: Int
        get() = squadStorage.formalAmount
    override val supportMatch: Boolean
        get() = squadStorage.squadFlow.value?.data?.isSupportMatch ?: false

    override val squadFlow: StateFlow<SquadInfoResult?> = squadStorage.squadFlow
    override val squadGameFlow: StateFlow<SquadGameInfoModel?> = squadStorage.squadGameFlow
    override val squadConvFlow: StateFlow<ConvUniqueKey?> = squadStorage.squadConvFlow
    override val playingDataFlow: StateFlow<SquadPlayingData?> = squadStorage.playingDataFlow
    override val membersFlow: StateFlow<List<SquadMember>?> = squadStorage.membersFlow
    override val audiencesFlow: StateFlow<List<AudienceModel>?> = squadStorage.audiencesFlow
    override val audienceCountFlow: StateFlow<Int> = squadStorage.audienceCountFlow
    override val squadReadyFlow: StateFlow<SquadReadyStatus> = squadStorage.squadReadyFlow
    override val myStatusFlow: StateFlow<MySquadStatus> = squadStorage.myStatusFlow
    override val chatHasNewMsg: StateFlow<Boolean> = squadStorage.chatHasNewMsg
    override val squadEventFlow: SharedFlow<SquadEvent> = squadStorage.squadEventFlow


    /**
     * A missing or blank user ID throws IllegalArgumentException before anything starts. Any later
     * failure is rethrown as ExceptionInInitializerError. collectSquadInfo only launches a job, so
     * load returns without waiting for the first squad result.
     */
    override suspend fun load(context: Context, paramsSupplier: ParamsSupplier?) {
        mUserID = paramsSupplier?.getString(ProfileModule.PARAM_KEY_USER_ID) ?: ""
        if (mUserID.isBlank()) {
            throw IllegalArgumentException("$TAG load params error! userId=$mUserID")
        }
        try {
            logger.i("$TAG >>> load")
            mContext = context
            collectSquadInfo()
        } catch (e: Exception) {
            logger.e("$TAG >>> load error! userId=$mUserID", e)
            throw ExceptionInInitializerError(e)
        }
    }

    override suspend fun unload() {
        try {
            logger.i("$TAG >>> unload Start.")
            // Cancelling and then joining every child makes sure no sampled result is still being
            // handled while the cleaned result goes through the chain.
            coroutineScope.coroutineContext.cancelChildren()
            coroutineScope.coroutineContext[Job]?.children?.forEach { it.join() }
            // The cleaned result goes through the full chain, so the storage and its flows reflect
            // the cleared state.
            val clean = squadRepository.clean()
            handelSquadInfoResult(clean)
        } catch (e: Exception) {
            logger.e("$TAG >>> unload error!", e)
            throw RuntimeException(e)
        }
    }

    /**
     * Acts only when preload is FAILED. It resets the status to NONE, then runs a one-processor
     * chain over the last cached result. If no SquadPreloadProcessor is registered, nothing
     * happens.
     */
    override suspend fun checkPreloadStatus() {
        logger.i("$TAG >>> checkPreloadStatus preloadStatus=${squadStorage.preloadStatus}")
        if (squadStorage.preloadStatus == PreloadStatus.FAILED) {
            val processor = mSquadProcessors.firstOrNull { it is SquadPreloadProcessor }
            if (processor != null) {
                logger.i("$TAG >>> checkPreloadStatus retry preload.")
                squadStorage.preloadStatus = PreloadStatus.NONE
                RealSquadProcessChain(listOf(processor)).doProcess(
                    squadStorage.cacheSquadResult,
                    squadStorage
                )
            }
        }
    }

    override fun triggerAutoReady(squadID: String) {
        // Non-suspending emit, so callers need no coroutine. The Boolean result of tryEmit is
        // ignored.
        squadStorage.autoReadyTrigger.tryEmit(squadID)
    }

    override fun cleanChatUnread() {
        squadStorage.chatHasNewMsg.tryEmit(false)
    }

    override fun isLeader(userID: String): Boolean {
        // With no squad loaded, the left side is null, so this returns false.
        return squadStorage.squadFlow.value?.data?.leaderUserId == userID
    }

    override fun isSquadMember(userID: String): Boolean {
        return squadStorage.memberMap.containsKey(userID)
    }

    /**
     * sample(1000) passes on at most the newest value at each one-second tick. For example,
     * results arriving at 100 ms and 600 ms produce only the 600 ms one, at the 1000 ms tick.
     * collectLatest cancels a handler still running when a newer sample arrives.
     */
    private fun collectSquadInfo(): Job = coroutineScope.launch(Dispatchers.IO) {
        squadRepository.squadFlow
            .sample(1000)
            .collectLatest { handelSquadInfoResult(it) }
    }

    /**
     * Errors are logged and swallowed so one failing result does not end the collector.
     * cacheSquadResult is updated only when the whole chain finishes without throwing.
     */
    private suspend fun handelSquadInfoResult(infoResult: SquadInfoResult?) {
        try {
            // A new chain is built for each result over the same shared processor list.
            val realSquadProcessChain = RealSquadProcessChain(mSquadProcessors)
            realSquadProcessChain.doProcess(infoResult, squadStorage)
            squadStorage.cacheSquadResult = infoResult
        } catch (e: Exception) {
            logger.e("collectSquadInfo >>> error!", e)
        }
    }
}
