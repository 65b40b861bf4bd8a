/*
 * Runs client-side checks (an app-update check and an other-squad check) against the current squad
 * data before asking the repository to quick-join a game's squad. If any check fails, it returns a
 * failure result and makes no network call.
 */
package com.ll.avatar.mobile.ui.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadOperaResult

suspend fun quickJoinSquad(gameId: String): FetchResult<SquadOperateResponse> {
    val conditions = listOf(IsUpdateAppCondition(), IsInOtherSquadCondition())
    // The current squad data may be null when no squad is loaded; the chain receives it as it is.
    val chain = ClientSquadConditionChain(conditions, SquadModule.get().squadFlow.value?.data)
    val conditionResult = chain.checkConditions()
    if (conditionResult.isFailure) {
        // The failed result is cast to a string error, and its code and message are copied into an
        // ApiError.
        return conditionResult.let {
            FetchResult(ResultType.FAILURE, error = ApiError((it as SquadOperaResult.Error<String>).code, it.msg))
        }
    }

    return SquadModule.squadRepository.quickJoinSquad(gameId)
}
