/*
 * Holds one entry for the combined message list, which is either a chat message or a new-friend
 * notice. Two entries are equal when they have the same conversation id, conversation type and
 * message id, and every entry has the same hash.
 */
package com.ll.avatar.imui.overallmessage

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType

data class OverallMsg(
    val convId: Long?,
    val convType: LIMConvType?,
    val convKey: ConvUniqueKey?,
    val msgId: Long?,
    val avatar: String?,
    var avatarList: List<String>? = null,
    val name: String,
    val content: String,
    val type: OverallMsgType,
) {
    /**
     * Only convId, convType and msgId are compared, so entries that differ only in avatar, name,
     * content, type or convKey are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OverallMsg

        return convId == other.convId
                && convType == other.convType
                && msgId == other.msgId
    }

    override fun hashCode(): Int {
        // The hash depends only on the class, so every instance shares it and equal entries always
        // hash alike.
        return javaClass.hashCode()
    }
}
