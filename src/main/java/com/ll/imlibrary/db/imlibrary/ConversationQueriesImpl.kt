/*
 * Runs the conversation table's SQL through the SQLDelight driver. getAllConversations reads each
 * row by column position and passes it to a mapper supplied by the caller. Each of the three
 * writes then notifies the listeners registered in the getAllConversations list, so flows built on
 * that query re-run. last_msg_extra goes through the database's column adapter to and from a
 * String; all other columns are bound as integers or text.
 */
package com.ll.imlibrary.db.imlibrary

import com.ll.imlibrary.db.Conversation
import com.ll.imlibrary.db.ConversationQueries
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ConversationQueriesImpl(
  private val database: IMDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ConversationQueries {
  /**
   * Listeners of getAllConversations queries. The list is copy-on-write, so notification can
   * iterate it while observers register or unregister.
   */
  internal val getAllConversations: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SELECT * is read by index, so the indexes must match the table's column order. The non-null
   * columns use !!, so a NULL in one of them throws. Integer columns are read as Long and narrowed
   * with toInt().
   */
  public override fun <T : Any> getAllConversations(mapper: (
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
  ) -> T): Query<T> = Query(-1184723041, getAllConversations, driver, "Conversation.sq",
      "getAllConversations", "SELECT * FROM conversation") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!.toInt(),
      cursor.getLong(7)!!.toInt(),
      cursor.getLong(8)!!.toInt(),
      cursor.getLong(9)!!.toInt(),
      cursor.getLong(10)!!.toInt(),
      cursor.getLong(11)!!.toInt(),
      cursor.getString(12),
      cursor.getLong(13)!!.toInt(),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getString(18),
      cursor.getLong(19)!!,
      cursor.getString(20)?.let { database.conversationAdapter.last_msg_extraAdapter.decode(it) }
    )
  }

  public override fun insertOrUpdate(conversation: Conversation): Unit {
    // The 21 placeholders are bound 1-based in column order, and nullable strings bind as NULL.
    driver.execute(-1302297416, """INSERT OR REPLACE INTO conversation VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 21) {
      bindLong(1, conversation.conv_id)
      bindLong(2, conversation.conv_type.toLong())
      bindString(3, conversation.name)
      bindString(4, conversation.avatar)
      bindLong(5, conversation.base_msg_id)
      bindLong(6, conversation.flags)
      bindLong(7, conversation.sub_type.toLong())
      bindLong(8, conversation.unread_count.toLong())
      bindLong(9, conversation.pinned.toLong())
      bindLong(10, conversation.mute.toLong())
      bindLong(11, conversation.visible.toLong())
      bindLong(12, conversation.kicked.toLong())
      bindString(13, conversation.last_msg_content)
      bindLong(14, conversation.last_msg_content_type.toLong())
      bindLong(15, conversation.last_msg_ts)
      bindLong(16, conversation.last_msg_id)
      bindLong(17, conversation.last_msg_index)
      bindLong(18, conversation.last_sender_id)
      bindString(19, conversation.last_sender_name)
      bindLong(20, conversation.last_read_msg_id)
      // A null extra is stored as NULL; otherwise the adapter encodes it to a String, and
      // getAllConversations decodes it at index 20.
      bindString(21, conversation.last_msg_extra?.let { database.conversationAdapter.last_msg_extraAdapter.encode(it) })
    }
    // Notifies the getAllConversations listeners; inside a transaction, SQLDelight holds the
    // notification until the transaction finishes.
    notifyQueries(-1302297416, { database.conversationQueries.getAllConversations })
  }

  public override fun deleteConversation(convId: Long, convType: Int): Unit {
    // Both id and type must match, so a row with the same id but another type is kept.
    driver.execute(1920316045, """DELETE FROM conversation WHERE conv_id=? AND conv_type=?""", 2) {
      bindLong(1, convId)
      bindLong(2, convType.toLong())
    }
    notifyQueries(1920316045, { database.conversationQueries.getAllConversations })
  }

  public override fun deleteAll(): Unit {
    // No WHERE clause, so every conversation row is removed.
    driver.execute(-1474560932, """DELETE FROM conversation""", 0)
    notifyQueries(-1474560932, { database.conversationQueries.getAllConversations })
  }
}
