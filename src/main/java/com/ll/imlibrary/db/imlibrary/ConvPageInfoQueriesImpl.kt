/*
 * Reads and writes rows of the conv_page_info table, each keyed by the pair (conv_id, conv_type),
 * and turns the msg_segments text column into List<MsgSegment> through the adapter held by the
 * owning IMDatabaseImpl. The two read methods return Query objects that register in the listener
 * lists loadPageInfoList and findPageInfo. Each write method runs its statement through the driver
 * and then calls notifyQueries on both lists, so live queries run again.
 */
package com.ll.imlibrary.db.imlibrary

import com.ll.imlibrary.db.ConvPageInfoQueries
import com.ll.imlibrary.db.Conv_page_info
import com.ll.imlibrary.model.MsgSegment
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ConvPageInfoQueriesImpl(
  private val database: IMDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ConvPageInfoQueries {
  /**
   * Listener list shared by every query built from loadPageInfoList; all three write methods below
   * notify it.
   */
  internal val loadPageInfoList: MutableList<Query<*>> = copyOnWriteList()

  internal val findPageInfo: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position because SELECT * returns them in table order: conv_id, conv_type,
   * msg_segments, head_msg_index, tail_msg_index. Reordering the table's columns would hand the
   * wrong values to the mapper. The !! asserts rely on the NOT NULL constraints. Only msg_segments
   * may be null, and then decode is skipped and the mapper gets null. conv_type is stored as
   * INTEGER, so it comes back as Long and is narrowed to Int.
   */
  public override fun <T : Any> loadPageInfoList(mapper: (
    conv_id: Long,
    conv_type: Int,
    msg_segments: List<MsgSegment>?,
    head_msg_index: Long,
    tail_msg_index: Long
  ) -> T): Query<T> = Query(-193388892, loadPageInfoList, driver, "ConvPageInfo.sq",
      "loadPageInfoList", "SELECT * FROM conv_page_info") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2)?.let { database.conv_page_infoAdapter.msg_segmentsAdapter.decode(it) },
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  public override fun loadPageInfoList(): Query<Conv_page_info> = loadPageInfoList { conv_id,
      conv_type, msg_segments, head_msg_index, tail_msg_index ->
    Conv_page_info(
      conv_id,
      conv_type,
      msg_segments,
      head_msg_index,
      tail_msg_index
    )
  }

  /**
   * Uses the same positional mapping as loadPageInfoList. Because (conv_id, conv_type) is the
   * primary key, the query yields at most one row.
   */
  public override fun <T : Any> findPageInfo(
    convId: Long,
    convType: Int,
    mapper: (
      conv_id: Long,
      conv_type: Int,
      msg_segments: List<MsgSegment>?,
      head_msg_index: Long,
      tail_msg_index: Long
    ) -> T
  ): Query<T> = FindPageInfoQuery(convId, convType) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2)?.let { database.conv_page_infoAdapter.msg_segmentsAdapter.decode(it) },
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  public override fun findPageInfo(convId: Long, convType: Int): Query<Conv_page_info> =
      findPageInfo(convId, convType) { conv_id_, conv_type_, msg_segments, head_msg_index,
      tail_msg_index ->
    Conv_page_info(
      conv_id_,
      conv_type_,
      msg_segments,
      head_msg_index,
      tail_msg_index
    )
  }

  /**
   * INSERT OR REPLACE replaces a row with the same (conv_id, conv_type) as a whole, so every
   * column comes from the argument. The five values are bound in table column order, and a null
   * msg_segments is bound as SQL NULL without calling encode.
   */
  public override fun addOrUpdatePageInfo(conv_page_info: Conv_page_info): Unit {
    driver.execute(1345254375, """INSERT OR REPLACE INTO conv_page_info VALUES (?, ?, ?, ?, ?)""",
        5) {
      bindLong(1, conv_page_info.conv_id)
      bindLong(2, conv_page_info.conv_type.toLong())
      bindString(3, conv_page_info.msg_segments?.let {
            database.conv_page_infoAdapter.msg_segmentsAdapter.encode(it) })
      bindLong(4, conv_page_info.head_msg_index)
      bindLong(5, conv_page_info.tail_msg_index)
    }
    // Both lists are notified because one upsert can change the full list and any single lookup.
    notifyQueries(1345254375, { database.convPageInfoQueries.loadPageInfoList +
        database.convPageInfoQueries.findPageInfo })
  }

  /**
   * Removes at most one row; if nothing matches, the listeners are still notified.
   */
  public override fun deletePageInfo(convId: Long, convType: Int): Unit {
    driver.execute(-1750625301, """DELETE FROM conv_page_info WHERE conv_id=? AND conv_type=?""",
        2) {
      bindLong(1, convId)
      bindLong(2, convType.toLong())
    }
    notifyQueries(-1750625301, { database.convPageInfoQueries.loadPageInfoList +
        database.convPageInfoQueries.findPageInfo })
  }

  public override fun deleteAll(): Unit {
    driver.execute(886304979, """DELETE FROM conv_page_info""", 0)
    notifyQueries(886304979, { database.convPageInfoQueries.loadPageInfoList +
        database.convPageInfoQueries.findPageInfo })
  }

  /**
   * Keeps the key values, so each execute, including runs triggered by a notification, binds them
   * again; it registers in the findPageInfo list.
   */
  private inner class FindPageInfoQuery<out T : Any>(
    public val convId: Long,
    public val convType: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findPageInfo, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(741247673,
        """SELECT * FROM conv_page_info WHERE conv_id=? AND conv_type=?""", 2) {
      bindLong(1, convId)
      bindLong(2, convType.toLong())
    }

    override fun toString(): kotlin.String = "ConvPageInfo.sq:findPageInfo"
  }
}
