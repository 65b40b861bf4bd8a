/*
 * Keeps squadGameFlow in step with each result, emitting only on leaving the squad or on a change
 * of game id, then passes the result on down the chain.
 */
package com.ll.avatar.mobile.squad.processor

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.avatar.mobile.squad.entity.toSquadGameInfoResult

/**
 * Publishes the squad's target game.
 */
class SquadGameProcessor : SquadProcessor {

    override suspend fun process(
        squadInfoResult: SquadInfoResult?,
        squadInfoStorage: SquadInfoStorage,
        chain: SquadProcessChain
    ) {
        val data = squadInfoResult?.data
        if (data == null || squadInfoResult?.isInSquad != true) {
            squadInfoStorage.squadGameFlow.tryEmit(null)
        } else if (squadInfoStorage.squadGameFlow.value?.gameId != data.gameId) {
            // When the result has no game info, this emits null even though the id changed.
            squadInfoStorage.squadGameFlow.tryEmit(data.getGameInfo()?.toSquadGameInfoResult())
        }
        chain.doProcess(squadInfoResult, squadInfoStorage)
    }
}
