package com.ll.imlibrary.db

import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.squareup.sqldelight.ColumnAdapter

/**
 * One row of the conversation table, fields in column order.
 */
data class Conversation(
    val conv_id: Long,
    val conv_type: Int,
    val name: String?,
    val avatar: String?,
    val base_msg_id: Long,
    val flags: Long,
    val sub_type: Int,
    val unread_count: Int,
    val pinned: Int,
    val mute: Int,
    val visible: Int,
    val kicked: Int,
    val last_msg_content: String?,
    val last_msg_content_type: Int,
    val last_msg_ts: Long,
    val last_msg_id: Long,
    val last_msg_index: Long,
    val last_sender_id: Long,
    val last_sender_name: String?,
    val last_read_msg_id: Long,
    val last_msg_extra: LIMMsgExtra?
) {
    /**
     * last_msg_extra is stored as a String column.
     */
    class Adapter(
        val last_msg_extraAdapter: ColumnAdapter<LIMMsgExtra, String>
    )
}
