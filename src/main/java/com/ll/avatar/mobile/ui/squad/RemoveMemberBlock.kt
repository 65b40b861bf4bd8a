/*
 * Kicks a member from the current squad and reports whether the repository call succeeded.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadMember

suspend fun removeMember(memberModel: SquadMember): Boolean {
    val squadId = SquadModule.get().squadFlow.value?.data?.squadId
    val userId = memberModel.userId
    // The squad id is only a guard that a squad is loaded. The kick call takes just the user id.
    if (squadId.isNullOrBlank()) {
        return false
    }
    if (userId.isNullOrBlank()) {
        return false
    }
    return SquadModule.squadRepository.kickOutSquad(userId).isSuccess()
}
