/*
 * Builds observable queries over the DBFriendEntity table, either alone or joined to DBUserEntity
 * on user_id, and runs the writes that change that table. Each read method wraps its SQL and a
 * cursor-to-row mapper in a Query that registers itself in one of four listener lists held here.
 * Each write runs its statement through the driver and then calls notifyQueries on all four lists,
 * so every live friend query re-executes and its observers see the new rows.
 */
package com.obvivia.kmpozonelayer.infrastructure.db.kmpozonelayer

import com.obvivia.kmpozonelayer.infrastructure.db.DBFriendEntity
import com.obvivia.kmpozonelayer.infrastructure.db.DBFriendEntityQueries
import com.obvivia.kmpozonelayer.infrastructure.db.SearchFriends
import com.obvivia.kmpozonelayer.infrastructure.db.SelectFriends
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Transaction support comes from TransacterImpl over the same driver that runs every statement
 * here, so the writes below can be grouped in one transaction.
 */
class DBFriendEntityQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DBFriendEntityQueries {
  /**
   * Listener list for live selectFriends queries; the writes below pass it to notifyQueries.
   */
  internal val selectFriends: MutableList<Query<*>> = copyOnWriteList()

  internal val selectFriend: MutableList<Query<*>> = copyOnWriteList()

  internal val selectFriendByLimID: MutableList<Query<*>> = copyOnWriteList()

