/*
 * Accepts a squad invite after client-side checks: the app-update, already-in and in-match
 * conditions are tested against the current squad from squadFlow, and a failed check becomes a
 * FAILURE FetchResult instead of a repository call.
 */
package com.ll.avatar.mobile.ui.squad

import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadOperaResult

suspend fun acceptSquad(squadID: String): FetchResult<EmptyModel> {
    val result = ClientSquadConditionChain(
        listOf(IsUpdateAppCondition(), IsAlreadyInCondition(), IsInMatchCondition()),
        currentSquadInfo = SquadModule.get().squadFlow.value?.data,
        targetSquadId = squadID,
    ).checkConditions().let {
        return@let if (it.isFailure) {
            val err = it as SquadOperaResult.Error<String>
            // This return leaves acceptSquad itself, not just the let block, so acceptSquadInvite
            // is never called after a failed check.
            return FetchResult(ResultType.FAILURE, null, ApiError(err.code, err.msg))
        } else {
            SquadModule.squadRepository.acceptSquadInvite(squadID)
        }
    }
    return result
}
