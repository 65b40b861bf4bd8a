/*
 * Turns one cursor row into a T by reading columns 0 to 12 by position and passing them, in that
 * order, to the supplied mapper. Columns 9 and 12 are decoded into MessageContent and
 * NotificationData through the adapters on the database held by impl.
 */
package com.ll.imlibrary.db.imlibrary

import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.sdkwrapper.NotificationData
import com.squareup.sqldelight.db.SqlCursor

internal class FindByLocalMsgIndexMapper<out T : Any>(
  private val mapper: (
    id: Long,
    convType: Int,
    msgId: Long,
    msgIndex: Long,
    nonce: Long,
    timestamp: Long,
    timestampClient: Long,
    msgContent: String?,
    status: Int,
    content: MessageContent?,
    unreadMsg: Int?,
    extra: String?,
    notifyData: NotificationData?
  ) -> T,
  private val impl: MessageQueriesImpl
) : Function1<SqlCursor, T> {
  /**
   * Columns 0 to 6 and 8 use !!, so a NULL in any of them throws. Columns 7, 10 and 11 pass null
   * through, and 9 and 12 are decoded only when non-null. Columns 1, 8 and 10 are narrowed from
   * Long with toInt. Positions must match the query's select list.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!.toInt(),
    cursor.getLong(2)!!,
    cursor.getLong(3)!!,
    cursor.getLong(4)!!,
    cursor.getLong(5)!!,
    cursor.getLong(6)!!,
    cursor.getString(7),
    cursor.getLong(8)!!.toInt(),
    cursor.getString(9)?.let { impl.database.messageAdapter.contentAdapter.decode(it) },
    cursor.getLong(10)?.toInt(),
    cursor.getString(11),
    cursor.getString(12)?.let { impl.database.messageAdapter.notify_dataAdapter.decode(it) }
  )
}
