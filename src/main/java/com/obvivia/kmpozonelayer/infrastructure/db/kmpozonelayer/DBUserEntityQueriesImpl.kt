/*
 * Reads and writes rows of the DBUserEntity table through a SqlDriver, and turns each selected row
 * into a type the caller picks, reading columns by position. Each select method builds a query
 * object whose listener list is one of the two copy-on-write fields, and that query runs its SQL
 * only when it is executed. Each write runs its statement and then calls notifyQueries with the
 * listener lists of both user selects and of the friend selects and searches on the shared
 * database object. The database and driver are set once in the constructor and shared by every
 * query built here.
 */
package com.obvivia.kmpozonelayer.infrastructure.db.kmpozonelayer

import com.obvivia.kmpozonelayer.infrastructure.db.DBUserEntity
import com.obvivia.kmpozonelayer.infrastructure.db.DBUserEntityQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class DBUserEntityQueriesImpl : TransacterImpl, DBUserEntityQueries {
  private val database: AppDatabaseImpl

  private val driver: SqlDriver

  /**
   * Listeners of every query built by the selectUserInfo methods; each write passes this list to
   * notifyQueries, so these listeners are told of every change made through this class.
   */
  internal val selectUserInfo: MutableList<Query<*>> = copyOnWriteList()

  internal val selectUserInfoWithLimId: MutableList<Query<*>> = copyOnWriteList()

  public constructor(database: AppDatabaseImpl, driver: SqlDriver) : super(driver) {
    this.database = database
    this.driver = driver
  }

  /**
   * Columns are read by index, so this relies on SELECT * returning user_id, lim_id, display_id,
   * name, icon_url, alias and create_time in that order. The first three columns and create_time
   * are asserted non-null, so a null there throws before the mapper runs.
   */
  public override fun <T : Any> selectUserInfo(user_id: String, mapper: (user_id: String, lim_id:
      String, display_id: String, name: String?, icon_url: String?, alias: String?, create_time:
      Long) -> T): Query<T> = SelectUserInfoQuery(user_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!!
    )
  }

  /**
   * Default mapping that passes each column straight into DBUserEntity in the same order.
   */
  public override fun selectUserInfo(user_id: String): Query<DBUserEntity> =
      selectUserInfo(user_id) { user_id_, lim_id, display_id, name, icon_url, alias, create_time ->
    DBUserEntity(
      user_id_,
      lim_id,
      display_id,
      name,
      icon_url,
      alias,
      create_time
    )
  }

  /**
   * Same as selectUserInfo but filtered on lim_id; if several rows share a lim_id, the query
   * yields each of them.
   */
  public override fun <T : Any> selectUserInfoWithLimId(lim_id: String, mapper: (user_id: String,
      lim_id: String, display_id: String, name: String?, icon_url: String?, alias: String?,
      create_time: Long) -> T): Query<T> = SelectUserInfoWithLimIdQuery(lim_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!!
    )
  }

  public override fun selectUserInfoWithLimId(lim_id: String): Query<DBUserEntity> =
      selectUserInfoWithLimId(lim_id) { user_id, lim_id_, display_id, name, icon_url, alias,
      create_time ->
    DBUserEntity(
      user_id,
      lim_id_,
      display_id,
      name,
      icon_url,
      alias,
      create_time
    )
  }

  /**
   * OR REPLACE removes any row that clashes with the new one on a uniqueness constraint, so saving
   * the same user twice keeps one row with the latest values. Parameters are bound by 1-based
   * index in table column order, and the number passed to execute and notifyQueries identifies
   * this statement to the driver.
   */
  public override fun insertOrUpdate(DBUserEntity: DBUserEntity) {
    driver.execute(-1118135875, """INSERT OR REPLACE INTO DBUserEntity VALUES (?, ?, ?, ?, ?, ?, ?)""",
        7) {
          bindString(1, DBUserEntity.user_id)
          bindString(2, DBUserEntity.lim_id)
          bindString(3, DBUserEntity.display_id)
          bindString(4, DBUserEntity.name)
          bindString(5, DBUserEntity.icon_url)
          bindString(6, DBUserEntity.alias)
          bindLong(7, DBUserEntity.create_time)
        }
    // Friend query lists are included, so listeners on those queries are also told when user rows
    // change.
    notifyQueries(-1118135875) { database.dBFriendEntityQueries.selectFriends +
        database.dBFriendEntityQueries.searchFriends + database.dBUserEntityQueries.selectUserInfoWithLimId +
        database.dBUserEntityQueries.selectUserInfo }
  }

  /**
   * If no row has this user_id, nothing is updated, but listeners are still notified.
   */
  public override fun updateAlias(alias: String?, user_id: String) {
    driver.execute(-413646161, """UPDATE DBUserEntity SET alias = ? WHERE user_id = ?""", 2) {
          bindString(1, alias)
          bindString(2, user_id)
        }
    notifyQueries(-413646161) { database.dBFriendEntityQueries.selectFriends +
        database.dBFriendEntityQueries.searchFriends + database.dBUserEntityQueries.selectUserInfoWithLimId +
        database.dBUserEntityQueries.selectUserInfo }
  }

  public override fun updateName(name: String?, user_id: String) {
    driver.execute(264128076, """UPDATE DBUserEntity SET name = ? WHERE user_id = ?""", 2) {
          bindString(1, name)
          bindString(2, user_id)
        }
    notifyQueries(264128076) { database.dBFriendEntityQueries.selectFriends +
        database.dBFriendEntityQueries.searchFriends + database.dBUserEntityQueries.selectUserInfoWithLimId +
        database.dBUserEntityQueries.selectUserInfo }
  }

  public override fun updateIcon(icon_url: String?, user_id: String) {
    driver.execute(263981114, """UPDATE DBUserEntity SET icon_url = ? WHERE user_id = ?""", 2) {
          bindString(1, icon_url)
          bindString(2, user_id)
        }
    notifyQueries(263981114) { database.dBFriendEntityQueries.selectFriends +
        database.dBFriendEntityQueries.searchFriends + database.dBUserEntityQueries.selectUserInfoWithLimId +
        database.dBUserEntityQueries.selectUserInfo }
  }

  public override fun removeAllUserInfo() {
    // Has no parameters, so the bind count is zero; listeners are notified even when the table was
    // already empty.
    driver.execute(-677451170, """DELETE FROM DBUserEntity""", 0)
    notifyQueries(-677451170) { database.dBFriendEntityQueries.selectFriends +
        database.dBFriendEntityQueries.searchFriends + database.dBUserEntityQueries.selectUserInfoWithLimId +
        database.dBUserEntityQueries.selectUserInfo }
  }

  /**
   * Binds user_id afresh on each execute, so after a notification the same query object can run
   * again and read the current rows.
   */
  private inner class SelectUserInfoQuery<out T : Any>(
    public val user_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectUserInfo, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1724580749,
        """SELECT * FROM DBUserEntity WHERE user_id = ?""", 1) {
          bindString(1, user_id)
        }

    public override fun toString(): String = "DBUserEntity.sq:selectUserInfo"
  }

  /**
   * Registers in the selectUserInfoWithLimId list, so it is notified by the same writes as
   * SelectUserInfoQuery.
   */
  private inner class SelectUserInfoWithLimIdQuery<out T : Any>(
    public val lim_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectUserInfoWithLimId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(589561240,
        """SELECT * FROM DBUserEntity WHERE lim_id = ?""", 1) {
          bindString(1, lim_id)
        }

    public override fun toString(): String = "DBUserEntity.sq:selectUserInfoWithLimId"
  }
}
