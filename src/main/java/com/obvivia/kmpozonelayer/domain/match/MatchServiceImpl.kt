/*
 * Keeps the client-side matchmaking state for single and team matches and turns push payloads,
 * server responses and local timers into two outputs: a state flow (_matchFlow) and an ordered
 * event stream (_matchEventFlow). initialize must run first. It starts collectors on both flows,
 * restores a match already in progress from the server, and subscribes to the match push topics.
 * The handle* methods decode a push payload, update _matchFlow and emit through
 * safeEmitMatchEvent, which drops out-of-order events. When decoding fails, or local data is
 * missing or a refresh is running, refreshMatchDataWithEvent refetches the match status and
 * rebuilds both the state and the event. The timer and refresh jobs are single slots held in
 * fields, and startCancelMutex makes start and cancel requests run one at a time.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.ext.isServerErrorCode
import com.obvivia.kmpozonelayer.domain.match.api.CommonMatchResponse
import com.obvivia.kmpozonelayer.domain.match.api.CurrentPlayingResponse
import com.obvivia.kmpozonelayer.domain.match.api.JoinGameResponse
import com.obvivia.kmpozonelayer.domain.match.api.MatchState
import com.obvivia.kmpozonelayer.domain.match.api.MatchStatusResponse
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.SquadStateChangePushData
import com.obvivia.kmpozonelayer.domain.squad.api.PlayConfig
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.executeRequestWithRetry
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.contextScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * 匹配服务具体实现类
 */
