/*
 * Joins a squad by id once the already-in, app-update and in-match conditions, given in that
 * order, pass against the current squad state; a failed check yields a FAILURE FetchResult.
 */
package com.ll.avatar.mobile.ui.squad

import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadOperaResult

suspend fun joinSquad(squadID: String): FetchResult<EmptyModel> {
    val result = ClientSquadConditionChain(
        listOf(IsAlreadyInCondition(), IsUpdateAppCondition(), IsInMatchCondition()),
        currentSquadInfo = SquadModule.get().squadFlow.value?.data,
        targetSquadId = squadID,
    ).checkConditions().let {
        return@let if (it.isFailure) {
            // On failure the result is cast to Error to read its code and msg, and the return
            // below exits joinSquad directly.
            val err = it as SquadOperaResult.Error<String>
            return FetchResult(ResultType.FAILURE, null, ApiError(err.code, err.msg))
        } else {
            SquadModule.squadRepository.joinSquad(squadID)
        }
    }
    return result
}
