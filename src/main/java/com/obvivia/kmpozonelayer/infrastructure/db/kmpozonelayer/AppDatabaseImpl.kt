/*
 * Builds the SQLDelight database object over one SqlDriver. It creates one query holder per table,
 * and every holder shares this transacter and the same driver. The nested Schema creates all three
 * tables at version 1.
 */
package com.obvivia.kmpozonelayer.infrastructure.db.kmpozonelayer

import com.obvivia.kmpozonelayer.infrastructure.db.AppDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class AppDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), AppDatabase {
  /**
   * Each holder receives this database, which gives its writes access to the query lists that they
   * notify.
   */
  override val dBFriendEntityQueries: DBFriendEntityQueriesImpl = DBFriendEntityQueriesImpl(this,
      driver)

  override val dBKeyValueEntityQueries: DBKeyValueEntityQueriesImpl =
      DBKeyValueEntityQueriesImpl(this, driver)

  override val dBUserEntityQueries: DBUserEntityQueriesImpl = DBUserEntityQueriesImpl(this,
      driver)

  object Schema : SqlDriver.Schema {
    // Fixed at 1, and create builds every table for this version in one pass.
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // A null identifier means the statement is not cached. Zero means it binds no parameters.
      // trimMargin strips everything up to each bar, so the SQL carries no indentation.
      driver.execute(null, """
          |CREATE TABLE DBKeyValueEntity (
          |    key TEXT NOT NULL PRIMARY KEY,
          |    value TEXT,
          |    create_time INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE DBFriendEntity (
          |    user_id TEXT NOT NULL PRIMARY KEY,
          |    lim_id TEXT NOT NULL,
          |    sort_letter TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE DBUserEntity (
          |    user_id TEXT NOT NULL PRIMARY KEY,
          |    lim_id TEXT NOT NULL,
          |    display_id TEXT NOT NULL,
          |    name TEXT,
          |    icon_url TEXT,
          |    alias TEXT,
          |    create_time INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
