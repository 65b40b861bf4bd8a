/*
 * Declares the message-table operations: lookups keyed by local index, message id or nonce,
 * history and latest reads, a status rewrite, a count, and deletions. Every read comes in two
 * overloads, one yielding Message and one taking a mapper that receives the thirteen columns in
 * the same order as Message's constructor, so callers can build their own type instead. Reads
 * return sqldelight Query objects that touch the database only when executed; as a Transacter the
 * interface lets several calls share one transaction.
 */
package com.ll.imlibrary.db

import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.sdkwrapper.NotificationData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MessageQueries : Transacter {
    /**
     * The returned Query runs only when executeAsOneOrNull() or executeAsList() is called on it,
     * so holding it does no work.
     */
    fun findByLocalMsgIndex(
        convId: Long,
        convType: Int,
        msgIndex: Long
    ): Query<Message>

    /**
     * The mapper gets content and notify_data already converted by Message.Adapter; sender_name,
     * content, local_status, error_text and notify_data may each arrive as null.
     */
    fun <T : Any> findByLocalMsgIndex(
        convId: Long,
        convType: Int,
        msgIndex: Long,
        mapper: (
            conv_id: Long,
            conv_type: Int,
            local_msg_index: Long,
            msg_id: Long,
            local_nonce: Long,
            timestamp: Long,
            sender_id: Long,
            sender_name: String?,
            msg_type: Int,
            content: MessageContent?,
            local_status: Int?,
            error_text: String?,
            notify_data: NotificationData?
        ) -> T
    ): Query<T>

    fun findByMsgId(
        convId: Long,
        convType: Int,
        msgId: Long
    ): Query<Message>

    fun <T : Any> findByMsgId(
        convId: Long,
        convType: Int,
        msgId: Long,
        mapper: (
            conv_id: Long,
            conv_type: Int,
            local_msg_index: Long,
            msg_id: Long,
            local_nonce: Long,
            timestamp: Long,
            sender_id: Long,
            sender_name: String?,
            msg_type: Int,
            content: MessageContent?,
            local_status: Int?,
            error_text: String?,
            notify_data: NotificationData?
        ) -> T
    ): Query<T>

    /**
     * Takes both a message id and a nonce in one call, unlike findByMsgId, which takes the id
     * alone.
     */
    fun findByMsgIdOrNonce(
        convId: Long,
        convType: Int,
        msgId: Long,
        nonce: Long
    ): Query<Message>

    fun <T : Any> findByMsgIdOrNonce(
        convId: Long,
        convType: Int,
        msgId: Long,
        nonce: Long,
        mapper: (
            conv_id: Long,
            conv_type: Int,
            local_msg_index: Long,
            msg_id: Long,
            local_nonce: Long,
            timestamp: Long,
            sender_id: Long,
            sender_name: String?,
            msg_type: Int,
            content: MessageContent?,
            local_status: Int?,
            error_text: String?,
            notify_data: NotificationData?
        ) -> T
    ): Query<T>

    /**
     * Takes a whole Message, so every column is written from that object; content and notify_data
     * go through their ColumnAdapters to String first.
     */
    fun insertOrUpdate(
        message: Message
    )

    /**
     * The four paging reads share one parameter list (conversation, anchor index, limit), so
     * switching between a plain read and its WithSpecify form changes no call arguments.
     */
    fun queryHistoryMsg(
        convId: Long,
        convType: Int,
        specifyMsgIndex: Long,
        limit: Long
    ): Query<Message>

    fun <T : Any> queryHistoryMsg(
        convId: Long,
        convType: Int,
        specifyMsgIndex: Long,
        limit: Long,
        mapper: (
            conv_id: Long,
            conv_type: Int,
            local_msg_index: Long,
            msg_id: Long,
            local_nonce: Long,
            timestamp: Long,
            sender_id: Long,
            sender_name: String?,
            msg_type: Int,
            content: MessageContent?,
            local_status: Int?,
            error_text: String?,
            notify_data: NotificationData?
        ) -> T
    ): Query<T>

    fun queryHistoryMsgWithSpecify(
        convId: Long,
        convType: Int,
        specifyMsgIndex: Long,
        limit: Long
    ): Query<Message>

    fun <T : Any> queryHistoryMsgWithSpecify(
        convId: Long,
        convType: Int,
        specifyMsgIndex: Long,
        limit: Long,
        mapper: (
            conv_id: Long,
            conv_type: Int,
            local_msg_index: Long,
            msg_id: Long,
            local_nonce: Long,
            timestamp: Long,
            sender_id: Long,
            sender_name: String?,
            msg_type: Int,
            content: MessageContent?,
            local_status: Int?,
            error_text: String?,
            notify_data: NotificationData?
        ) -> T
    ): Query<T>

    /**
     * limit is a Long, so an Int page size has to be widened with toLong() before the call.
     */
    fun queryLatestMsg(
        convId: Long,
        convType: Int,
        specifyMsgIndex: Long,
        limit: Long
    ): Query<Message>

    fun <T : Any> queryLatestMsg(
        convId: Long,
        convType: Int,
        specifyMsgIndex: Long,
        limit: Long,
        mapper: (
            conv_id: Long,
            conv_type: Int,
            local_msg_index: Long,
            msg_id: Long,
            local_nonce: Long,
            timestamp: Long,
            sender_id: Long,
            sender_name: String?,
            msg_type: Int,
            content: MessageContent?,
            local_status: Int?,
            error_text: String?,
            notify_data: NotificationData?
        ) -> T
    ): Query<T>

    fun queryLatestMsgWithSpecify(
        convId: Long,
        convType: Int,
        specifyMsgIndex: Long,
        limit: Long
    ): Query<Message>

    fun <T : Any> queryLatestMsgWithSpecify(
        convId: Long,
        convType: Int,
        specifyMsgIndex: Long,
        limit: Long,
        mapper: (
            conv_id: Long,
            conv_type: Int,
            local_msg_index: Long,
            msg_id: Long,
            local_nonce: Long,
            timestamp: Long,
            sender_id: Long,
            sender_name: String?,
            msg_type: Int,
            content: MessageContent?,
            local_status: Int?,
            error_text: String?,
            notify_data: NotificationData?
        ) -> T
    ): Query<T>

    /**
     * Takes only the index, with no convId or convType, so the index alone selects what is
     * deleted.
     */
    fun deleteLocalMsg(
        msgIndex: Long
    )

    /**
     * Both statuses are Int?, matching Message's nullable local_status, so null can be passed as
     * either the source or the target value.
     */
    fun updateMsgStatusByStatus(
        targetStatus: Int?,
        sourceStatus: Int?
    )

    fun deleteConverMessages(
        convId: Long,
        convType: Int
    )

    /**
     * The Query yields a single Long; read it with executeAsOne().
     */
    fun queryConvMsgCount(
        convId: Long,
        convType: Int
    ): Query<Long>

    /**
     * Returns 0 when the conversation has no messages.
     */
    fun queryTopMsgId(
        convId: Long,
        convType: Int,
        limit: Long
    ): Query<Long>

    /**
     * Unlike deleteLocalMsg, this takes the conversation keys alongside the index.
     */
    fun deleteConvMsgAndBefores(
        convId: Long,
        convType: Int,
        msgIndex: Long
    )

    /**
     * Takes no arguments, so nothing in the call narrows it to a conversation.
     */
    fun deleteAll()
}
