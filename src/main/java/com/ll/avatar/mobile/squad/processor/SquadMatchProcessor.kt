/*
 * Mirrors the global match status into the squad ready flow while the squad is matching. process
 * starts a collector job only if none is stored or the stored one is inactive. For any other state
 * it cancels and clears the job, then passes the result on the chain. The collector maps matching
 * and confirming states to their squad equivalents and every other status to SquadGameLoaded,
 * which the status processor's countdown can wait on.
 */
package com.ll.avatar.mobile.squad.processor

import com.elvishew.xlog.Logger
import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.match.entity.GameMatchConfirming
import com.ll.avatar.mobile.match.entity.GameMatching
import com.ll.avatar.mobile.squad.entity.SquadGameLoaded
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.avatar.mobile.squad.entity.SquadMatchConfirming
import com.ll.avatar.mobile.squad.entity.SquadMatching
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 匹配处理器
 */
class SquadMatchProcessor(
    private val coroutineScope: CoroutineScope,
    private val logger: Logger.Builder
) : SquadProcessor {

    override suspend fun process(
        squadInfoResult: SquadInfoResult?,
        squadInfoStorage: SquadInfoStorage,
        chain: SquadProcessChain,
    ) {
        logger.i("SquadMatchProcessor >>> squadState=${squadInfoResult?.data?.squadState}")
        if (squadInfoResult?.data?.squadState == SquadState.TEAM_STATUS_MATCHING) {
            // This check keeps repeated MATCHING results from launching duplicate collectors,
            // while a finished or cancelled job gets replaced.
            if (squadInfoStorage.matchingJob == null || squadInfoStorage.matchingJob?.isActive != true) {
                squadInfoStorage.matchingJob = startMatchingCollectJob(squadInfoStorage)
            }
        } else {
            squadInfoStorage.matchingJob?.cancel()
            // Clearing the job after cancelling it lets the next MATCHING result start a fresh
            // collector.
            squadInfoStorage.matchingJob = null
        }
        chain.doProcess(squadInfoResult, squadInfoStorage)
    }

    private fun startMatchingCollectJob(squadInfoStorage: SquadInfoStorage) = coroutineScope.launch {
        // collectLatest cancels handling of a status when a newer one arrives. The collector runs
        // until this job is cancelled or the flow completes.
        GameMatchModule.get().matchStatusFlow.collectLatest { state ->
            logger.i("SquadMatchProcessor >>> collect matchStatus=$state")
            when (state) {
                is GameMatching -> {
                    // A null ticket id is sent as an empty string.
                    squadInfoStorage.squadReadyFlow.tryEmit(
                        SquadMatching(state.ticketId ?: "", state.seconds)
                    )
                }

                is GameMatchConfirming -> {
                    squadInfoStorage.squadReadyFlow.tryEmit(
                        SquadMatchConfirming(state.ticketId)
                    )
                }

                else -> {
                    // Every status that is neither matching nor confirming is reported as
                    // SquadGameLoaded.
                    squadInfoStorage.squadReadyFlow.tryEmit(SquadGameLoaded)
                }
            }
        }
    }
}
