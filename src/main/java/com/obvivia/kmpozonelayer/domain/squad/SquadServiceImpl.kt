/*
 * Keeps the current squad in squadFlow and keeps it up to date. It refreshes from the server when
 * initialize is called, on every squad push except invites, and after some operations. Most calls
 * pass straight to SquadRepository and log the result. A few of them patch squadFlow locally on
 * success (kick, rename, leave), so the cache does not have to wait for a refresh. At most one
 * refresh job runs at a time, because each new refresh cancels the last one. A mutex orders
 * leaveSquad against the final write of a refresh, so that a leave is not undone by an older
 * answer. initialize must run before any push is received.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.executeLoadCacheWithRetry
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.api.CurrentSquadInfoResponse
import com.obvivia.kmpozonelayer.domain.squad.api.InviteState
import com.obvivia.kmpozonelayer.domain.squad.api.Member
import com.obvivia.kmpozonelayer.domain.squad.api.PreStartState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadAudienceListResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.obvivia.kmpozonelayer.domain.squad.api.SquadListResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadStatusResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.obvivia.kmpozonelayer.domain.squad.api.SquadVoiceTokenResponse
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Topic names are the enum constant names in lower case, for example a TEAM_INVITE constant gives
 * "team_invite"; incoming push topics are compared in this same form.
 */
val squadSubTopics = SquadSubscription.values().map { it.lowerName }
val Enum<*>.lowerName: String
    get() = name.lowercase()

