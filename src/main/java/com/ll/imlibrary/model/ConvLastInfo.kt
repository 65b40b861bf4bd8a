/*
 * Snapshot of a conversation's latest message together with its read state.
 */
package com.ll.imlibrary.model

import com.ll.imlibrary.sdkwrapper.LIMMsgExtra

/**
 * Message fields are immutable. Sender name, unread count, last-read id and draft are var, so they
 * can be changed in place. Numbers default to 0 and the rest to null.
 */
data class ConvLastInfo(
    val msgId: Long = 0,
    val msgLocalIndex: Long = 0,
    val msgContent: String? = null,
    val msgContentType: LIMMsgContentType? = null,
    val msgTimestamp: Long = 0,
    val msgExtra: LIMMsgExtra? = null,
    val senderId: Long = 0,
    var senderName: String? = null,
    var unreadCount: Int = 0,
    var lastReadMsgId: Long = 0,
    var draftText: String? = null
)
