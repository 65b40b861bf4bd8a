/*
 * Holds what the chat info screen shows for one conversation: its ids, pin and mute flags, avatar,
 * name and unique key. The secondary constructor builds it from an IMConversation plus an optional
 * UserEntity.
 */
package com.ll.avatar.imui.chat.info

import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.pure_ext.getDisplayName
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation

/**
 * isPin and isMute can change after construction; the other fields stay fixed. Only pinned == 1
 * counts as pinned. Avatar and name fall back to "" when both sources are null.
 */
data class ChatInfoModel(
    val convId: Long,
    val convType: Int,
    var isPin: Boolean,
    var isMute: Boolean,
    val avatar: String,
    val name: String = "",
    val uniqueKey: ConvUniqueKey
) {
    // User profile data takes precedence over the conversation's own name and avatar
    constructor(convData: IMConversation, userEntity: UserEntity? = null) : this(
        convId = convData.conv_id,
        convType = convData.conv_type,
        isPin = convData.pinned == 1,
        isMute = convData.isMute(),
        avatar = userEntity?.icon_url ?: convData.avatar ?: "",
        name = userEntity?.getDisplayName() ?: convData.name ?: "",
        uniqueKey = convData.uniqueKey
    )
}
