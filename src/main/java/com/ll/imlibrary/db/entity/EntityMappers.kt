/*
 * Converts database row types (Conversation, Conv_page_info, Message) to and from the in-memory
 * IMConversation, IMConvPageInfo and IMMsg entities. The mapper lambdas take one argument per
 * field and build the entity. The to* extension functions pass the entity's fields back into the
 * row constructors by position. Both directions depend on the same positional order, so adding or
 * reordering a field means changing the lambda and its matching to* function together.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.db.Conv_page_info
import com.ll.imlibrary.db.Conversation
import com.ll.imlibrary.db.Message
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.MsgSegment
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.NotificationData

/**
 * Builds an IMConversation from row values. Some names differ between the two sides: orderType
 * fills sub_type, and avatarPres fills avatar.
 */
val convMapper = {  id: Long,
                    convType: Int,
                    name: String?,
                    avatarPres: String?,
                    baseMsgId: Long,
                    flags: Long,
                    orderType: Int,
                    unreadCount: Int,
                    isPinned: Int,
                    isMuted: Int,
                    isVisible: Int,
                    isKicked: Int,
                    lastMsgContent: String?,
                    lastMsgContentType: Int,
                    lastMsgTs: Long,
                    lastMsgId: Long,
                    lastMsgIndex: Long,
                    lastSenderId: Long,
                    lastSenderName: String?,
                    lastReadMsgId: Long,
                    extContent: LIMMsgExtra? ->
    IMConversation(id, convType).apply {
        this.name = name
        this.avatar = avatarPres
        this.base_msg_id = baseMsgId
        // flags is a Long in the row but an Int here. toInt keeps only the low 32 bits, so
        // 0x1_0000_0001 becomes 1.
        this.flags = flags.toInt()
        this.sub_type = orderType
        this.unread_count = unreadCount
        this.pinned = isPinned
        this.mute = isMuted
        this.visible = isVisible
        this.kicked = isKicked
        this.last_msg_content = lastMsgContent
        this.last_msg_content_type = lastMsgContentType
        this.last_msg_ts = lastMsgTs
        this.last_msg_id = lastMsgId
        this.last_msg_index = lastMsgIndex
        this.last_sender_id = lastSenderId
        this.last_sender_name = lastSenderName
        this.last_read_msg_id = lastReadMsgId
        this.ext_content = extContent
    }
}

/**
 * Builds page info from row values. A null segment list becomes an empty mutable list, so later
 * code can append to it without a null check.
 */
val convPageInfoMapper = {
    convId: Long,
    convType: Int,
    msgSegments: List<MsgSegment>?,
    hdTailMsgLocalIndex: Long,
    tailMsgLocalIndex: Long
    ->
    IMConvPageInfo(convId, convType).apply {
        // toMutableList copies the list, so later edits to msgSegments leave the passed-in list
        // unchanged.
        this.msgSegments = msgSegments?.toMutableList() ?: arrayListOf<MsgSegment>()
        // The hdTailMsgLocalIndex argument is stored as the head index.
        this.headMsgLocalIndex = hdTailMsgLocalIndex
        this.tailMsgLocalIndex = tailMsgLocalIndex
    }
}

/**
 * Builds an IMMsg from row values. A null localStatus is read as 0 before
 * IMMessageStatus.parseValue maps it.
 */
val msgMapper =  { convId: Long,
                   convType: Int,
                   localIndex: Long,
                   messageId: Long,
                   nonce: Long,
                   timestamp: Long,
                   senderId: Long,
                   senderName: String?,
                   msgType: Int,
                   messageContent: MessageContent?,
                   localStatus: Int?,
                   errorText: String?,
                   notifyData: NotificationData? ->
    IMMsg(
        conv_id = convId,
        conv_type = convType,
        local_msg_index = localIndex,
        msg_id = messageId,
        local_nonce = nonce,
        timestamp = timestamp,
        sender_id = senderId,
        local_sender_name = senderName,
        msg_type = msgType,
        content = messageContent,
        local_status = IMMessageStatus.parseValue(localStatus ?: 0),
        notify_data = notifyData,
        error_text = errorText,
    )
}

/**
 * Reverses convMapper. The arguments are positional and must follow the Conversation constructor's
 * order.
 */
fun IMConversation.toDBConv(): Conversation {
    return this.run {
        Conversation(
            conv_id,
            conv_type,
            name,
            avatar,
            base_msg_id,
            flags.toLong(),
            sub_type,
            unread_count,
            pinned,
            mute,
            visible,
            kicked,
            last_msg_content,
            last_msg_content_type,
            last_msg_ts,
            last_msg_id,
            last_msg_index,
            last_sender_id,
            last_sender_name,
            last_read_msg_id,
            ext_content,
        )
    }
}
/**
 * Reverses convPageInfoMapper. The same msgSegments list object is handed to the row, without a
 * copy.
 */
fun IMConvPageInfo.toDBConvPageInfo(): Conv_page_info {
    return this.run {
        Conv_page_info(
            conv_id,
            conv_type,
            msgSegments,
            headMsgLocalIndex,
            tailMsgLocalIndex,
        )
    }
}
/**
 * Reverses msgMapper. local_status is written as its numeric value, or as null when unset, and
 * msgMapper reads a null back as status 0.
 */
fun IMMsg.toDBMsg(): Message {
    return this.run {
        Message(
            conv_id,
            conv_type,
            local_msg_index,
            msg_id,
            local_nonce,
            timestamp,
            sender_id,
            local_sender_name,
            msg_type,
            content,
            local_status?.value,
            error_text,
            notify_data
        )
    }
}
