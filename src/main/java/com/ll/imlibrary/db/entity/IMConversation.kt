/*
 * Holds a conversation's identity and mutable summary state such as last message, unread count,
 * pinning and mute; serialization goes through IMConvSerializer.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.serializer.IMConvSerializer
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import kotlinx.serialization.Serializable

@Serializable(with = IMConvSerializer::class)
data class IMConversation (
    val conv_id: Long,
    val conv_type: Int,
){
    /**
     * These properties sit outside the constructor, so the data-class equals, hashCode and copy
     * use only conv_id and conv_type.
     */
    var flags:Int = 0
    var base_msg_id:Long = 0
    var avatar:String? = null
    var last_msg_id:Long = 0
    var last_msg_ts:Long = 0
    var last_sender_id:Long = 0 //最新一条消息发送者ID
    var last_sender_name:String? = null //最新一条消息发送者名字
    var last_msg_content_type:Int = 0
    var last_msg_content:String? = null
    var last_read_msg_id:Long = 0
    var unread_count:Int = 0
    var pinned:Int = 0
    var ext_content: LIMMsgExtra? = null
    var mute:Int = 0//0:不是免打扰，1:免打扰
    var kicked:Int = 0
    var name:String? = null
    var visible:Int = 1//会话是否可见
    var last_msg_index:Long = 0
    var sub_type:Int = 0
    /**
     * Built anew on every access, parsing conv_type to LIMConvType each time.
     */
    val uniqueKey: ConvUniqueKey
        get() = ConvUniqueKey(conv_id, LIMConvType.parseValue(conv_type))

    /**
     * Only a mute value of 1 counts as muted; any other value returns false.
     */
    fun isMute() = mute == 1

}

/**
 * Bit masks for flags: FLAG_BASE is 1 and FLAG_RED_NOTIFY is 1024, so both can be set at once.
 */
const val FLAG_BASE = 1 shl 0
//消息红点
const val FLAG_RED_NOTIFY= 1 shl 10
