/*
 * Dissolves the current squad, reading its id from squadFlow first so that having no squad fails
 * locally with code 0.
 */
package com.ll.avatar.mobile.ui.squad

import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.ll.avatar.mobile.squad.SquadModule

suspend fun dissolveSquad(): FetchResult<EmptyModel> {
    val squadID = SquadModule.get().squadFlow.value?.data?.squadId
    if (squadID.isNullOrBlank()) {
        return FetchResult(ResultType.FAILURE, null, ApiError(0, "squadID is null"))
    }
    // The id is only checked, never passed; dissolveSquad takes no argument.
    return SquadModule.squadRepository.dissolveSquad()
}
