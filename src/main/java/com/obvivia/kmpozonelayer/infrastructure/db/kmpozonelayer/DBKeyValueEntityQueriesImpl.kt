/*
 * Implements the key-value table queries. selectEntity builds a query bound to one key, and these
 * queries share the selectEntity list. Each write runs its SQL, then notifies the queries in the
 * list held by the database's own key-value instance. The list is copy-on-write, so it can change
 * while it is being iterated.
 */
package com.obvivia.kmpozonelayer.infrastructure.db.kmpozonelayer

import com.obvivia.kmpozonelayer.infrastructure.db.DBKeyValueEntity
import com.obvivia.kmpozonelayer.infrastructure.db.DBKeyValueEntityQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class DBKeyValueEntityQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DBKeyValueEntityQueries {
  internal val selectEntity: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns 0 to 2 follow the table's declared order: key, value, create_time. The two !!
   * assertions rely on key and create_time being NOT NULL.
   */
  override fun <T : Any> selectEntity(key: String, mapper: (
    key: String,
    value: String?,
    create_time: Long
  ) -> T): Query<T> = SelectEntityQuery(key = key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!
    )
  }

  override fun selectEntity(key: String): Query<DBKeyValueEntity> = selectEntity(key) { key_,
      value_, create_time ->
    DBKeyValueEntity(
      key_,
      value_,
      create_time
    )
  }

  override fun insertOrUpdate(DBKeyValueEntity: DBKeyValueEntity) {
    // The integer is this statement's cache identifier, and notifyQueries reuses it. With INSERT
    // OR REPLACE, writing an existing key overwrites that row instead of failing.
    driver.execute(932151620,
        """INSERT OR REPLACE INTO DBKeyValueEntity VALUES (?, ?, ?)""", 3) {
          bindString(1, DBKeyValueEntity.key)
          // value_ may be null, and a null is stored as SQL NULL.
          bindString(2, DBKeyValueEntity.value_)
          bindLong(3, DBKeyValueEntity.create_time)
        }
    notifyQueries(932151620) { database.dBKeyValueEntityQueries.selectEntity }
  }

  override fun removeAll() {
    driver.execute(1220006974, """DELETE FROM DBKeyValueEntity""", 0)
    // This runs after the delete, so observers re-query the now empty table.
    notifyQueries(1220006974) { database.dBKeyValueEntityQueries.selectEntity }
  }

  private inner class SelectEntityQuery<out T : Any>(
    val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectEntity, mapper) {
    /**
     * Each execution binds the key captured when the query was built. Because key is the primary
     * key, the cursor yields zero or one row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-69490018,
        """SELECT * FROM DBKeyValueEntity WHERE key = ?""", 1) {
          bindString(1, key)
        }

    override fun toString(): String = "DBKeyValueEntity.sq:selectEntity"
  }
}
