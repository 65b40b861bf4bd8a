package com.ll.avatar.mobile.ui.gameplay

import com.obvivia.kmpozonelayer.domain.room.api.RoomMember
import com.ll.avatar.mobile.squad.entity.SquadMemberVoiceData
import kotlinx.coroutines.flow.MutableStateFlow

// 房间成员View层
data class RoomMemberUIModel(
    val roomMember: RoomMember,
    val roleInfo: String? = null,
    val voiceFlow: MutableStateFlow<SquadMemberVoiceData>
)