class MatchServiceImpl(
    val layerContext: LayerContext,
    val coroutineScope: CoroutineScope,
) : MatchService {
    companion object {
        private const val TAG = "MatchServiceImpl"
    }

    // UI状态
    private val _matchFlow = MutableStateFlow(MatchResult(MatchMode.NONE, ClientMatchStatus.NONE))

    // 事件流
    private val _matchEventFlow = MutableSharedFlow<MatchEvent>(replay = 1, extraBufferCapacity = 10)
    /**
     * Held for the whole of startSingleMatch, cancelSingleMatch, startTeamMatch and
     * cancelTeamMatch, so a start and a cancel never overlap; matchReady, joinGame, leaveGame and
     * playSingleGame do not take it.
     */
    private val startCancelMutex = Mutex()

    override val matchFlow: Flow<MatchResult>
        get() = _matchFlow


    override val matchEventFlow: Flow<MatchEvent>
        get() = _matchEventFlow

    /**
     * Read once from the initial MatchResult at construction, so later copies stored into
     * _matchFlow do not change which flow is exposed here.
     */
    private val _matchReadyCountdownFlow = _matchFlow.value.matchReadyCountdownFlow
    override val matchReadyCountdownFlow: Flow<Int>
        get() = _matchReadyCountdownFlow

    /**
     * The getter reads matchingTimeFLow at call time, so it works even though that field is
     * declared below it.
     */
    override val matchWaitTimeFLow: Flow<Int>
        get() = matchingTimeFLow
    /**
     * Also read once from the initial MatchResult; handleReturnQueue reads its current value to
     * restart the matching timer.
     */
    private val matchingTimeFLow = _matchFlow.value.matchWaitTimeFLow

    // 匹配状态
    override val matchDataCache: MatchResult
        get() = _matchFlow.value

    /**
     * countdownJob runs the ready countdown and matchingTimeJob runs the matching timer;
     * startMatchReadyCountdown and startMatchingTime each cancel both before launching, so at most
     * one of the two is started at a time.
     */
    private var countdownJob: Job? = null
    private var matchingTimeJob: Job? = null
    private var pollingJob: Job? = null
    /**
     * The single in-flight status refresh. refreshMatchDataWithEvent cancels and replaces it
     * unless forceRefresh is false, and checkAndRefreshing treats an active job as a sign that
     * local data is about to change.
     */
    private var refreshJob: Job? = null

    /**
     * 数据仓库
     */
    private val matchSquadRepository: MatchRepository by lazy {
        // Created on first use and bound to the service's coroutineScope.
        MatchRepository(coroutineScope)
    }
    private val json: Json by lazy {
        matchJson()
    }

    /**
     * 保证 matchEvent 事件顺序的上一个事件
     */
    private var lastEvent: MatchEvent? = null
    /**
     * Guards the compare, emit and store steps in safeEmitMatchEvent so that two concurrent
     * emitters cannot both pass the ordering check against the same lastEvent;
     * handleAssignConnection reads lastEvent without taking it.
     */
    private val safeEmitMutex = Mutex()

    /**
     * 初始化
     */
    fun initialize() {
        // 匹配状态监听
        coroutineScope.launch {
            // State is collected on coroutineScope, while events are collected on contextScope
            // below.
            _matchFlow.collect(matchStateCollector)
        }
        // 匹配事件处理
        contextScope.launch {
            // The event flow replays one event, so this collector still receives the latest event
            // even if an emit happened before it subscribed.
            _matchEventFlow.collect(matchEventCollector)
        }
        // 初始化匹配信息
        coroutineScope.launch {
            // Restores a match that was already running when the service started, such as after an
            // app restart, so the UI state and timers pick up where the server is.
            val matchPlayingResult = getCurrentPlaying()
            KotLog.d(TAG, "initMatchData >>> $matchPlayingResult")
            val matchPlaying = matchPlayingResult.value ?: return@launch
            // A failed fetch, a missing body or a server report of not matching leaves the state
            // at its initial NONE values.
            if (!matchPlayingResult.isSuccess || matchPlaying.isMatching.not()) return@launch
            val matchInfo = matchPlaying.matchInfo ?: return@launch
            val matchTicketId = matchInfo.matchTicketId ?: return@launch
            val gameId = matchInfo.gameId
            // If any of the ticket, the status or the game detail is missing, restoration stops
            // before _matchFlow is touched.
            val matchData = getMatchStatus(matchTicketId).value ?: return@launch
            val squad = OzoneLayer.squadService.getCurrentSquadInfo()
            // An empty or missing squad id means a single match; any squad id means a team match.
            val squadId = squad.value?.mySquad?.squadId
            val gameDetail = OzoneLayer.gameService.gameDetailCache.load(gameId)
                ?.game_detail ?: return@launch
            val matchResult = _matchFlow.value.copy(
                mode = if (squadId.isNullOrBlank()) MatchMode.SINGLE_MATCH else MatchMode.TEAM_MATCH,
                clientMatchStatus = matchData.parseClientMatchStatus(),
                data = matchData,
                gameDetailInfo = gameDetail
            )
            _matchFlow.value = matchResult
            // Only MATCHING and WAIT_MEMBER_READY produce an event. Any other status keeps the
            // restored state but emits nothing and starts no timer.
            val matchEvent: MatchEvent = when (matchResult.clientMatchStatus) {
                ClientMatchStatus.MATCHING -> MatchEvent.Start(matchResult)
                ClientMatchStatus.WAIT_MEMBER_READY -> MatchEvent.MemberReady(matchTicketId)
                else -> return@launch
            }
            safeEmitMatchEvent(matchEvent)
            // Timers restart from the server's numbers: the matching timer from matchWaitSeconds,
            // or the ready countdown from countdownSeconds, which falls back to 0 when the
            // assignment details are missing.
            when (matchEvent) {
                is MatchEvent.MemberReady -> startMatchReadyCountdown(
                    matchData.assignmentDetailInfo?.countdownSeconds?.toInt() ?: 0
                )

                is MatchEvent.Start -> startMatchingTime(matchData.matchWaitSeconds.toInt())
                else -> {
                    KotLog.d(TAG, "initMatchData#matchEvent-> $matchEvent")
                }
            }
        }
        contextScope.launch {
            // Subscribes to all match topics at once and hands every push to matchPushCollector
            // for this instance; the subscription lives as long as contextScope.
            val multiSubscript =
                OzoneLayer.subscriptionService.multiSubscript(matchTopics, matchTopicSupplier(this@MatchServiceImpl))
            multiSubscript.collect(matchPushCollector(this@MatchServiceImpl))
        }
    }

    /**
     * 处理队伍状态通知
     */
    internal suspend fun handleSquadStatusChange(payloadJson: String) {
        // If the payload cannot be decoded, the stored ticket is refetched with a Start event
        // instead. With no stored ticket the empty string makes the refresh log and do nothing.
        val squadStateData = try {
            json.decodeFromString(SquadStateChangePushData.serializer(), payloadJson)
        } catch (e: Exception) {
            // 解析失败尝试刷新匹配信息
            refreshMatchDataWithEvent(
                _matchFlow.value.data?.matchTicketId ?: "",
                MatchEvent.Start(_matchFlow.value),
                gameId = OzoneLayer.squadService.squadCache?.gameId
            )
            KotLog.e(TAG, "handleSquadStatusChange : $e")
            return
        }
        // Only a squad moving into matching starts anything here; all other squad states are
        // ignored.
        if (squadStateData.status != SquadState.TEAM_STATUS_MATCHING) return
        // When the push carries no ticket, it is fetched with retries under
        // matchTicketIdPredicate; if that also yields nothing, the ticket stays null.
        val matchTicketId = squadStateData.matchTicketId ?: run {
            val matchTicketResult = executeRequestWithRetry(
                retryCondition = matchTicketIdPredicate,
                fetchOperation = matchTicketIdRequest(squadStateData),
            )
            matchTicketResult?.value?.squadPlayingData?.matchTicketId
        }
        // The game id comes from the squad cache when present, otherwise from a retried squad info
        // request; it may still end up null.
        val gameId = OzoneLayer.squadService.squadCache?.gameId ?: run {
            executeRequestWithRetry(
                fetchOperation = gameIdRequest(),
            )?.value?.mySquad?.gameId
        }
        // Without a ticket there is nothing to refresh. A null gameId is still passed on, in which
        // case the Start refresh starts the matching timer and then stops because no game detail
        // can be loaded.
        if (matchTicketId == null) {
            KotLog.e(TAG, "handleSquadStatusChange : matchTicketId is null")
            return
        }
        // Only the event type matters here, because refreshMatchDataWithEvent rebuilds a Start
        // event with the freshly fetched snapshot.
        refreshMatchDataWithEvent(
            matchTicketId, MatchEvent.Start(_matchFlow.value), MatchMode.TEAM_MATCH, gameId
        )
    }

    /**
     * 处理所有资源就绪通知
     */
    internal suspend fun handleAssignConnection(payloadJson: String) {
        val matchAssignData = try {
            json.decodeFromString(MatchAssignPushData.serializer(), payloadJson)
        } catch (e: Exception) {
            // 解析失败尝试刷新匹配信息
            refreshMatchDataWithEvent(
                _matchFlow.value.data?.matchTicketId ?: "",
                MatchEvent.AssignConnectInfo(_matchFlow.value)
            )
            KotLog.e(TAG, "handleAssignConnection: $e")
            return
        }
        // Only squad members get the ticket check. If the push ticket differs from the stored one,
        // it is still accepted when the last emitted event carries that ticket. For example, with
        // stored ticket A and last event ticket B, a push for B is processed but a push for C is
        // ignored.
        val inSquad = OzoneLayer.squadService.isInSquad()
        if (inSquad && _matchFlow.value.data?.matchTicketId != matchAssignData.matchTicketId) {
            // 只处理有效事件
            val lastEvent = this.lastEvent
            // 同一匹配流程不忽略
            if (lastEvent?.matchTicketId != matchAssignData.matchTicketId) {
                KotLog.d(
                    TAG,
                    "ignore match_assign >>> lastEvent(${lastEvent?.name},${lastEvent?.matchTicketId})" +
                            " matchAssignData(${matchAssignData.matchTicketId})"
                )
                return
            }
        }

        // When a refresh is in flight or no match data exists yet, the push is turned into a
        // refresh and this handler stops, so it does not write over data that is still arriving.
        if (checkAndRefreshing(
                matchAssignData.matchTicketId,
                MatchEvent.AssignConnectInfo(_matchFlow.value)
            )
        ) {
            return
        }
        // Marks the match END and stores the connect ticket from the push; the rest of the stored
        // data is kept.
        val newData = _matchFlow.value.copy(
            clientMatchStatus = ClientMatchStatus.END,
            data = _matchFlow.value.data?.copy(
                connectTicket = matchAssignData.connectTicket
            ),
        )
        _matchFlow.value = newData
        safeEmitMatchEvent(MatchEvent.AssignConnectInfo(newData))
    }

    /**
     * 处理验证失败续排队列
     */
    internal suspend fun handleReturnQueue(payloadJson: String) {
        val squadReturnQueueData = try {
            json.decodeFromString(ReturnMatchQueenPushData.serializer(), payloadJson)
        } catch (e: Exception) {
            refreshMatchDataWithEvent(
                _matchFlow.value.data?.matchTicketId ?: "",
                MatchEvent.ReturnMatching(0, e.message ?: "", emptyList(), _matchFlow.value)
            )
            KotLog.e(TAG, "handleReturnQueue  : $e")
            return
        }
        // Returns to MATCHING and drops the old assignment details, because the earlier assignment
        // no longer applies.
        val matchingResult = _matchFlow.value.copy(
            clientMatchStatus = ClientMatchStatus.MATCHING,
            data = _matchFlow.value.data?.copy(
                matchState = MatchState.MATCHSTATE_MATCHING,
                assignmentDetailInfo = null
            )
        )
        _matchFlow.value = matchingResult
        // ReturnMatching is emitted before Start, and each passes the ordering check in
        // safeEmitMatchEvent on its own.
        safeEmitMatchEvent(
            MatchEvent.ReturnMatching(
                code = squadReturnQueueData.code,
                message = squadReturnQueueData.message,
                triggerUserIds = squadReturnQueueData.triggerUserIds ?: emptyList(),
                snapShot = matchingResult
            )
        )
        safeEmitMatchEvent(MatchEvent.Start(matchingResult))
        // Restarts the matching timer from the last value the wait-time flow exposed, rather than
        // from a server value.
        startMatchingTime(matchingTimeFLow.value)
    }

    /**
     * 处理用户加载进度同步
     */
    internal suspend fun handleMatchPlayerReady(payloadJson: String) {
        val userStateData = try {
            json.decodeFromString(MatchReadyPushData.serializer(), payloadJson)
        } catch (e: Exception) {
            refreshMatchDataWithEvent(
                _matchFlow.value.data?.matchTicketId ?: "",
                MatchEvent.MemberReady(_matchFlow.value.data?.matchTicketId ?: "")
            )
            KotLog.e(TAG, "MATCH_PLAYER_READY_NTF: $e")
            return
        }
        // The countdown is cancelled as soon as everyone is ready, before the ticket and refresh
        // checks, so it stops even when this push ends up deferring to a refresh.
        if (userStateData.allReady == true) {
            countdownJob?.cancel()
        }
        if (checkAndRefreshing(
                userStateData.matchTicketId,
                MatchEvent.MemberReady(userStateData.matchTicketId)
            )
        ) {
            return
        }
        // Without assignment details there is no player list to patch, so the full status is
        // fetched instead.
        val assignmentDetailInfo = _matchFlow.value.data?.assignmentDetailInfo ?: run {
            refreshMatchDataWithEvent(
                userStateData.matchTicketId,
                MatchEvent.MemberReady(userStateData.matchTicketId)
            )
            return
        }
        // Only the entry whose userId matches gets the new readyTime. An unknown user leaves the
        // list unchanged, but the state is still set and the event is still emitted.
        val newList = assignmentDetailInfo.playerList.map { playerInfo ->
            if (playerInfo.userId == userStateData.userId) {
                playerInfo.copy(
                    readyTime = userStateData.readyTime,
                )
            } else {
                playerInfo
            }
        }
        _matchFlow.update {
            it.copy(
                clientMatchStatus = ClientMatchStatus.WAIT_MEMBER_READY,
                data = it.data?.copy(
                    assignmentDetailInfo = assignmentDetailInfo.copy(
                        playerList = newList,
                    )
                )
            )
        }
        // A MemberReady whose eventNum equals the previous MemberReady's is always let through by
        // safeEmitMatchEvent, so repeated ready pushes each reach the collectors.
        safeEmitMatchEvent(MatchEvent.MemberReady(userStateData.matchTicketId))
    }

    /**
     * 匹配失败
     */
    internal suspend fun handleMatchFailed(payloadJson: String) {
        // Both timers are stopped before decoding, so even an unreadable failure payload halts
        // them.
        countdownJob?.cancel()
        matchingTimeJob?.cancel()
        // Captured before the change, so lastClientMatchStatus reports the status the match was in
        // before it became END.
        val matchResult = _matchFlow.value
        val squadMatchFailedData = try {
            json.decodeFromString<MatchFailurePushData>(payloadJson)
        } catch (e: Exception) {
            // The Failed event built here has code 0 and NONE as its previous status;
            // refreshMatchDataWithEvent passes Failed events through unchanged.
            refreshMatchDataWithEvent(
                _matchFlow.value.data?.matchTicketId
                    ?: "",
                MatchEvent.Failed(0, e.message ?: "", emptyList(), _matchFlow.value, ClientMatchStatus.NONE)
            )
            KotLog.e(TAG, "MATCH_FAIL_NTF: $e")
            return
        }
        val matchFailedResult = matchResult.copy(
            clientMatchStatus = ClientMatchStatus.END
        )
        _matchFlow.value = matchFailedResult
        safeEmitMatchEvent(
            MatchEvent.Failed(
                code = squadMatchFailedData.code,
                message = squadMatchFailedData.message,
                triggerUserIds = squadMatchFailedData.triggerUserIds ?: emptyList(),
                snapShot = matchFailedResult,
                lastClientMatchStatus = matchResult.clientMatchStatus
            )
        )
    }

    /**
     * 匹配成功
     */
    internal suspend fun handleMatchSucceed(payload: String) {
        // Matching is over once a match is found, so the matching timer stops even if decoding
        // fails.
        matchingTimeJob?.cancel()
        val matchSucceedData = try {
            json.decodeFromString<MatchSucceedPushData>(payload)
        } catch (e: Exception) {
            refreshMatchDataWithEvent(
                _matchFlow.value.data?.matchTicketId
                    ?: "",
                MatchEvent.Succeed(_matchFlow.value)
            )
            KotLog.e(TAG, "MATCH_SUCCESS_NTF: $e")
            return
        }
        val assignmentDetail = matchSucceedData.assignmentDetail
        KotLog.d(TAG, "assignmentDetail: $assignmentDetail")
        val countdownSeconds = assignmentDetail.countdownSeconds.toInt()
        // The ready countdown starts from the push's countdownSeconds before the ticket check, so
        // it runs even when the update below is handed to a refresh.
        startMatchReadyCountdown(countdownSeconds)
        if (checkAndRefreshing(
                matchSucceedData.matchTicketId,
                MatchEvent.Succeed(_matchFlow.value)
            )
        ) {
            return
        }
        // Moves to WAIT_MEMBER_READY and stores the new assignment, which handleMatchPlayerReady
        // later patches per player.
        val matchSucceedResult = _matchFlow.value.copy(
            clientMatchStatus = ClientMatchStatus.WAIT_MEMBER_READY,
            data = _matchFlow.value.data?.copy(
                assignmentDetailInfo = assignmentDetail
            )
        )
        _matchFlow.value = matchSucceedResult
        safeEmitMatchEvent(MatchEvent.Succeed(matchSucceedResult))
    }

    /**
     * 安全的事件推送
     * 必须等待上一个事件处理完毕后才会发送下一个事件
     */
    private suspend fun safeEmitMatchEvent(newEvent: MatchEvent) {
        safeEmitMutex.withLock {
            val lastEvent = this.lastEvent
            KotLog.d(
                TAG,
                "safeEmitMatchEvent >>> lastEvent =(${lastEvent?.matchTicketId},${lastEvent?.name},${lastEvent?.eventNum})" +
                        " , newEvent =( ${newEvent.matchTicketId},${newEvent.name},${newEvent.eventNum})"
            )
            // 只处理有效事件
            @Suppress("ReplaceCallWithBinaryOperator")
            val invalid = if (lastEvent is MatchEvent.MemberReady && newEvent.eventNum == lastEvent.eventNum) {
                false
            } else {
                newEvent.eventNum <= (lastEvent?.eventNum ?: 0)
                        && lastEvent?.isAvailableEvent == true
            }
            if (invalid) return
            KotLog.d(TAG, "safeEmitMatchEvent >>> $newEvent")
            val event = newEvent
            // Emitting while the lock is held keeps events in order; it only suspends if the extra
            // buffer of 10 is full.
            _matchEventFlow.emit(event)
            this.lastEvent = event
        }
    }

    /**
     * 开始倒计时
     * @param countdownSeconds 秒
     */
    private fun startMatchReadyCountdown(countdownSeconds: Int) {
        // Negative values start nothing; zero still launches a countdown.
        if (countdownSeconds < 0) return
        // 取消之前的协程
        matchingTimeJob?.cancel()
        countdownJob?.cancel()
        // 启动新的协程
        countdownJob = coroutineScope.launch {
            runMatchReadyCountdown(countdownSeconds, this@MatchServiceImpl)
        }
    }

    /**
     * Stops every job and resets mode, status and data. gameDetailInfo and lastEvent are kept, so
     * the ordering check still compares against the event from before the reset.
     */
    fun clean() {
        refreshJob?.cancel()
        countdownJob?.cancel()
        matchingTimeJob?.cancel()
        pollingJob?.cancel()
        _matchFlow.update {
            it.copy(mode = MatchMode.NONE, clientMatchStatus = ClientMatchStatus.NONE, data = null)
        }
    }

    /**
     * 检查并立即刷新匹配数据
     *
     */
    private fun checkAndRefreshing(
        matchTicketId: String,
        matchEvent: MatchEvent
    ): Boolean {
        // Returns true when a refresh is running or no match data exists. In that case it starts a
        // new forced refresh with the caller's ticket and event, cancelling any running one, and
        // the caller must not apply its own update.
        val refreshing = (refreshJob?.isActive == true) || _matchFlow.value.data == null
        KotLog.d(
            TAG,
            "checkAndRefreshing($matchTicketId) >>> refreshJob = ${refreshJob?.isActive} , " +
                "matchData = ${_matchFlow.value.data == null} "
        )
        if (refreshing) {
            refreshMatchDataWithEvent(matchTicketId, matchEvent)
        }
        return refreshing
    }


    private fun pollingMatchData(newEvent: MatchEvent, matchTicketId: String) {
        if (newEvent.isAvailableEvent) {
            if (pollingJob == null || pollingJob?.isActive == false) {
                pollingJob = contextScope.launch {
                    KotLog.d(TAG, "start >>> pollingJob ")
                    var times = 0
                    while (true) {
                        KotLog.d(TAG, "polling execute >>> ${times++} times")
                        delay(3 * 1000)
                        refreshMatchDataWithEvent(matchTicketId, forceRefresh = false)
                    }
                }
                return
            }
        }
        if (newEvent.isAvailableEvent.not()) {
            KotLog.d(TAG, "cancel >>> pollingJob ")
            pollingJob?.cancel()
        }
    }

    /**
     * 刷新匹配数据
     * 合并重复的请求
     * @param matchTicketId 匹配码
     * @param event 匹配事件
     */
    private fun refreshMatchDataWithEvent(
        matchTicketId: String,
        event: MatchEvent? = null,
        mode: MatchMode? = null,
        gameId: String? = null,
        forceRefresh: Boolean = true
    ) {
        // This is the path taken by the decode-failure branches when no match is stored, because
        // they pass an empty string.
        if (matchTicketId.isEmpty()) {
            KotLog.e(TAG, "refreshMatchData >>> matchTicketId is null or empty!")
            return
        }
        // A non-forced call leaves a running refresh alone. The default forced call cancels it, so
        // the most recent caller's event is the one that gets emitted.
        if (forceRefresh.not() && refreshJob?.isActive == true) return
        refreshJob?.cancel()
        refreshJob = coroutineScope.launch {
            val matchData = getMatchStatus(matchTicketId)
            if (matchData.isSuccess.not()) {
                KotLog.e(
                    TAG, "refreshMatchData(matchTicketId = $matchTicketId,event = ${event?.name}) failed>>> " +
                        "$matchData"
                )
                // Only server error codes end the match and emit Failed with the server's code and
                // message; any other failure just logs and leaves both the state and the timers as
                // they were.
                if (matchData.error?.isServerErrorCode() == true) {
                    matchingTimeJob?.cancel()
                    countdownJob?.cancel()
                    val preMatchFlow = _matchFlow.value
                    val matchResult = preMatchFlow.copy(clientMatchStatus = ClientMatchStatus.END)
                    _matchFlow.value = matchResult
                    val failedEvent = MatchEvent.Failed(
                        code = matchData.error!!.errorCode,
                        message = matchData.error!!.errorMessage ?: "",
                        triggerUserIds = emptyList(),
                        snapShot = matchResult,
                        lastClientMatchStatus = preMatchFlow.clientMatchStatus
                    )
                    safeEmitMatchEvent(failedEvent)
                }
                return@launch
            }
            // Game detail is loaded only when a gameId is given; otherwise the stored
            // gameDetailInfo is kept.
            val gameDetail = gameId?.let {
                OzoneLayer.gameService.gameDetailCache.load(it)?.game_detail
            }?.also {
                KotLog.d(TAG, "refreshMatchData(event = ${event?.name}) >>> gameDetail = $it")
            }
            // For Start, the matching timer restarts from the server's matchWaitSeconds before the
            // game detail check. A missing detail therefore leaves the timer running while the
            // state stays unchanged.
            if (event is MatchEvent.Start) {
                matchData.value?.let {
                    startMatchingTime(it.matchWaitSeconds.toInt())
                }
                if (gameDetail == null) {
                    KotLog.e(
                        TAG, "refreshMatchData(event = ${event.name}) >>> gameDetail is null!"
                    )
                    return@launch
                }
            }
            val preMatchFlow = _matchFlow.value
            // Mode changes only when given. The status is derived from the new response, falling
            // back to NONE when the body is missing, and the stored data is replaced by the
            // response.
            val calMatchFlow = preMatchFlow.copy(
                mode = mode ?: preMatchFlow.mode,
                clientMatchStatus = matchData.value?.parseClientMatchStatus() ?: ClientMatchStatus.NONE,
                data = matchData.value,
                gameDetailInfo = gameDetail ?: preMatchFlow.gameDetailInfo
            )
            KotLog.d(TAG, "refreshMatchData(event = ${event?.name}) >>> $calMatchFlow")
            // Start, Succeed and AssignConnectInfo are rebuilt around the new snapshot.
            // MemberReady, Failed, ReturnMatching and any other given event are emitted exactly as
            // passed.
            val customEvent = when (event) {
                is MatchEvent.Start -> MatchEvent.Start(calMatchFlow)
                is MatchEvent.Succeed -> MatchEvent.Succeed(calMatchFlow)
                is MatchEvent.AssignConnectInfo -> MatchEvent.AssignConnectInfo(calMatchFlow)
                else -> event
            }
            _matchFlow.update { calMatchFlow }
            // With no event given, one is derived from the new matchState. parseEvent reads
            // _matchFlow after the update above, so its snapshot is the new state.
            val matchEventAfterUpdate = customEvent ?: parseEvent(calMatchFlow.data?.matchState)
            matchEventAfterUpdate?.let {
                safeEmitMatchEvent(it)
            }
            KotLog.d(
                TAG,
                "refreshMatchData(matchTicketId = $matchTicketId,event = ${event?.name}) emitEvent >>> $customEvent"
            )
        }
    }

    /**
     * Maps the server match state to the event for that phase; any other state, or null, yields no
     * event.
     */
    private fun parseEvent(matchState: MatchState?) = when (matchState) {
        MatchState.MATCHSTATE_MATCHING -> MatchEvent.Start(_matchFlow.value)
        MatchState.MATCHSTATE_WAITING_READY -> MatchEvent.Succeed(_matchFlow.value)
        MatchState.MATCHSTATE_ASSIGN_SANDBOX -> MatchEvent.AssignConnectInfo(_matchFlow.value)
        else -> null
    }

    /**
     * 跟踪匹配时间
     * @param matchWaitSeconds 秒
     */
    private fun startMatchingTime(matchWaitSeconds: Int) {
        // Cancelling both jobs means the ready countdown stops whenever the matching timer starts.
        countdownJob?.cancel()
        matchingTimeJob?.cancel()
        matchingTimeJob = coroutineScope.launch {
            runMatchingTime(matchWaitSeconds, this@MatchServiceImpl)
        }
    }

    /**
     * 获取服务端的实时匹配信息
     */
    override suspend fun getCurrentPlaying(): FetchResult<CurrentPlayingResponse> {
        // Plain pass-through to the repository; initialize uses it to detect a match already
        // running.
        return matchSquadRepository.getCurrentPlaying()
    }

    /**
     * 获取具体的匹配信息
     */
    override suspend fun getMatchStatus(matchTicketId: String): FetchResult<MatchStatusResponse> {
        // Used by initialize and refreshMatchDataWithEvent to read the server's view of one
        // ticket.
        return matchSquadRepository.getMatchStatus(matchTicketId)
    }

    /**
     * 加入详情房间
     */
    override suspend fun joinGame(roomId: String): FetchResult<JoinGameResponse> {
        val joinGameResult = matchSquadRepository.joinGame(roomId)
        KotLog.d(TAG, "joinGame >>> : $joinGameResult")
        return joinGameResult
    }

    /**
     * 离开详情房间
     */
    override suspend fun leaveGame(roomId: String): FetchResult<EmptyModel> {
        val leaveGameResult = matchSquadRepository.leaveGame(roomId)
        KotLog.d(TAG, "leaveGame >>> : $leaveGameResult")
        return leaveGameResult
    }

    /**
     * 单排游玩
     */
    override suspend fun playSingleGame(
        gameId: String,
        gameVersion: String,
        playConfig: PlayConfig?
    ): FetchResult<CommonMatchResponse> {
        val surSinglePlayResult =
            matchSquadRepository.singlePlayGame(gameId, gameVersion, playConfig)
        KotLog.d(TAG, "playSingleGame >>> : $surSinglePlayResult")
        return surSinglePlayResult
    }

    /**
     * 退出单排匹配
     */
    override suspend fun cancelSingleMatch(matchTicketId: String): FetchResult<EmptyModel> {
        // On a successful cancel the timers stop, the state becomes END and the connect ticket and
        // assignment are cleared. A failed cancel changes neither the state nor the timers.
        startCancelMutex.withLock {
            val canceled = matchSquadRepository.singleCancelMatch(matchTicketId)
            KotLog.d(
                TAG, "cancelSingleMatch >>> : $canceled"
            )
            if (canceled.isSuccess) {
                matchingTimeJob?.cancel()
                countdownJob?.cancel()
                _matchFlow.update {
                    it.copy(
                        clientMatchStatus = ClientMatchStatus.END,
                        data = it.data?.copy(
                            connectTicket = null,
                            assignmentDetailInfo = null
                        )
                    )
                }
            }
            return canceled
        }
    }

    /**
     * 单排匹配
     */
    override suspend fun startSingleMatch(
        gameId: String,
        gameVersion: String,
        gamePackageId: String,
        gameMode: String?
    ): FetchResult<CommonMatchResponse> {
        // Leaves any squad before starting a single match. On success with a ticket, a forced
        // Start refresh runs in the background to load the state and start the timer, so this
        // returns before the state is updated.
        startCancelMutex.withLock {
            OzoneLayer.squadService.leaveSquad()
            val result =
                matchSquadRepository.singleMatch(gameId, gameVersion, gameMode, gamePackageId)
            if (result.isSuccess) {
                result.value?.matchTicketId?.let { matchTicketId ->
                    KotLog.d(TAG, "startSingleMatch >>> : $result")
                    refreshMatchDataWithEvent(
                        matchTicketId,
                        MatchEvent.Start(_matchFlow.value),
                        MatchMode.SINGLE_MATCH,
                        gameId
                    )
                }
            }
            return result
        }
    }

    @Suppress("LongMethod")
    /**
     * 用户准备
     */
    override suspend fun matchReady(assignmentId: String): FetchResult<EmptyModel> {
        val ready = matchSquadRepository.matchReady(assignmentId)
        KotLog.d(TAG, "matchReady >>> : $ready")
        return ready
    }

    /**
     * 组队匹配
     */
    override suspend fun startTeamMatch(squadId: String): FetchResult<CommonMatchResponse> {
        startCancelMutex.withLock {
            // Unlike startSingleMatch, this starts no refresh and changes no local state.
            return matchSquadRepository.teamMatch(squadId)
        }
    }

    /**
     * 退出组队匹配
     */
    override suspend fun cancelTeamMatch(matchTicketId: String): FetchResult<EmptyModel> {
        // Shares startCancelMutex with the start calls, so a cancel waits for any start in
        // progress.
        startCancelMutex.withLock {
            val teamCancelMatch = matchSquadRepository.teamCancelMatch(matchTicketId)
            KotLog.d(
                TAG, "cancelTeamMatch >>> : $teamCancelMatch"
            )
            // Timers stop whether or not the cancel succeeds. A successful cancel ends the match,
            // as a single match's cancel does.
            matchingTimeJob?.cancel()
            countdownJob?.cancel()
            if (teamCancelMatch.isSuccess) {
                _matchFlow.update {
                    it.copy(
                        clientMatchStatus = ClientMatchStatus.END,
                        data = it.data?.copy(
                            connectTicket = null,
                            assignmentDetailInfo = null
                        )
                    )
                }
            }
            return teamCancelMatch
        }
    }
}
