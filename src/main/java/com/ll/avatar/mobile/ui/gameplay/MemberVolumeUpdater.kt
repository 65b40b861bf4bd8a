/*
 * Writes speaking and volume for the one user in the volume info into that member's voiceFlow and
 * leaves the others untouched. Returns every member as a list, or null for a null map.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.galnotra.avatar.unity.models.UnityVolumeInfo

/**
 * 更新成员音量
 */
fun updateMemberVolume(
    members: Map<String, RoomMemberUIModel>?,
    volumeInfo: UnityVolumeInfo
): List<RoomMemberUIModel>? {
    members?.get(volumeInfo.userId)?.let { memberUI ->
        memberUI.voiceFlow.value.let {
            memberUI.voiceFlow.tryEmit(
                it.copy(
                    speaking = volumeInfo.speaking,
                    volume = volumeInfo.volume
                )
            )
        }
    }
    return members?.values?.toList()
}
