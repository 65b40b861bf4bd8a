/*
 * Pushes mute state into each member's voice flow and returns the same map, which is returned as
 * is when the mute info is null.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.galnotra.avatar.unity.models.LocalMuteInfo

internal fun Map<String, RoomMemberUIModel>?.applyMuteInfo(mutingMembers: LocalMuteInfo?): Map<String, RoomMemberUIModel>? {
    mutingMembers ?: return this

    // A member is muted when muteOthers is set or its user id maps to true; a missing entry counts
    // as unmuted.
    this?.forEach { (_, model) ->
        model.voiceFlow.tryEmit(model.voiceFlow.value.copy(mute = mutingMembers.muteOthers or (mutingMembers.muteRemoteInfo[model.roomMember.user_id] == true)))
    }

    return this
}
