/*
 * Changes the current squad's type, which sets who may enter the room. It reports whether the
 * change succeeded.
 */
package com.ll.avatar.mobile.ui.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.mobile.squad.SquadModule

suspend fun switchRoomPermission(squadType: SquadType): Boolean {
    val squadId = SquadModule.get().squadFlow.value?.data?.squadId
    // With no loaded squad id, it returns false and sends no request.
    if (squadId.isNullOrBlank()) {
        return false
    }
    return SquadModule.squadRepository.updateSquadInfo(squadType = squadType).isSuccess()
}
