/*
 * Updates the member ready status for the current squad, returning false without a request when no
 * squad id is known.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.SquadModule

suspend fun prepareForGame(ready: Boolean): Boolean {
    val squadID = SquadModule.get().squadFlow.value?.data?.squadId
    if (squadID.isNullOrBlank()) {
        return false
    }
    return SquadModule.squadRepository.updateSquadMemberStatus(squadID, ready).isSuccess
}
