package com.ll.avatar.imui.chatlist.data

import com.ll.avatar.imui.utils.localizedName
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.parseCustomMessageText
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.LIMSubType

fun IMConversation.toConvUIModel(): ConvUIModel = ConvUIModel(
    conv_id = this.conv_id,
    conv_type = LIMConvType.parseValue(this.conv_type),
    sub_type = LIMSubType.parseValue(this.sub_type),
    name = this.localizedName(),
    avatar = this.avatar,
    last_msg_content_type = LIMMsgContentType.parseValue(this.last_msg_content_type),
    last_msg_content = this.last_msg_content,
    last_msg_id = this.last_msg_id,
    last_msg_index = this.last_msg_index,
    last_msg_ts = this.last_msg_ts,
    last_sender_id = this.last_sender_id,
    last_sender_name = this.last_sender_name,
    unread_count = this.unread_count,
    mute = this.mute == 1,
    pin = this.pinned == 1,
    kicked = this.kicked == 1,
    flags = this.flags,
    avatarList = this.avatar?.split(";") ?: listOf(),
    customMessageText = if (last_msg_content_type == LIMMsgContentType.Share.value) this.last_msg_content.parseCustomMessageText() else null,
    notificationData = ext_content?.noti_data,
    sourceId = ConvUISource.Conv,
    priority = PRIORITY_CONV
)
