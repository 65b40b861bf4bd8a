/*
 * Helpers for local message creation and for keeping a conversation's cached last-message summary
 * and bit flags in step. makeSendingMsg builds a pending IMMsg tagged with a process-local nonce;
 * toConvLastInfo and syncLastInfo move a message's summary into IMConversation fields; the flag
 * helpers treat flags as a bitmask.
 */
package com.ll.imlibrary.utils

import com.ll.avatar.platform.utils.PlatformUtils
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.ConvLastInfo
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.sdkwrapper.NotificationData
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

private val mMessageIdCount = AtomicInteger(0)
/**
 * The nonce joins the counter's digits and the millisecond time as text rather than adding them,
 * e.g. counter 3 at time 1000 gives 31000; the counter keeps calls within the same millisecond
 * distinct.
 */
private fun genMessageNonce(): Long = "${mMessageIdCount.incrementAndGet()}${PlatformUtils.currentTimeMillis()}".toLong()

fun makeSendingMsg(convUniqueKey: ConvUniqueKey, senderId: Long, senderName: String): IMMsg {
    val tempMsg = IMMsg(convUniqueKey.convId, convUniqueKey.convType.value)
    tempMsg.local_nonce = genMessageNonce()
    tempMsg.timestamp = PlatformUtils.currentTimeMillis()
    tempMsg.sender_id = senderId
    tempMsg.local_sender_name = senderName
    tempMsg.local_status = IMMessageStatus.Sending
    return tempMsg
}

fun IMMsg.toConvLastInfo(): ConvLastInfo {
    return ConvLastInfo(
        msgId = this.msg_id,
        msgLocalIndex = this.local_msg_index,
        msgContent = this.content?.convDBContent,
        msgContentType = LIMMsgContentType.parseValue(this.msg_type),
        msgTimestamp = this.timestamp,
        msgExtra = this.extra,
        senderId = this.sender_id,
        senderName = this.local_sender_name
    )
}

fun IMConversation.syncLastInfo(convLastInfo: ConvLastInfo) {
    this.last_msg_id = convLastInfo.msgId
    this.last_msg_index = convLastInfo.msgLocalIndex
    this.last_msg_content = convLastInfo.msgContent
    // A missing content type is stored as 0.
    this.last_msg_content_type = convLastInfo.msgContentType?.value?:0
    this.last_msg_ts = convLastInfo.msgTimestamp
    this.last_sender_id = convLastInfo.senderId
    this.last_sender_name = convLastInfo.senderName
    this.last_read_msg_id = convLastInfo.lastReadMsgId
    this.ext_content = convLastInfo.msgExtra
    this.unread_count = convLastInfo.unreadCount
}

/**
 * Only the local index is compared, so equal indexes count as newer and timestamps are ignored.
 */
fun ConvLastInfo.isLastMsgNewerOrEqualTo(targetInfo: ConvLastInfo): Boolean = this.msgLocalIndex >= targetInfo.msgLocalIndex

fun IMConversation.addFlag(targetFlag: Int) {
    this.flags = (this.flags or targetFlag)
}

fun IMConversation.cleanFlag(targetFlag: Int) {
    // Clears just the bits of targetFlag, e.g. flags 0b0111 cleaned with 0b0010 gives 0b0101.
    this.flags = (this.flags and targetFlag.inv())
}

/**
 * True only when every bit of targetFlag is set: flags 0b0101 with target 0b0110 gives false, and
 * a target of 0 always gives true.
 */
fun IMConversation.hasFlag(targetFlag: Int): Boolean = (this.flags and targetFlag) == targetFlag

/**
 * Operator uid comes first, then target uids; blank or null target uids are skipped and duplicates
 * are kept.
 */
fun NotificationData.uids(): List<String> {
    val list = ArrayList<String>(0)
    this.operator?.uid?.toString()?.let {
        list.add(it)
    }
    this.targets?.forEach {
        val targetUid = it.uid?.toString()
        if (!targetUid.isNullOrBlank()) {
            list.add(targetUid)
        }
    }
    return list
}
