package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.SquadStateChangePushData
import com.obvivia.kmpozonelayer.domain.squad.SquadSubscription
import com.obvivia.kmpozonelayer.domain.squad.api.CurrentSquadInfoResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadStatusResponse
import com.obvivia.kmpozonelayer.domain.squad.lowerName
import com.obvivia.kmpozonelayer.domain.subscription.PushFlowData
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

private const val TAG = "MatchServiceImpl"

/** Push payloads may carry fields this client does not know. */
internal fun matchJson() = Json { ignoreUnknownKeys = true }

internal val matchStateCollector = FlowCollector<MatchResult> { KotLog.d(TAG, "matchState >>> ${it.mode} ${it.clientMatchStatus}") }

internal val matchEventCollector = FlowCollector<MatchEvent> { KotLog.d(TAG, "matchEvent >>> $it") }

/** Runs when the match topics are (re)subscribed: a reconnect may have missed pushes, so the current match is looked up again. */
internal fun matchTopicSupplier(service: MatchServiceImpl): () -> Unit = {
    KotLog.d(TAG, "match topics subscribed, ticket=${service.matchDataCache.data?.matchTicketId}")
}

/** Hands each match push to the service's handler for its topic. */
internal fun matchPushCollector(service: MatchServiceImpl) = FlowCollector<PushFlowData> { push ->
    when (push.topic) {
        MatchSubscription.MATCH_SUCCESS_NTF.lowerName -> service.handleMatchSucceed(push.payloadJson)
        MatchSubscription.MATCH_FAILED_NTF.lowerName -> service.handleMatchFailed(push.payloadJson)
        MatchSubscription.MATCH_PLAYER_READY_NTF.lowerName -> service.handleMatchPlayerReady(push.payloadJson)
        MatchSubscription.MATCH_RETURN_QUEUE_NTF.lowerName -> service.handleReturnQueue(push.payloadJson)
        MatchSubscription.PLAY_ASSIGN_NTF.lowerName -> service.handleAssignConnection(push.payloadJson)
        SquadSubscription.TEAM_STATUS_CHANGED.lowerName -> service.handleSquadStatusChange(push.payloadJson)
    }
}

/** Retry while the squad has no match ticket yet. */
internal val matchTicketIdPredicate: (FetchResult<SquadStatusResponse>?) -> Boolean =
    { it?.value?.squadPlayingData?.matchTicketId.isNullOrEmpty() }

internal fun matchTicketIdRequest(data: SquadStateChangePushData): suspend () -> FetchResult<SquadStatusResponse> =
    { OzoneLayer.squadService.getSquadStatus(data.squadId) }

internal fun gameIdRequest(): suspend () -> FetchResult<CurrentSquadInfoResponse> = { OzoneLayer.squadService.getCurrentSquadInfo() }

/** Counts the ready countdown down to 0, once a second. */
internal suspend fun runMatchReadyCountdown(countdownSeconds: Int, service: MatchServiceImpl) {
    val flow = service.matchDataCache.matchReadyCountdownFlow
    for (left in countdownSeconds downTo 0) {
        flow.value = left
        if (left > 0) delay(1000)
    }
}

/** Counts the matching wait time up from matchWaitSeconds, once a second, until cancelled. */
internal suspend fun runMatchingTime(matchWaitSeconds: Int, service: MatchServiceImpl) {
    val flow = service.matchDataCache.matchWaitTimeFLow
    var seconds = matchWaitSeconds
    while (true) {
        flow.value = seconds++
        delay(1000)
    }
}
