/*
 * Runs the SQL for the message table through SQLDelight. Read methods return lazy Query objects,
 * and write methods execute statements directly on the shared SqlDriver. Each read has two forms:
 * one takes a column-by-column mapper, and the other passes a creator that builds Message rows.
 * Both forms construct an inner query class, whose execute() runs the SELECT with the arguments
 * stored on it. Each inner query belongs to one of nine copy-on-write lists, and every write
 * method hands all nine lists to notifyQueries so that listening queries re-run after the table
 * changes.
 */
package com.ll.imlibrary.db.imlibrary

import com.ll.imlibrary.db.Message
import com.ll.imlibrary.db.MessageQueries
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.sdkwrapper.NotificationData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Write methods reach the listener lists through database.messageQueries rather than through this,
 * so they notify the lists of whichever instance that property holds.
 */
internal class MessageQueriesImpl(
  internal val database: IMDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MessageQueries {
  /**
   * Each list gathers the live queries of one SELECT kind; a write that names the list tells those
   * queries that their data changed. A copy-on-write list lets listeners be added or removed while
   * a notification is iterating over it.
   */
  internal val findByMsgId: MutableList<Query<*>> = copyOnWriteList()

  internal val findByMsgIdOrNonce: MutableList<Query<*>> = copyOnWriteList()

  internal val findByLocalMsgIndex: MutableList<Query<*>> = copyOnWriteList()

  internal val queryHistoryMsgWithSpecify: MutableList<Query<*>> = copyOnWriteList()

  internal val queryHistoryMsg: MutableList<Query<*>> = copyOnWriteList()

  internal val queryLatestMsgWithSpecify: MutableList<Query<*>> = copyOnWriteList()

  internal val queryLatestMsg: MutableList<Query<*>> = copyOnWriteList()

  /**
   * This list and queryConvMsgCount belong to queries that return a single Long, yet every write
   * still notifies them.
   */
  internal val queryTopMsgId: MutableList<Query<*>> = copyOnWriteList()

  internal val queryConvMsgCount: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Column positions follow the table's column order under SELECT *; the row mappers decode
   * columns 9 and 12 through the adapters.
   */
  override fun <T : Any> findByMsgId(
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
  ): Query<T> = FindByMsgIdQuery(convId, convType, msgId, FindByMsgIdMapper(mapper, this))

  /**
   * Building the Query runs no SQL. The statement executes each time a result is requested, or
   * when a listener re-queries after a notification.
   */
  override fun findByMsgId(
    convId: Long,
    convType: Int,
    msgId: Long,
  ): Query<Message> = findByMsgId(convId, convType, msgId, FindByMsgIdCreator)

  /**
   * Matches a message by its server msg_id or by its local nonce. The nonce branch only counts
   * rows whose msg_id is zero or negative, so the same call can find a row before and after it
   * gets a positive msg_id.
   */
  override fun <T : Any> findByMsgIdOrNonce(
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
  ): Query<T> = FindByMsgIdOrNonceQuery(convId, convType, msgId, nonce, FindByLocalMsgIndexMapper(mapper, this))

  override fun findByMsgIdOrNonce(
    convId: Long,
    convType: Int,
    msgId: Long,
    nonce: Long,
  ): Query<Message> = findByMsgIdOrNonce(convId, convType, msgId, nonce, FindByLocalMsgIndexCreator)

  /**
   * Looks up a single position in a conversation by local_msg_index, which is also the column that
   * every history and latest query orders by.
   */
  override fun <T : Any> findByLocalMsgIndex(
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
  ): Query<T> = FindByLocalMsgIndexQuery(convId, convType, msgIndex, FindByLocalMsgIndexMapper(mapper, this))

  override fun findByLocalMsgIndex(
    convId: Long,
    convType: Int,
    msgIndex: Long,
  ): Query<Message> = findByLocalMsgIndex(convId, convType, msgIndex, FindByLocalMsgIndexCreator)

  /**
   * The anchor row itself is included; queryHistoryMsg is the same query with the anchor excluded.
   */
  override fun <T : Any> queryHistoryMsgWithSpecify(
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
  ): Query<T> = QueryHistoryMsgWithSpecifyQuery(convId, convType, specifyMsgIndex, limit, FindByLocalMsgIndexMapper(mapper, this))

  override fun queryHistoryMsgWithSpecify(
    convId: Long,
    convType: Int,
    specifyMsgIndex: Long,
    limit: Long,
  ): Query<Message> = queryHistoryMsgWithSpecify(convId, convType, specifyMsgIndex,
      limit, FindByLocalMsgIndexCreator)

  override fun <T : Any> queryHistoryMsg(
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
  ): Query<T> = QueryHistoryMsgQuery(convId, convType, specifyMsgIndex, limit, FindByLocalMsgIndexMapper(mapper, this))

  override fun queryHistoryMsg(
    convId: Long,
    convType: Int,
    specifyMsgIndex: Long,
    limit: Long,
  ): Query<Message> = queryHistoryMsg(convId, convType, specifyMsgIndex,
      limit, FindByLocalMsgIndexCreator)

  /**
   * Pages forward from the anchor and includes it; queryLatestMsg is the same query with the
   * anchor excluded.
   */
  override fun <T : Any> queryLatestMsgWithSpecify(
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
  ): Query<T> = QueryLatestMsgWithSpecifyQuery(convId, convType, specifyMsgIndex, limit, FindByLocalMsgIndexMapper(mapper, this))

  override fun queryLatestMsgWithSpecify(
    convId: Long,
    convType: Int,
    specifyMsgIndex: Long,
    limit: Long,
  ): Query<Message> = queryLatestMsgWithSpecify(convId, convType, specifyMsgIndex,
      limit, FindByLocalMsgIndexCreator)

  override fun <T : Any> queryLatestMsg(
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
  ): Query<T> = QueryLatestMsgQuery(convId, convType, specifyMsgIndex, limit, FindByLocalMsgIndexMapper(mapper, this))

  override fun queryLatestMsg(
    convId: Long,
    convType: Int,
    specifyMsgIndex: Long,
    limit: Long,
  ): Query<Message> = queryLatestMsg(convId, convType, specifyMsgIndex,
      limit, FindByLocalMsgIndexCreator)

  /**
   * The mapper can assert non-null because the SQL wraps min() in ifnull, so the single result row
   * never holds NULL.
   */
  override fun queryTopMsgId(
    convId: Long,
    convType: Int,
    limit: Long,
  ): Query<Long> = QueryTopMsgIdQuery(convId, convType, limit) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * count(*) always yields exactly one non-null row, which is 0 for an unknown conversation, so
   * the !! cannot fail on that value.
   */
  override fun queryConvMsgCount(convId: Long, convType: Int): Query<Long> =
      QueryConvMsgCountQuery(convId, convType) { cursor ->
    cursor.getLong(0)!!
  }

  override fun insertOrUpdate(message: Message) {
    // The VALUES list has no column names, so the 13 bindings must follow the table's column order
    // exactly: bindings 1 to 13 fill the columns the mappers read from 0 to 12. A row that conflicts
    // on a unique constraint is deleted and inserted again rather than rejected.
    driver.execute(-2048474058, """INSERT OR REPLACE INTO message VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 13) {
          bindLong(1, message.conv_id)
          // The cursor binder only accepts Long, so Int columns are widened here, and the mappers
          // narrow them again when reading.
          bindLong(2, message.conv_type.toLong())
          bindLong(3, message.local_msg_index)
          bindLong(4, message.msg_id)
          bindLong(5, message.local_nonce)
          bindLong(6, message.timestamp)
          bindLong(7, message.sender_id)
          bindString(8, message.sender_name)
          bindLong(9, message.msg_type.toLong())
          // Adapters run only for non-null values; a null content or notify_data is bound as SQL
          // NULL and is never encoded.
          bindString(10, message.content?.let(database.messageAdapter.contentAdapter::encode))
          bindLong(11, message.local_status?.toLong())
          bindString(12, message.error_text)
          bindString(13, message.notify_data?.let(database.messageAdapter.notify_dataAdapter::encode))
        }
    // Any write can change the rows that any of the nine SELECTs return, so all of them are
    // notified. Inside a transaction, TransacterImpl defers this until the transaction ends and
    // keeps one entry per identifier.
    notifyQueries(-2048474058) { database.messageQueries.queryLatestMsg + database.messageQueries.findByMsgId + database.messageQueries.findByMsgIdOrNonce + database.messageQueries.queryHistoryMsgWithSpecify + database.messageQueries.findByLocalMsgIndex + database.messageQueries.queryTopMsgId + database.messageQueries.queryConvMsgCount + database.messageQueries.queryLatestMsgWithSpecify + database.messageQueries.queryHistoryMsg }
  }

  override fun updateMsgStatusByStatus(targetStatus: Int?, sourceStatus: Int?) {
    // In SQL, local_status = NULL is never true, so a null sourceStatus switches the operator to
    // IS to match rows whose status is NULL. Because the statement text varies, no cache
    // identifier is passed.
    driver.execute(null, """UPDATE message SET local_status=? WHERE local_status${if (sourceStatus == null) " IS " else "="}?""", 2) {
          // A null targetStatus clears the status to NULL on every matched row.
          bindLong(1, targetStatus?.toLong())
          bindLong(2, sourceStatus?.toLong())
        }
    notifyQueries(-507482462) { database.messageQueries.queryLatestMsg + database.messageQueries.findByMsgId + database.messageQueries.findByMsgIdOrNonce + database.messageQueries.queryHistoryMsgWithSpecify + database.messageQueries.findByLocalMsgIndex + database.messageQueries.queryTopMsgId + database.messageQueries.queryConvMsgCount + database.messageQueries.queryLatestMsgWithSpecify + database.messageQueries.queryHistoryMsg }
  }

  override fun deleteConverMessages(convId: Long, convType: Int) {
    // Removes every message of one conversation; any other conversation with the same conv_id but
    // a different conv_type is untouched.
    driver.execute(1837516521, """DELETE FROM message WHERE conv_id=? AND conv_type=?""", 2, DeleteConverMessagesBinder(convId, convType))
    notifyQueries(1837516521) { database.messageQueries.queryLatestMsg + database.messageQueries.findByMsgId + database.messageQueries.findByMsgIdOrNonce + database.messageQueries.queryHistoryMsgWithSpecify + database.messageQueries.findByLocalMsgIndex + database.messageQueries.queryTopMsgId + database.messageQueries.queryConvMsgCount + database.messageQueries.queryLatestMsgWithSpecify + database.messageQueries.queryHistoryMsg }
  }

  override fun deleteConvMsgAndBefores(
    convId: Long,
    convType: Int,
    msgIndex: Long,
  ) {
    // The bound is inclusive: with msgIndex 50, the rows at index 50 and every lower index in that
    // conversation are deleted.
    driver.execute(-2038398610, """DELETE FROM message WHERE conv_id=? AND conv_type=? AND local_msg_index<=?""", 3, DeleteConvMsgAndBeforesBinder(convId, convType, msgIndex))
    notifyQueries(-2038398610) { database.messageQueries.queryLatestMsg + database.messageQueries.findByMsgId + database.messageQueries.findByMsgIdOrNonce + database.messageQueries.queryHistoryMsgWithSpecify + database.messageQueries.findByLocalMsgIndex + database.messageQueries.queryTopMsgId + database.messageQueries.queryConvMsgCount + database.messageQueries.queryLatestMsgWithSpecify + database.messageQueries.queryHistoryMsg }
  }

  override fun deleteLocalMsg(msgIndex: Long) {
    // The filter has no conv_id or conv_type, so it removes every row with this local_msg_index in
    // whichever conversations have one.
    driver.execute(-43447118, """DELETE FROM message WHERE local_msg_index=?""", 1, DeleteLocalMsgBinder(msgIndex))
    notifyQueries(-43447118) { database.messageQueries.queryLatestMsg + database.messageQueries.findByMsgId + database.messageQueries.findByMsgIdOrNonce + database.messageQueries.queryHistoryMsgWithSpecify + database.messageQueries.findByLocalMsgIndex + database.messageQueries.queryTopMsgId + database.messageQueries.queryConvMsgCount + database.messageQueries.queryLatestMsgWithSpecify + database.messageQueries.queryHistoryMsg }
  }

  override fun deleteAll() {
    // Takes no parameters and clears the whole table, which is why the binder count is 0 and no
    // binder lambda is passed.
    driver.execute(659333, """DELETE FROM message""", 0)
    notifyQueries(659333) { database.messageQueries.queryLatestMsg + database.messageQueries.findByMsgId + database.messageQueries.findByMsgIdOrNonce + database.messageQueries.queryHistoryMsgWithSpecify + database.messageQueries.findByLocalMsgIndex + database.messageQueries.queryTopMsgId + database.messageQueries.queryConvMsgCount + database.messageQueries.queryLatestMsgWithSpecify + database.messageQueries.queryHistoryMsg }
  }

  /**
   * The arguments are kept as properties, and execute() hands this query to its binder, so every
   * re-run after a notification binds the same values.
   */
  internal inner class FindByMsgIdQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    public val msgId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findByMsgId, mapper) {
    /**
     * The SELECT * row is decoded by the mapper passed to Query, which reads columns by position.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1355762117, """SELECT * FROM message WHERE conv_id=? AND conv_type=? AND msg_id=?""", 3, FindByMsgIdExecute(this))

    /**
     * The label only identifies the query in logs and debugging output; it plays no part in
     * execution.
     */
    override fun toString(): String = "Message.sq:findByMsgId"
  }

  internal inner class FindByMsgIdOrNonceQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    public val msgId: Long,
    public val nonce: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findByMsgIdOrNonce, mapper) {
    /**
     * Example: with msgId 500 and nonce 77, a row with msg_id 500 matches, and so does a row with
     * local_nonce 77 and msg_id 0. A row with local_nonce 77 and msg_id 300 does not match.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-72357615, """SELECT * FROM message WHERE conv_id=? AND conv_type=? AND (msg_id=? OR (local_nonce=? AND msg_id<=0))""", 4, FindByMsgIdOrNonceExecute(this))

    override fun toString(): String = "Message.sq:findByMsgIdOrNonce"
  }

  internal inner class FindByLocalMsgIndexQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    public val msgIndex: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findByLocalMsgIndex, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(808219931, """SELECT * FROM message WHERE conv_id=? AND conv_type=? AND local_msg_index=?""", 3, FindByLocalMsgIndexExecute(this))

    override fun toString(): String = "Message.sq:findByLocalMsgIndex"
  }

  internal inner class QueryHistoryMsgWithSpecifyQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    public val specifyMsgIndex: Long,
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryHistoryMsgWithSpecify, mapper) {
    /**
     * Example: with indexes 1 to 10, specifyMsgIndex 7 and limit 3, the result is 7, 6, 5, newest
     * first. SQLite treats a negative LIMIT as no limit.
     */
    override fun execute(): SqlCursor = driver.executeQuery(298134935, """
    |SELECT * FROM message
    |WHERE conv_id = ? AND conv_type = ? AND local_msg_index<=?
    |ORDER BY local_msg_index DESC LIMIT ?
    """.trimMargin(), 4, QueryHistoryMsgWithSpecifyExecute(this))

    override fun toString(): String = "Message.sq:queryHistoryMsgWithSpecify"
  }

  internal inner class QueryHistoryMsgQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    public val specifyMsgIndex: Long,
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryHistoryMsg, mapper) {
    /**
     * With the same data, a strict < yields 6, 5, 4, which suits a paging cursor that holds the
     * last index already shown.
     */
    override fun execute(): SqlCursor = driver.executeQuery(2133491076, """
    |SELECT * FROM message
    |WHERE conv_id = ? AND conv_type = ? AND local_msg_index<?
    |ORDER BY local_msg_index DESC LIMIT ?
    """.trimMargin(), 4, QueryHistoryMsgExecute(this))

    override fun toString(): String = "Message.sq:queryHistoryMsg"
  }

  internal inner class QueryLatestMsgWithSpecifyQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    public val specifyMsgIndex: Long,
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryLatestMsgWithSpecify, mapper) {
    /**
     * Ascending from the anchor: with indexes 1 to 10, specifyMsgIndex 7 and limit 3, the result
     * is 7, 8, 9.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1686243672, """
    |SELECT * FROM message
    |WHERE conv_id = ? AND conv_type = ? AND local_msg_index>=?
    |ORDER BY local_msg_index ASC LIMIT ?
    """.trimMargin(), 4, QueryLatestMsgWithSpecifyExecute(this))

    override fun toString(): String = "Message.sq:queryLatestMsgWithSpecify"
  }

  internal inner class QueryLatestMsgQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    public val specifyMsgIndex: Long,
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryLatestMsg, mapper) {
    /**
     * The strict > skips the anchor: the same inputs yield 8, 9, 10, oldest first.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1799262109, """
    |SELECT * FROM message
    |WHERE conv_id=? AND conv_type=? AND local_msg_index>?
    |ORDER BY local_msg_index ASC LIMIT ?
    """.trimMargin(), 4, QueryLatestMsgExecute(this))

    override fun toString(): String = "Message.sq:queryLatestMsg"
  }

  internal inner class QueryTopMsgIdQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryTopMsgId, mapper) {
    /**
     * The inner query takes the limit largest msg_ids, and the outer query returns the smallest of
     * them. With msg_ids 10, 20, 30, 40 and limit 2, it keeps 40 and 30 and returns 30. A
     * conversation with no rows returns 0 through ifnull.
     */
    override fun execute(): SqlCursor = driver.executeQuery(957185310, """
    |SELECT ifnull(min(msg_id), 0) FROM (SELECT msg_id FROM message
    |WHERE conv_id=? AND conv_type = ?
    |ORDER BY msg_id DESC LIMIT ?)
    """.trimMargin(), 3, QueryTopMsgIdExecute(this))

    override fun toString(): String = "Message.sq:queryTopMsgId"
  }

  internal inner class QueryConvMsgCountQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryConvMsgCount, mapper) {
    /**
     * The count covers all rows of the conversation, whether or not they have a server msg_id or a
     * status.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1647794905, """SELECT count(*) FROM message WHERE conv_id=? AND conv_type=?""", 2, QueryConvMsgCountExecute(this))

    override fun toString(): String = "Message.sq:queryConvMsgCount"
  }
}
