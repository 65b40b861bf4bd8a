/*
 * Starts and stops the matching timer and the ready-confirmation job in the shared storage, based
 * on each update's state, and then always passes the update down the chain. MATCHING starts the
 * storage's matching timer. WAIT_MEMBER_READY stops that timer and launches a coroutine in the
 * given scope that turns each countdown tick into a GameMatchConfirming on the storage's status
 * flow. NONE, END or a missing match detail cancel the confirm job. The newest ready-state detail
 * is kept in a field so the running collector reads it.
 */
package com.ll.avatar.mobile.match.processors

import com.elvishew.xlog.Logger
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.match.api.MatchStatusResponse
import com.ll.avatar.common.DataProcessChain
import com.ll.avatar.common.DataProcessor
import com.ll.avatar.mobile.match.entity.GameMatchConfirming
import com.ll.avatar.mobile.match.entity.GameMatchData
import com.ll.avatar.mobile.match.entity.GameMatchStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GameMatchStatusProcessor(
    private val logger: Logger.Builder,
    private val coroutineScope: CoroutineScope
): DataProcessor<GameMatchData?, GameMatchStorage> {

    @Volatile
    private var latestConfirmDetail: MatchStatusResponse? = null

    override suspend fun process(
        data: GameMatchData?,
        dataStorage: GameMatchStorage,
        chain: DataProcessChain<GameMatchData?, GameMatchStorage>
    ) {
        val matchState = data?.matchState
        val matchDetail = data?.matchDetail
        val matchMode = data?.matchMode
        logger.i("GameMatchCheckProcessor >>> process called. matchState=$matchState")
        // Without a state or mode no timer is touched, and the update only moves on.
        if (matchState == null || matchMode == null) {
            chain.doProcess(data, dataStorage)
            return
        }
        // A missing detail drops only the confirm job; the matching timer keeps running.
        if (matchDetail == null) {
            dataStorage.confirmTimeJob?.cancel()
            dataStorage.confirmTimeJob = null
            chain.doProcess(data, dataStorage)
            return
        }
        when (matchState) {
            ClientMatchStatus.NONE -> {
                dataStorage.confirmTimeJob?.cancel()
                dataStorage.confirmTimeJob = null
            }
            ClientMatchStatus.MATCHING -> {
                // Clearing the confirm job first means a return to matching leaves no countdown
                // still emitting.
                dataStorage.confirmTimeJob?.cancel()
                dataStorage.confirmTimeJob = null
                dataStorage.tryStartMatchingTimeJob(matchMode)
            }
            ClientMatchStatus.WAIT_MEMBER_READY -> {
                dataStorage.cancelMatchingTimeJob()
                // This is stored before the job check, so an already running collector uses this
                // detail on its next tick.
                latestConfirmDetail = matchDetail
                val countDownFlow = data?.readyCountDownFlow
                // With no countdown flow no job is started, and any running one is left as is.
                if (countDownFlow != null) {
                    // 确认倒计时任务未在运行时才启动新的
                    if (dataStorage.confirmTimeJob == null || !(dataStorage.confirmTimeJob?.isActive ?: false)) {
                        // Later WAIT_MEMBER_READY updates keep this one collector, which reads the
                        // latest match detail.
                        dataStorage.confirmTimeJob = startConfirmTimeJob(dataStorage, matchDetail, countDownFlow)
                    }
                }
            }
            ClientMatchStatus.END -> {
                // END stops both timers, so nothing keeps emitting once the match is over.
                dataStorage.cancelMatchingTimeJob()
                dataStorage.confirmTimeJob?.cancel()
                dataStorage.confirmTimeJob = null
            }
            else -> {
                // do nothing
            }
        }
        chain.doProcess(data, dataStorage)
    }

    /**
     * Returns the launched Job, which the storage holds so that process can cancel it later. The
     * job lives until it is cancelled or the scope ends.
     */
    private fun startConfirmTimeJob(
        dataStorage: GameMatchStorage,
        matchDetail: MatchStatusResponse,
        countDownTimeFlow: StateFlow<Int>
    ) = coroutineScope.launch {
        logger.i("GameMatchCheckProcessor >>> startConfirmTimeJob. ticketId=${matchDetail.matchTicketId}")
        countDownTimeFlow.collectLatest { count ->
            val detail = latestConfirmDetail ?: matchDetail
            val assignId = detail.assignmentDetailInfo?.assignId ?: ""
            val confirming = GameMatchConfirming(detail.matchTicketId, assignId, count)
            // For example, a tick of 5 emits a confirming built from the newest ticket id and
            // assignId with a count of 5.
            dataStorage.matchStatusFlow.tryEmit(confirming)
        }
    }

}
