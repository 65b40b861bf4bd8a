/*
 * Turns a result holding raw JSON conversation objects into a result holding IMConversation
 * entities. A failed input stays a failure, carrying the same exception. On success, each JSON
 * object is mapped field by field, with defaults for absent keys. Objects whose mapping throws are
 * logged and skipped, so a successful input always yields a success, possibly with fewer entries.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.db.entity.IMConversation
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

internal fun Result<LIMConvObjList>.toLIMConvList(): Result<LIMConversationList> {
    if (isFailure) {
        // Error() is only a fallback, so a failure is still returned if no exception is attached.
        return Result.failure(exceptionOrNull() ?: Error())
    }
    // Keeps the source order; skipped objects leave no gap.
    val convList = ArrayDeque<IMConversation>()
    // A null payload or null conv_list gives an empty success list.
    getOrNull()?.conv_list?.forEach { json ->
        try {
            // conv_id and conv_type are required: a missing key throws at !!, which drops this
            // conversation in the catch below.
            convList.add(
                IMConversation(
                    conv_id = json["conv_id"]!!.jsonPrimitive.long,
                    conv_type = json["conv_type"]!!.jsonPrimitive.int,
                ).apply {
                    name = json["name"]?.jsonPrimitive?.contentOrNull
                    avatar = json["avatar"]?.jsonPrimitive?.contentOrNull
                    // Optional numeric keys fall back to 0 when absent.
                    base_msg_id = json["base_msg_id"]?.jsonPrimitive?.long ?: 0

                    // basic config
                    flags = json["flags"]?.jsonPrimitive?.int ?: 0
                    sub_type = json["sub_type"]?.jsonPrimitive?.int ?: 0
                    unread_count = json["unread_count"]?.jsonPrimitive?.int ?: 0
                    pinned = json["pinned"]?.jsonPrimitive?.int ?: 0
                    mute = json["mute"]?.jsonPrimitive?.int ?: 0
                    // visible defaults to 1 rather than 0 when absent, unlike the other flags.
                    visible = json["visible"]?.jsonPrimitive?.int ?: 1
                    kicked = json["kicked"]?.jsonPrimitive?.int ?: 0

                    // msg content
                    last_msg_content = json["last_msg_content"]?.jsonPrimitive?.contentOrNull
                    last_msg_content_type = json["last_msg_content_type"]?.jsonPrimitive?.int ?: 0
                    last_msg_ts = json["last_msg_ts"]?.jsonPrimitive?.long ?: 0
                    last_msg_id = json["last_msg_id"]?.jsonPrimitive?.long ?: 0
                    last_msg_index = json["last_msg_index"]?.jsonPrimitive?.long ?: 0
                    last_sender_id = json["last_sender_id"]?.jsonPrimitive?.long ?: 0
                    last_sender_name = json["last_sender_name"]?.jsonPrimitive?.contentOrNull
                    last_read_msg_id = json["last_read_msg_id"]?.jsonPrimitive?.long ?: 0

                    // extend content
                    ext_content = json["ext_content"]?.let {
                        // A decode failure here drops the whole conversation, not just
                        // ext_content.
                        LimSDK.limJson.decodeFromJsonElement(
                            LIMMsgExtra.serializer(),
                            it
                        )
                    }
                }
            )
        } catch (e: Exception) {
            // Logs and moves on to the next object.
            LoggerUtil.error("LimRespParser", "toLIMConvList >>> error!", e)
        }
    }

    // Wraps the collected entries in LIMConversationList.
    return Result.success(LIMConversationList(convList))
}
