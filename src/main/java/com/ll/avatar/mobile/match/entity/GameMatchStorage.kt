/*
 * Holds the shared state of one matchmaking session: match data, the matched game's details and
 * the match status, each exposed as a state flow, plus handles to background jobs and a preload
 * status. tryStartMatchingTimeJob starts a coroutine that emits a GameMatching status every
 * second. reset cancels every job and returns all fields and flows to their initial values.
 */
package com.ll.avatar.mobile.match.entity

import com.elvishew.xlog.Logger
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.match.MatchMode
import com.ll.avatar.common.DataProcessStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GameMatchStorage(
    private val logger: Logger.Builder,
    private val coroutineScope: CoroutineScope
) : DataProcessStorage {

    private var waitTimeJob: Job? = null

    /**
     * 设置保存的数据
     */
    val matchDataFlow = MutableStateFlow<GameMatchData?>(null)

    val matchGameFlow = MutableStateFlow<GameDetailInfo?>(null)

    /**
     * 匹配状态
     */
    val matchStatusFlow = MutableStateFlow<GameMatchStatus>(GameMatchInitial)

    var confirmTimeJob: Job? = null
    var startMatchJob: Job? = null
    var preloadJob: Job? = null

    var preloadStatus: PreloadStatus = PreloadStatus.NONE
    var cacheMatchData: GameMatchData? = null

    override fun reset() {
        preloadJob?.cancel()
        preloadJob = null

        startMatchJob?.cancel()
        startMatchJob = null

        // Cancelling the timer before emitting GameMatchInitial keeps a later tick from replacing
        // the initial status.
        waitTimeJob?.cancel()
        waitTimeJob = null

        confirmTimeJob?.cancel()
        confirmTimeJob = null
        preloadStatus = PreloadStatus.NONE
        cacheMatchData = null
        matchDataFlow.tryEmit(null)
        matchGameFlow.tryEmit(null)
        matchStatusFlow.tryEmit(GameMatchInitial)
    }

    fun tryStartMatchingTimeJob(matchMode: MatchMode) {
        // A call made while the timer is active is ignored, so the count does not restart and the
        // first call's matchMode stays.
        if (waitTimeJob?.isActive == true) {
            return
        }
        waitTimeJob = coroutineScope.launch {
            logger.i("GameMatchCheckProcessor >>> startMatchingTimeJob. matchMode=$matchMode")

            // The first emission shows 0 seconds, the next about a second later shows 1. The
            // ticket id is read again on each tick, so it appears once matchDataFlow holds it.
            var seconds = 0
            while (true) {
                matchStatusFlow.tryEmit(
                    GameMatching(
                        ticketId = matchDataFlow.value?.matchDetail?.matchTicketId,
                        matchMode = matchMode,
                        seconds = seconds
                    )
                )
                seconds++
                delay(1000)
            }
        }
    }

    /**
     * Stops the ticking but leaves the last GameMatching status in matchStatusFlow.
     */
    fun cancelMatchingTimeJob() {
        waitTimeJob?.cancel()
        waitTimeJob = null
    }

    enum class PreloadStatus {
        NONE,
        PRELOADING,
        FAILED,
        SUCCESS,
    }

}
