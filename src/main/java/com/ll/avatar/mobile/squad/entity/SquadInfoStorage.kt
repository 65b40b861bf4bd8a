/*
 * Holds one squad session's state: a per-squad MMKV store, a synchronized member map, flows that
 * observers collect, plain counters and flags, and handles of background jobs. ensureMMKV wipes
 * the persisted store when a different squad ID arrives. reset puts most flows and counters back
 * to their initial values and cancels and clears every stored job. isMeReady reads the current
 * user's entry from the member map.
 */
package com.ll.avatar.mobile.squad.entity

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.obvivia.kmpozonelayer.domain.squad.api.AudienceModel
import com.obvivia.kmpozonelayer.domain.squad.api.SquadPlayingData
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.tencent.mmkv.MMKV
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

class SquadInfoStorage {
    val mmkv = MMKV.mmkvWithID("squad")

    /**
     * Insertion-ordered map in a synchronized wrapper: single get and put calls are locked, but
     * iterating it needs manual synchronization on the map.
     */
    val memberMap: MutableMap<String, SquadMember> = Collections.synchronizedMap(
        LinkedHashMap()
    )
    val squadFlow = MutableStateFlow<SquadInfoResult?>(null)
    val squadReadyFlow = MutableStateFlow<SquadReadyStatus>(SquadUnReady)
    val squadGameFlow = MutableStateFlow<SquadGameInfoModel?>(null)
    val squadConvFlow = MutableStateFlow<ConvUniqueKey?>(null)

    val playingDataFlow = MutableStateFlow<SquadPlayingData?>(null)
    val membersFlow = MutableStateFlow<List<SquadMember>?>(null)
    val audiencesFlow = MutableStateFlow<List<AudienceModel>?>(null)
    /**
     * Replays the last 5 events to new collectors and buffers 10 more, so tryEmit fails only when
     * that buffer is full behind a slow collector.
     */
    val squadEventFlow = MutableSharedFlow<SquadEvent>(5, 10)
    val audienceCountFlow = MutableStateFlow<Int>(0)

    val myStatusLock = Mutex()
    val myStatusFlow = MutableStateFlow(MySquadStatus())

    var readyAmount = 0
    /**
     * Unlike readyAmount, this and the two flags below are left untouched by reset.
     */
    var formalAmount = 0
    var membersReady = false
    var supportAudience = false
    var isFormalMember: Boolean = false

    var hasReadyOnce = false

    var cacheSquadResult: SquadInfoResult? = null

    val autoReadyTrigger = MutableStateFlow<String?>(null)

    var convEventJob: Job? = null
    var leavingMemberJob: Job? = null
    var countDownJob: Job? = null
    var volumeCollectJob: Job? = null
    var myMuteCollectJob: Job? = null
    var voiceStateCollectJob: Job? = null
    var audienceFetchJob: Job? = null

    //游戏预加载
    var preloadStatus = PreloadStatus.NONE
    var lastReportPreloadProcess: Int? = null
    var preloadJob: Job? = null
    var matchingJob: Job? = null

    val chatHasNewMsg = MutableStateFlow(false)
}

// Clears the squad storage when it belongs to a different squad
fun SquadInfoStorage.ensureMMKV(squadID: String) {
    // A missing key reads as null, so a fresh store is also cleared and stamped; a store holding
    // "A" called with "B" is wiped and then holds "B", while a call with "A" keeps its data.
    if (mmkv.getString("squadID", null) != squadID) {
        mmkv.clearAll()
        mmkv.encode("squadID", squadID)
    }
}

fun SquadInfoStorage.reset(squadInfoResult: SquadInfoResult?) {
    readyAmount = 0
    supportAudience = false
    hasReadyOnce = false
    memberMap.run {
        clear()
    }
    // tryEmit on a MutableStateFlow always succeeds, so each value is set at once, and squadFlow
    // may become null.
    squadFlow.tryEmit(squadInfoResult)
    myStatusFlow.tryEmit(MySquadStatus())
    squadReadyFlow.tryEmit(SquadUnReady)
    playingDataFlow.tryEmit(null)
    membersFlow.tryEmit(null)
    audiencesFlow.tryEmit(null)
    squadConvFlow.tryEmit(null)
    // Clears only the replay cache, so later collectors see no earlier events.
    squadEventFlow.resetReplayCache()
    audienceCountFlow.tryEmit(0)

    chatHasNewMsg.tryEmit(false)

    // Each job is cancelled and its handle nulled, so a later reset's cancel calls do nothing.
    convEventJob?.cancel()
    convEventJob = null
    leavingMemberJob?.cancel()
    leavingMemberJob = null
    countDownJob?.cancel()
    countDownJob = null
    volumeCollectJob?.cancel()
    volumeCollectJob = null
    myMuteCollectJob?.cancel()
    myMuteCollectJob = null
    voiceStateCollectJob?.cancel()
    voiceStateCollectJob = null
    audienceFetchJob?.cancel()
    audienceFetchJob = null

    preloadStatus = PreloadStatus.NONE
    lastReportPreloadProcess = null
    preloadJob?.cancel()
    preloadJob = null

    matchingJob?.cancel()
    matchingJob = null
}

// Users not in the member map count as ready
fun SquadInfoStorage.isMeReady(): Boolean {
    // If no member entry matches, including when no user is logged in, the result is true.
    val myself = memberMap[LoginModule.get().currentUser?.userID ?: ""]
    return myself?.ready ?: true
}
