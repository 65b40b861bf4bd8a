/*
 * Asks to join a squad as audience. Only the already-in and app-update conditions are checked
 * against the current squad, with no in-match condition, before the repository join.
 */
package com.ll.avatar.mobile.ui.squad

import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadOperaResult

/**
 * 请求以观众身份加入小队
 */
suspend fun joinBeAudience(squadID: String): FetchResult<EmptyModel> {
    val squadModule = SquadModule.get()
    val squadInfo = squadModule.squadFlow.value?.data
    val condition =
        listOf(IsAlreadyInCondition(), IsUpdateAppCondition())
    val checkResult =
        ClientSquadConditionChain(condition, squadInfo, squadID).checkConditions()

    // Any Error result, whatever its type argument, becomes a FAILURE FetchResult with its code
    // and msg; every other result falls through to the join.
    when (checkResult) {
        is SquadOperaResult.Error<*> -> {
            return FetchResult(ResultType.FAILURE, null, ApiError(checkResult.code, checkResult.msg))
        }
        else -> {}
    }

    return SquadModule.squadRepository.joinSquadAudience(squadID)
}
