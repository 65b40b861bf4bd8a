/*
 * Declares the conversation-table statements that ConvDBDatasource uses: one query for all rows, a
 * whole-row write, and deletes either by key or of every row.
 */
package com.ll.imlibrary.db

import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Statements of the conversation table. The mapper takes the columns in table order.
 */
interface ConversationQueries : Transacter {
    /**
     * Returns a Query that can be executed once or observed as a flow that re-runs after each
     * write.
     */
    fun <T : Any> getAllConversations(
        mapper: (
            conv_id: Long,
            conv_type: Int,
            name: String?,
            avatar: String?,
            base_msg_id: Long,
            flags: Long,
            sub_type: Int,
            unread_count: Int,
            pinned: Int,
            mute: Int,
            visible: Int,
            kicked: Int,
            last_msg_content: String?,
            last_msg_content_type: Int,
            last_msg_ts: Long,
            last_msg_id: Long,
            last_msg_index: Long,
            last_sender_id: Long,
            last_sender_name: String?,
            last_read_msg_id: Long,
            last_msg_extra: LIMMsgExtra?
        ) -> T
    ): Query<T>

    /**
     * Writes all 21 columns; ConversationQueriesImpl uses INSERT OR REPLACE, so a conflicting
     * stored row is replaced whole.
     */
    fun insertOrUpdate(conversation: Conversation)

    fun deleteConversation(convId: Long, convType: Int)

    fun deleteAll()
}