  internal val searchFriends: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SELECT * over the join returns DBFriendEntity's three columns first (indexes 0 to 2), then
   * DBUserEntity's columns (3 to 9). That is why user_id and lim_id appear twice, the second
   * copies with a trailing underscore. Only sort_letter, name, alias and avatar may be null; any
   * other column read as null fails at its !! in the mapper.
   */
  public override fun <T : Any> selectFriends(mapper: (
    user_id: String,
    lim_id: String,
    sort_letter: String?,
    user_id_: String,
    lim_id_: String,
    display_id: String,
    name: String?,
    alias: String?,
    avatar: String?,
    is_encrypted: Long
  ) -> T): Query<T> = Query(-1_639_945_874, selectFriends, driver, "DBFriendEntity.sq",
      "selectFriends",
      """
      |SELECT * FROM DBFriendEntity
      |JOIN DBUserEntity ON DBFriendEntity.user_id = DBUserEntity.user_id
      |ORDER BY sort_letter ASC
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)!!
    )
  }

  /**
   * Default mapper that packs the ten joined columns, in cursor order, into a SelectFriends row.
   */
  public override fun selectFriends(): Query<SelectFriends> = selectFriends { user_id, lim_id,
      sort_letter, user_id_, lim_id_, display_id, name, alias, avatar, is_encrypted ->
    SelectFriends(
      user_id,
      lim_id,
      sort_letter,
      user_id_,
      lim_id_,
      display_id,
      name,
      alias,
      avatar,
      is_encrypted
    )
  }

  /**
   * Unlike selectFriends, the SQL lives in SelectFriendQuery, which binds user_id again on every
   * execute.
   */
  public override fun <T : Any> selectFriend(user_id: String, mapper: (
    user_id: String,
    lim_id: String,
    sort_letter: String?
  ) -> T): Query<T> = SelectFriendQuery(user_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)
    )
  }

  public override fun selectFriend(user_id: String): Query<DBFriendEntity> = selectFriend(user_id)
      { user_id_, lim_id, sort_letter ->
    DBFriendEntity(
      user_id_,
      lim_id,
      sort_letter
    )
  }

  /**
   * Same three-column mapping as selectFriend, but rows are matched on lim_id instead of user_id.
   */
  public override fun <T : Any> selectFriendByLimID(lim_id: String, mapper: (
    user_id: String,
    lim_id: String,
    sort_letter: String?
  ) -> T): Query<T> = SelectFriendByLimIDQuery(lim_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)
    )
  }

  public override fun selectFriendByLimID(lim_id: String): Query<DBFriendEntity> =
      selectFriendByLimID(lim_id) { user_id, lim_id_, sort_letter ->
    DBFriendEntity(
      user_id,
      lim_id_,
      sort_letter
    )
  }

  /**
   * Same ten-column layout as selectFriends; rows are filtered and ordered by SearchFriendsQuery.
   */
  public override fun <T : Any> searchFriends(keyword: String, mapper: (
    user_id: String,
    lim_id: String,
    sort_letter: String?,
    user_id_: String,
    lim_id_: String,
    display_id: String,
    name: String?,
    alias: String?,
    avatar: String?,
    is_encrypted: Long
  ) -> T): Query<T> = SearchFriendsQuery(keyword) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)!!
    )
  }

  public override fun searchFriends(keyword: String): Query<SearchFriends> = searchFriends(keyword)
      { user_id, lim_id, sort_letter, user_id_, lim_id_, display_id, name, alias, avatar,
      is_encrypted ->
    SearchFriends(
      user_id,
      lim_id,
      sort_letter,
      user_id_,
      lim_id_,
      display_id,
      name,
      alias,
      avatar,
      is_encrypted
    )
  }

  /**
   * INSERT OR REPLACE deletes any existing row that clashes on a uniqueness constraint and inserts
   * the new one, so writing a friend twice leaves one row.
   */
  public override fun insertOrUpdate(DBFriendEntity: DBFriendEntity) {
    driver.execute(-985_180_016, """INSERT OR REPLACE INTO DBFriendEntity VALUES (?, ?, ?)""", 3) {
      bindString(1, DBFriendEntity.user_id)
      bindString(2, DBFriendEntity.lim_id)
      bindString(3, DBFriendEntity.sort_letter)
    }
    // Every friend query reads DBFriendEntity, so all four lists are notified even if the new row
    // matches none of them.
    notifyQueries(-985_180_016, {database.dBFriendEntityQueries.selectFriends +
        database.dBFriendEntityQueries.searchFriends +
        database.dBFriendEntityQueries.selectFriendByLimID +
        database.dBFriendEntityQueries.selectFriend})
  }

  /**
   * A user_id with no row deletes nothing, but the listeners are still notified.
   */
  public override fun deletFriend(user_id: String) {
    driver.execute(602_699_501, """DELETE FROM DBFriendEntity WHERE user_id = ?""", 1) {
      bindString(1, user_id)
    }
    notifyQueries(602_699_501, {database.dBFriendEntityQueries.selectFriends +
        database.dBFriendEntityQueries.searchFriends +
        database.dBFriendEntityQueries.selectFriendByLimID +
        database.dBFriendEntityQueries.selectFriend})
  }

  public override fun removeAllFriends() {
    // Takes no bound parameters, so the argument count is 0 and no binder block is passed.
    driver.execute(-1_414_684_733, """DELETE FROM DBFriendEntity""", 0)
    notifyQueries(-1_414_684_733, {database.dBFriendEntityQueries.selectFriends +
        database.dBFriendEntityQueries.searchFriends +
        database.dBFriendEntityQueries.selectFriendByLimID +
        database.dBFriendEntityQueries.selectFriend})
  }

  /**
   * Registers in the selectFriend list. Because execute binds the stored user_id each time, a
   * notified re-run reads fresh rows for the same user.
   */
  private inner class SelectFriendQuery<out T : Any>(
    public val user_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectFriend, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(501_287_845,
        """
    |SELECT * FROM DBFriendEntity
    |WHERE user_id = ?
    """.trimMargin(), 1) {
      bindString(1, user_id)
    }

    /**
     * Label that names this query by its .sq file and query name.
     */
    public override fun toString(): String = "DBFriendEntity.sq:selectFriend"
  }

  /**
   * Registers in the selectFriendByLimID list and re-binds lim_id each time it executes.
   */
  private inner class SelectFriendByLimIDQuery<out T : Any>(
    public val lim_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectFriendByLimID, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-901_479_889,
        """
    |SELECT * FROM DBFriendEntity
    |WHERE lim_id = ?
    """.trimMargin(), 1) {
      bindString(1, lim_id)
    }

    public override fun toString(): String = "DBFriendEntity.sq:selectFriendByLimID"
  }

  /**
   * Registers in the searchFriends list and keeps keyword for binding on every re-run.
   */
  private inner class SearchFriendsQuery<out T : Any>(
    public val keyword: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(searchFriends, mapper) {
    /**
     * Each ? is a separate parameter, so the same keyword is bound six times. Rows where any of
     * the three fields contains it sort by the length of the first match in the order alias, name,
     * display_id. For keyword "an", alias "Dan" and name "Andrew", the CASE picks alias and sorts
     * on 3. A % or _ typed in the keyword acts as a LIKE wildcard.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1_046_913_214,
        """
    |SELECT * FROM DBFriendEntity AS f
    |JOIN DBUserEntity AS u ON f.user_id=u.user_id
    |WHERE
    |u.name LIKE '%' || ? || '%' OR
    |u.alias LIKE '%' || ? || '%' OR
    |u.display_id LIKE '%' || ? || '%'
    |ORDER BY
    |CASE
    |WHEN u.alias LIKE '%' || ? || '%' THEN length(u.alias)
    |WHEN u.name LIKE '%' || ? || '%' THEN length(u.name)
    |WHEN u.display_id LIKE '%' || ? || '%' THEN length(u.display_id)
    |END
    """.trimMargin(), 6) {
      bindString(1, keyword)
      bindString(2, keyword)
      bindString(3, keyword)
      bindString(4, keyword)
      bindString(5, keyword)
      bindString(6, keyword)
    }

    public override fun toString(): String = "DBFriendEntity.sq:searchFriends"
  }
}