class SquadServiceImpl(
    val layerContext: LayerContext,
    val coroutineScope: CoroutineScope,
) : SquadService {

    companion object {

        private const val TAG = "SquadServiceImpl"
    }

    // Holds the single refresh in flight; refreshSquadInfo, clean and a successful leave all
    // cancel it before doing anything else.
    private var refreshJob: Job? = null
    private var squadSubscribeJob: Job? = null

    // Created on first use and bound to this service's scope.
    private val squadRepository by lazy { SquadRepository(coroutineScope) }

    override val squadFlow = MutableStateFlow(SquadInfoResult(null, EnterOrExitSquadState.NONE))

    override val squadInvitedFlow = MutableStateFlow<SquadInvitePushData?>(null)

    // ignoreUnknownKeys lets invite payloads that carry extra fields still decode.
    internal val json by lazy { Json { ignoreUnknownKeys = true } }

    // Orders leaveSquad against the squadFlow write at the end of a refresh, so the two never
    // interleave.
    private val mutexLeaveSquad = Mutex()

    // Server error code that updateSquadMemberStatus compares against failures to decide whether
    // to resync.
    private val userWasReady = 10026014

    // The refresh starts before the subscription, so the first state does not wait for a push; the
    // lambda passed to multiSubscript also triggers a refresh.
    internal fun initialize() {
        refreshSquadInfo()

        squadSubscribeJob = coroutineScope.launch {
            OzoneLayer.subscriptionService.multiSubscript(
                squadSubTopics,
                { refreshSquadInfo() }
            ).collect { push ->
                // An invite is for this user, not about the squad: it goes to squadInvitedFlow.
                if (push.topic == SquadSubscription.TEAM_INVITE.lowerName) {
                    squadInvitedFlow.value = json.decodeFromString(SquadInvitePushData.serializer(), push.payloadJson)
                } else {
                    refreshSquadInfo()
                }
            }
        }
    }

    // Cancels any pending refresh first, so an answer still on the way cannot write the old squad
    // back after the reset. Other fields of the current result are kept through copy.
    override fun clean(): SquadInfoResult {
        refreshJob?.cancel()
        squadInvitedFlow.value = null // the last invite is the logged-out user's: not replayed to the next one
        val newResult = squadFlow.value.copy(data = null, status = EnterOrExitSquadState.NONE)
        squadFlow.value = newResult
        return newResult
    }

    // On a failed fetch squadFlow is left as it was; only a success overwrites it.
    override fun refreshSquadInfo() {
        refreshJob?.cancel()
        refreshJob = coroutineScope.launch {
            val result = getCurrentSquadInfo()
            if (result.isSuccess) {
                val data = result.value?.mySquad
                // The member user info is loaded in a separate coroutine that nobody waits for, so
                // squadFlow updates without it.
                data?.members?.let { members ->
                    updateUserCaches(members)
                }
                KotLog.d(TAG, "refresh squad info: $data")
                // Written under the leave's lock: a refresh that a leave cancelled while its answer
                // was on the way does not bring the left squad back.
                mutexLeaveSquad.withLock {
                    ensureActive()
                    squadFlow.update { squadInfoCache ->
                        squadInfoCache.copy(
                            data = data,
                            status = data?.let {
                                // The status is whatever getValidInSquadStatus returns for the new
                                // squad id, or IN_SQUAD when it returns null; if no squad is found
                                // the status becomes NONE.
                                squadInfoCache.getValidInSquadStatus(it.squadId) ?: EnterOrExitSquadState.IN_SQUAD
                            } ?: EnterOrExitSquadState.NONE
                        )
                    }
                }
            }
        }
    }

    private fun updateUserCaches(members: List<Member>) {
        coroutineScope.launch {
            OzoneLayer.userService.fetchUserInfoListWithUid(members.map { it.userId })
        }
    }

    // Reads the cached state only; it does not wait for a refresh.
    override fun isInSquad(): Boolean {
        return squadFlow.value.isInSquad
    }

    override suspend fun getSquadVoiceToken(
        id: String,
        subId: String,
        scene: AgoraTokenScene,
    ): FetchResult<SquadVoiceTokenResponse> {
        val result = squadRepository.getVoiceToken(id, subId, scene)
        KotLog.d(TAG, "get squad voice token result: $result")
        return result
    }

    override suspend fun getSquadList(
        offset: Int,
        limit: Int,
        gameId: String,
        hasFriend: Boolean,
        playerJoinable: Boolean,
        audienceJoinable: Boolean,
    ): FetchResult<SquadListResponse> {
        val result = squadRepository.getSquadList(
            offset, limit, gameId, hasFriend, playerJoinable, audienceJoinable
        )
        KotLog.d(TAG, "get squad list result: $result")
        return result
    }

    override suspend fun getCurrentSquadInfo(): FetchResult<CurrentSquadInfoResponse> {
        val result = squadRepository.getCurrentSquadInfo()
        val squad = result.value?.mySquad
        // The game detail is attached only when a squad exists; result.value is non-null here
        // because squad was read from it.
        val finalResult = if (result.isSuccess && squad != null) {
            // Loads the game detail of the squad's game, retrying on failure.
            val detailInfo = executeLoadCacheWithRetry {
                OzoneLayer.gameService.getGameDetailInfo(squad.gameId)
            }
            result.copy(value = result.value!!.copy(mySquad = squad.copy(gameInfo = detailInfo)))
        } else {
            result
        }
        KotLog.d(TAG, "get current squad info result: $finalResult")
        return finalResult
    }

    override suspend fun createSquad(
        squadType: SquadType,
        squadName: String,
        gameId: String,
        supportAudience: Boolean,
    ): FetchResult<SquadOperateResponse> {
        val result = squadRepository.createSquad(
            squadType = squadType, squadName = squadName, gameId = gameId,
            supportAudience = supportAudience
        )
        KotLog.d(
            TAG,
            "create squad(squadType = $squadType, squadName = $squadName, gameId = $gameId) result: $result"
        )
        // The refresh runs whether or not the create succeeded.
        refreshSquadInfo()
        return result
    }

    override suspend fun joinSquad(squadId: String): FetchResult<EmptyModel> {
        // joinSquad and acceptSquadInvite make the same repository call and differ only in the
        // JoinSource they pass; neither updates squadFlow itself.
        val result = squadRepository.joinSquad(squadId, JoinSource.SOURCE_HALL)
        KotLog.d(TAG, "join squad(squadId = $squadId) result: $result")
        return result
    }

    override suspend fun acceptSquadInvite(
        squadId: String,
    ): FetchResult<EmptyModel> {
        val result = squadRepository.joinSquad(squadId, JoinSource.SOURCE_INVITE)
        KotLog.d(TAG, "accept squad invite(squadId = $squadId) result: $result")
        return result
    }

    override suspend fun quickJoinSquad(gameId: String): FetchResult<SquadOperateResponse> {
        val result = squadRepository.quickJoinSquad(gameID = gameId)
        KotLog.d(TAG, "quick join squad(gameId = $gameId) result: $result")
        return result
    }

    override suspend fun leaveSquad(): FetchResult<EmptyModel> {
        // The lock is held across the network call, so a refresh that finishes meanwhile waits,
        // then finds itself cancelled and skips its write. A failed leave leaves squadFlow
        // untouched.
        mutexLeaveSquad.withLock {
            val result = squadRepository.leaveSquad()
            KotLog.d(TAG, "leave squad result: $result")
            if (result.isSuccess) {
                // A successful leave clears the data and marks the state QUITE rather than NONE; a
                // refresh still in flight would bring the left squad back, so it is cancelled (it
                // writes under this lock, after checking that it is still active).
                refreshJob?.cancel()
                squadFlow.update { it.copy(data = null, status = EnterOrExitSquadState.QUITE) }
            }
            return result
        }
    }

    override suspend fun kickOutSquad(
        userId: String,
    ): FetchResult<EmptyModel> {
        val result = squadRepository.kickOutSquad(userId)
        KotLog.d(TAG, "kick out squad(userId = $userId) result: $result")
        if (result.isSuccess) {
            // The kicked user is removed from the cached members; when no squad is cached, data
            // stays null and nothing changes.
            squadFlow.update { cache ->
                val newMembers = cache.data?.members?.filter {
                    it.userId != userId
                } ?: listOf()
                cache.copy(data = cache.data?.copy(members = newMembers))
            }
        }
        return result
    }

    override suspend fun updateSquadInfo(
        squadName: String?,
        squadType: SquadType?,
    ): FetchResult<EmptyModel> {
        val result = squadRepository.updateSquadInfo(
            squadName = squadName,
            squadType = squadType
        )
        KotLog.d(
            TAG,
            "update squad info(squadName = $squadName, squadType = $squadType) result: $result"
        )
        if (result.isSuccess) {
            // A null argument keeps the cached value, for example updateSquadInfo(squadName = "A")
            // changes only the name; when no squad is cached, data stays null.
            squadFlow.update { cache ->
                cache.copy(
                    data = cache.data?.copy(
                        squadName = squadName ?: cache.data?.squadName ?: "",
                        squadType = squadType ?: cache.data?.squadType
                    )
                )
            }
        }
        return result
    }

    override suspend fun updateSquadMemberStatus(
        squadId: String,
        ready: Boolean?,
        microClosed: Boolean?,
    ): FetchResult<EmptyModel> {
        // Only micro_closed is put in the map, and only when it is non-null, for example
        // microClosed = true gives {"micro_closed": true}; ready is passed on separately, null
        // included.
        val startGameInfo = mutableMapOf<String, Boolean>()
        microClosed?.let {
            startGameInfo["micro_closed"] = it
        }
        val result = squadRepository.updateSquadMemberStatus(
            squadId, ready, startGameInfo
        )
        // On the userWasReady code a refresh is started to resync the cache, and the failure is
        // still returned to the caller.
        if (result.type == ResultType.FAILURE) {
            val errorCode = result.error?.errorCode
            if (errorCode != null && errorCode == userWasReady) {
                refreshSquadInfo()
                KotLog.e("updateSquadMemeber received userWasReady")
            }
        }
        return result
    }

    override suspend fun inviteJoinSquad(inviteeId: String): FetchResult<EmptyModel> {
        return squadRepository.inviteJoinSquad(inviteeId)
    }

    override suspend fun startSquadGame(squadId: String): FetchResult<EmptyModel> {
        val result = squadRepository.startSquadGame(squadId)
        KotLog.d(TAG, "start squad game(squadId = $squadId) result: $result")
        return result
    }

    override suspend fun dissolveSquad(): FetchResult<EmptyModel> {
        val result = squadRepository.dissolveSquad()
        KotLog.d(TAG, "dissolve squad result: $result")
        return result
    }

    override suspend fun getSquadStatus(squadId: String): FetchResult<SquadStatusResponse> {
        val result = squadRepository.getSquadStatus(squadId)
        KotLog.d(TAG, "get squad status(squadId = $squadId) result: $result")
        return result
    }

    override suspend fun joinSquadAudience(squadId: String): FetchResult<EmptyModel> {
        val result = squadRepository.joinSquadAudience(squadId)
        KotLog.d(TAG, "join squad audience(squadId = $squadId) result: $result")
        return result
    }

    override suspend fun leaveSquadAudience(squadId: String): FetchResult<EmptyModel> {
        val result = squadRepository.leaveSquadAudience(squadId)
        KotLog.d(TAG, "leave squad audience(squadId = $squadId) result: $result")
        return result
    }

    override suspend fun getSquadAudienceList(
        squadId: String,
        offset: Int,
        limit: Int,
    ): FetchResult<SquadAudienceListResponse> {
        val result = squadRepository.getSquadAudienceList(
            squadId, offset, limit
        )
        KotLog.d(
            TAG,
            "get squad audience list(squadId = $squadId, offset = $offset, limit = $limit) result: " +
                    "$result"
        )
        return result
    }

    // Each read goes through getSquadCache and is logged.
    override val squadCache: SquadData? get() = getSquadCache()

    // On the JVM the squadCache property getter is also named getSquadCache, so this function gets
    // a different JVM name to avoid a signature clash.
    @JvmName("currentSquadCache")
    fun getSquadCache(): SquadData? {
        val cache = squadFlow.value.data
        KotLog.d(TAG, "get squad cache result: $cache")
        return cache
    }

    override suspend fun checkInviteState(userID: String): InviteState {
        // The squad snapshot is taken once, before the awaits below, and every later check uses
        // that snapshot.
        val squareInfoCache = getSquadCache()
        val result = OzoneLayer.userService.fetchUserInfoListWithUid(listOf(userID))
        if (!result.isSuccess) {
            return InviteState.INVITE_STATE_UNKNOWN
        }
        val user = result.value?.list?.firstOrNull() ?: return InviteState.INVITE_STATE_UNKNOWN
        // For example, a target already in this squad gives JOINED, and a target whose own team is
        // playing gives TA_GAMING.
        if (user.playing?.team != null) {
            if (user.playing.team.id == squareInfoCache?.squadId) {
                return InviteState.INVITE_STATE_JOINED
            }
            if (user.playing.team.status == SquadState.TEAM_STATUS_PLAYING) {
                return InviteState.INVITE_STATE_TA_GAMING
            }
        }
        val matchCache = OzoneLayer.matchService.matchDataCache
        if (matchCache.isSingleMode) {
            if (matchCache.clientMatchStatus == ClientMatchStatus.MATCHING) {
                // If matching has no ticket id, nothing is cancelled and the checks below
                // continue.
                matchCache.data?.matchTicketId?.let {
                    OzoneLayer.matchService.cancelSingleMatch(it)
                    return InviteState.INVITE_STATE_CAN_CREATE_INVITE
                }
            } else if (matchCache.clientMatchStatus == ClientMatchStatus.WAIT_MEMBER_READY) {
                return InviteState.INVITE_STATE_TEAM_GAMING
            }
        }
        val currentPlaying = OzoneLayer.matchService.getCurrentPlaying()
        // A failed lookup of the current playing state is ignored and the squad checks decide.
        if (currentPlaying.isSuccess) {
            currentPlaying.value?.let {
                if (it.isGaming) {
                    return InviteState.INVITE_STATE_TEAM_GAMING
                }
            }
        }
        if (squareInfoCache != null) {
            if (squareInfoCache.squadState == SquadState.TEAM_STATUS_PLAYING) {
                return InviteState.INVITE_STATE_TEAM_GAMING
            }

            // For example, 4 members with maxMemberSize 4 gives TEAM_FULL, and 3 members gives
            // CAN_INVITE.
            if (squareInfoCache.members.size >= squareInfoCache.maxMemberSize) {
                return InviteState.INVITE_STATE_TEAM_FULL
            } else {
                return InviteState.INVITE_STATE_CAN_INVITE
            }
        }
        return InviteState.INVITE_STATE_CAN_CREATE_INVITE
    }

    // The checks run in order: gaming, then matching or waiting for members to be ready, then the
    // cached squad (same squad id, else same game, else another game), and NONE when no squad is
    // cached. A failed playing lookup is skipped.
    override suspend fun checkPreStartState(gameID: String?, squadID: String): PreStartState {
        val currentPlaying = OzoneLayer.matchService.getCurrentPlaying()
        if (currentPlaying.isSuccess) {
            currentPlaying.value?.let {
                if (it.isGaming) {
                    return PreStartState.IN_GAMING
                }
            }
        }
        if (OzoneLayer.matchService.matchDataCache.clientMatchStatus == ClientMatchStatus.MATCHING ||
            OzoneLayer.matchService.matchDataCache.clientMatchStatus == ClientMatchStatus.WAIT_MEMBER_READY
        ) {
            return PreStartState.IN_MATCHING
        }
        getSquadCache()?.let {
            return if (it.squadId == squadID) {
                PreStartState.IN_CURRENT_SQUAD
            } else {
                if (it.gameId == gameID) {
                    PreStartState.IN_CURRENT_GAME_TEAM
                } else {
                    PreStartState.IN_OTHER_GAME_TEAM
                }
            }
        } ?: return PreStartState.NONE
    }
}
