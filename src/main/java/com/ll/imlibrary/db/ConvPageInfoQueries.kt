/*
 * Declares the statements on the conv_page_info table. Its rows are keyed by conversation id and
 * type and hold message segments with head and tail message indexes.
 */
package com.ll.imlibrary.db

import com.ll.imlibrary.model.MsgSegment
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ConvPageInfoQueries : Transacter {
    /**
     * Each query has two forms: one takes a mapper that receives the columns in table order, the
     * other returns Conv_page_info rows.
     */
    fun <T : Any> loadPageInfoList(
        mapper: (
            conv_id: Long,
            conv_type: Int,
            msg_segments: List<MsgSegment>?,
            head_msg_index: Long,
            tail_msg_index: Long
        ) -> T
    ): Query<T>

    fun loadPageInfoList(): Query<Conv_page_info>

    fun <T : Any> findPageInfo(
        convId: Long,
        convType: Int,
        mapper: (
            conv_id: Long,
            conv_type: Int,
            msg_segments: List<MsgSegment>?,
            head_msg_index: Long,
            tail_msg_index: Long
        ) -> T
    ): Query<T>

    fun findPageInfo(convId: Long, convType: Int): Query<Conv_page_info>

    fun addOrUpdatePageInfo(conv_page_info: Conv_page_info)

    /**
     * ConvDBDatasource calls this inside its clearing transaction, together with the conversation
     * and message deletes.
     */
    fun deletePageInfo(convId: Long, convType: Int)

    fun deleteAll()
}
