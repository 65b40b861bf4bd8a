package com.ll.imlibrary.db

import com.ll.imlibrary.model.MsgSegment
import com.squareup.sqldelight.ColumnAdapter

/**
 * One row of the conv_page_info table, fields in column order.
 */
data class Conv_page_info(
    val conv_id: Long,
    val conv_type: Int,
    val msg_segments: List<MsgSegment>?,
    val head_msg_index: Long,
    val tail_msg_index: Long
) {
    /**
     * msg_segments is stored as a String column.
     */
    class Adapter(
        val msg_segmentsAdapter: ColumnAdapter<List<MsgSegment>, String>
    )
}
