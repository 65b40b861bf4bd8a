/*
 * Declares the squad API that the app uses. The current squad is exposed as state in squadFlow and
 * squadCache, and pushed invites are exposed in squadInvitedFlow. Server operations are suspend
 * calls that return a FetchResult; the two check methods instead return a state computed from
 * several sources.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.CurrentSquadInfoResponse
import com.obvivia.kmpozonelayer.domain.squad.api.InviteState
import com.obvivia.kmpozonelayer.domain.squad.api.PreStartState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadAudienceListResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.obvivia.kmpozonelayer.domain.squad.api.SquadListResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadStatusResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.obvivia.kmpozonelayer.domain.squad.api.SquadVoiceTokenResponse
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

import kotlinx.coroutines.flow.MutableStateFlow

interface SquadService {

    /**
     * The squad data held in squadFlow's current value, read without any network call.
     */
    val squadCache: SquadData?

    val squadFlow: MutableStateFlow<SquadInfoResult>
    
    /**
     * Holds the most recent invite pushed to this user, or null when there is none or after clean.
     */
    val squadInvitedFlow: MutableStateFlow<SquadInvitePushData?>

    fun isInSquad(): Boolean
    
    /**
     * Resets the squad state and returns the value it wrote into squadFlow.
     */
    fun clean(): SquadInfoResult
    
    /**
     * Not suspending: it only starts a background fetch, and the outcome arrives later through
     * squadFlow.
     */
    fun refreshSquadInfo()
    
    /**
     * Paged by offset and limit; the three Boolean values are passed as filters to the repository.
     */
    suspend fun getSquadList(
        offset: Int,
        limit: Int,
        gameId: String,
        hasFriend: Boolean,
        playerJoinable: Boolean,
        audienceJoinable: Boolean

    ): FetchResult<SquadListResponse>
    
    /**
     * supportAudience defaults to false when omitted.
     */
    suspend fun createSquad(squadType: SquadType, squadName: String, gameId: String, supportAudience: Boolean = false): FetchResult<SquadOperateResponse>
    
    suspend fun quickJoinSquad(gameId: String): FetchResult<SquadOperateResponse>
    
    suspend fun joinSquad(squadId: String): FetchResult<EmptyModel>
    
    suspend fun joinSquadAudience(squadId: String): FetchResult<EmptyModel>
    
    suspend fun leaveSquad(): FetchResult<EmptyModel>

    suspend fun leaveSquadAudience(squadId: String): FetchResult<EmptyModel>

    suspend fun getCurrentSquadInfo(): FetchResult<CurrentSquadInfoResponse>

    suspend fun getSquadAudienceList(squadId: String, offset: Int, limit: Int): FetchResult<SquadAudienceListResponse>

    suspend fun dissolveSquad(): FetchResult<EmptyModel>

    /**
     * A null ready or microClosed means that value is not set by the caller; a null microClosed is
     * left out of the request.
     */
    suspend fun updateSquadMemberStatus(squadId: String, ready: Boolean? = null, microClosed: Boolean? = null): FetchResult<EmptyModel>

    suspend fun updateSquadInfo(squadName: String? = null, squadType: SquadType? = null): FetchResult<EmptyModel>

    suspend fun startSquadGame(squadId: String): FetchResult<EmptyModel>
    
    /**
     * Combines the live playing state, the match cache and the squad cache to decide whether
     * starting is possible.
     */
    suspend fun checkPreStartState(gameID: String?, squadID: String): PreStartState

    suspend fun getSquadStatus(squadId: String): FetchResult<SquadStatusResponse>
    
    /**
     * subId defaults to an empty string and scene to SCENE_UNSPECIFIED.
     */
    suspend fun getSquadVoiceToken(id: String, subId: String = "", scene: AgoraTokenScene = AgoraTokenScene.SCENE_UNSPECIFIED): FetchResult<SquadVoiceTokenResponse>
    
    suspend fun acceptSquadInvite(squadId: String): FetchResult<EmptyModel>
    
    suspend fun kickOutSquad(userId: String): FetchResult<EmptyModel>
    
    suspend fun inviteJoinSquad(inviteeId: String): FetchResult<EmptyModel>

    /**
     * May change state as well as check it: an active single-mode match can be cancelled while the
     * invite state is worked out.
     */
    suspend fun checkInviteState(userID: String): InviteState
}
