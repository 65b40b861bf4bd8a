/*
 * Applies each voice user's self-mute flag to the matching member's voiceFlow in place and returns
 * the same map. Unknown user ids and a null map are skipped.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.galnotra.avatar.unity.models.UnityVoiceUser

/**
 * 更新成员静音状态
 */
fun updateMemberMuteState(
    members: Map<String, RoomMemberUIModel>?,
    allMute: List<UnityVoiceUser>
): Map<String, RoomMemberUIModel>? {
    allMute.forEach { voiceUser ->
        members?.get(voiceUser.userId)?.let { memberUI ->
            memberUI.voiceFlow.value.let {
                memberUI.voiceFlow.tryEmit(it.copy(mute = voiceUser.muteSelf))
            }
        }
    }
    return members
}
