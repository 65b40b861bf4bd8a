/*
 * Leaves the room before leaving the squad, and reports only whether the squad leave succeeded.
 */
package com.ll.avatar.mobile.ui.squad

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.squad.SquadModule

suspend fun leaveSquad(): Boolean {
    OzoneLayer.roomService.leaveRoom()
    return SquadModule.squadRepository.leaveSquad().isSuccess
}
