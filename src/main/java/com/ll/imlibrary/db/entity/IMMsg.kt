/*
 * IMMsg holds one chat message record, including a local index that packs a message id together
 * with an order value. The two extension functions decode a Base64 text into JSON and read its
 * integer "type" field. parseCustomMessageText uses that type to pick a concrete payload
 * serializer, while parseCustomType just returns the type number.
 */
@file:JvmName("IMMsgKt")

package com.ll.imlibrary.db.entity

import com.ll.avatar.platform.utils.Base64Decode
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.model.AVTCustomType
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.serializer.IMMsgSerializer
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.ll.imlibrary.sdkwrapper.NotificationData
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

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

    /**
     * Built anew on every read from the current field values, so reassigning msg_id or
     * local_msg_index changes the key.
     */
    val uniqueKey: MsgUniqueKey
        get() = MsgUniqueKey(conv_id, LIMConvType.parseValue(conv_type), msg_id, local_msg_index)
    /**
     * Declared in the body, so this field and local_mock are left out of the data class equals,
     * hashCode, toString and copy; any copy resets them to their defaults.
     */
    var extra: LIMMsgExtra? = null
    var local_mock = false // 是否是本地模拟生成的消息

    companion object {

        // local_msg_index = msgId << 16 | (msgOrder & 0xFF)

        fun getMsgIndexId(localMsgIndex: Long): Long {
            // Reverses toLocalMsgIndex. For msgId 5 and order 3, 5 shl 16 is 327680, or 3 gives
            // 327683, and shr 16 gives back 5.
            return localMsgIndex.shr(16)
        }

        fun getMsgIndexOder(localMsgIndex: Long): Int {
            // Only the low 8 bits of the order are stored, so orders 0–255 round-trip; 300 comes
            // back as 44.
            return (localMsgIndex and 0xFF).toInt()
        }

        fun toLocalMsgIndex(msgId: Long, msgOrder: Int): Long {
            return msgId.shl(16) or (msgOrder and 0xFF).toLong()
        }
    }

    fun copyWithContent(): IMMsg {
        // The new message points to the same content object as this one.
        return copy(content = this.content)
    }

}

fun String?.parseCustomMessageText(): CustomMessageText? {
    // Returns null for null input, for decoded text that doesn't start with "{", for an unmatched
    // type, or after a logged exception.
    val text = this ?: return null
    try {
        val rawText = Base64Decode(text)
        if (!rawText.startsWith("{")) {
            return null
        }
        // A missing "type" key leaves 0, which picks a branch only if it equals one of the four
        // custom type values.
        var customType = 0
        val jsonObj = LimSDK.limJson.decodeFromString(JsonObject.serializer(), rawText)
        val typeElem = jsonObj["type"]
        val typeItem = typeElem?.jsonPrimitive?.int
        if (typeItem != null) {
            customType = typeItem
        }


        return when (customType) {
            AVTCustomType.Invitation.value -> {
                LimSDK.limJson.decodeFromJsonElement(SquadInviteText.serializer(), jsonObj)

            }
            AVTCustomType.SquadSwitchGame.value -> {
                LimSDK.limJson.decodeFromJsonElement(SwitchGameText.serializer(), jsonObj)
            }
            AVTCustomType.HomesteadInvite.value -> {
                LimSDK.limJson.decodeFromJsonElement(HomesteadInviteText.serializer(), jsonObj)
            }
            AVTCustomType.ItemNotify.value -> {
                LimSDK.limJson.decodeFromJsonElement(ItemNotifyText.serializer(), jsonObj)
            }
            else -> {
                return null
            }
        }
    } catch (e: Exception) {
        LoggerUtil.error("CustomContent", "parseCustomMessageText >>> error! text=$text")
    }
    return null
}

fun CustomContent.parseCustomType(): Int {
    // Returns -1 for null text, for text that isn't a JSON object, for a missing "type", or on any
    // decoding failure.
    val text = this.text ?: return -1
    try {
        val rawText = Base64Decode(text)
        if (!rawText.startsWith("{")) {
            return -1
        }
        val jsonObj = LimSDK.limJson.decodeFromString(JsonObject.serializer(), rawText)
        val typeElem = jsonObj["type"]
        val typeItem = typeElem?.jsonPrimitive?.int
        if (typeItem != null) {
            return typeItem
        }
    } catch (e: Exception) {
        LoggerUtil.error("CustomContent", "parseCustomType >>> error! text=$text")
    }
    return -1
}
