/*
 * Exposes the SQLDelight database as a Transacter that holds one query object per entity table.
 * Its companion supplies the schema and builds an instance from a SqlDriver through the imported
 * generated extensions.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

import com.obvivia.kmpozonelayer.infrastructure.db.kmpozonelayer.schema
import com.obvivia.kmpozonelayer.infrastructure.db.kmpozonelayer.newInstance
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface AppDatabase : Transacter {
  val dBFriendEntityQueries: DBFriendEntityQueries

  val dBKeyValueEntityQueries: DBKeyValueEntityQueries

  val dBUserEntityQueries: DBUserEntityQueries

  public companion object {
    public val Schema: SqlDriver.Schema
      get() = AppDatabase::class.schema

    /**
     * Lets callers write AppDatabase(driver), which is how DataBaseSupplier builds each database.
     */
    public operator fun invoke(
      driver: SqlDriver,
    ): AppDatabase = AppDatabase::class.newInstance(driver)
  }
}
