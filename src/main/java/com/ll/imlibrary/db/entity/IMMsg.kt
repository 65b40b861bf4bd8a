package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.serializer.IMMsgSerializer
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.NotificationData
import kotlinx.serialization.Serializable

@Serializable(with = IMMsgSerializer::class)
data class IMMsg(
    val conv_id: Long,
    val conv_type: Int,
    var local_msg_index: Long = 0,
    var msg_id: Long = 0,          // 远端下发的消息ID
    var local_nonce: Long = 0,
    var timestamp: Long = 0,
    var sender_id: Long = 0,
    var local_sender_name: String? = null,
    var msg_type: Int = 0,
    var content: MessageContent? = null,
    var local_status: IMMessageStatus? = null, // 本地消息的状态
    var notify_data: NotificationData? = null,
    var error_text: String? = null
) {

    val uniqueKey: MsgUniqueKey
        get() = MsgUniqueKey(conv_id, LIMConvType.parseValue(conv_type), msg_id, local_msg_index)
    /**
     * Declared outside the constructor, extra and local_mock are ignored by equals, hashCode and
     * copy, so a copy starts with null and false.
     */
    var extra: LIMMsgExtra? = null
    var local_mock = false // 是否是本地模拟生成的消息

    companion object {

        // local_msg_index = msgId << 16 | (msgOrder & 0xFF)

        fun getMsgIndexId(localMsgIndex: Long): Long {
            return localMsgIndex.shr(16)
        }

        fun getMsgIndexOder(localMsgIndex: Long): Int {
            return (localMsgIndex and 0xFF).toInt()
        }

        fun toLocalMsgIndex(msgId: Long, msgOrder: Int): Long {
            // Only the low 8 bits of msgOrder are kept and bits 8-15 stay zero. msgId 3 with order
            // 5 gives 196613, and order 300 is stored as 44.
            return msgId.shl(16) or (msgOrder and 0xFF).toLong()
        }
    }

    fun copyWithContent(): IMMsg {
        return copy(content = this.content)
    }

}
