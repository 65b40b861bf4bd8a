/*
 * Declares the key-value table queries: upsert one entity, look rows up by key either as entities
 * or through a mapper that receives each column, and delete all rows.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface DBKeyValueEntityQueries : Transacter {
  public fun insertOrUpdate(entity: DBKeyValueEntity)

  public fun selectEntity(key: String): Query<DBKeyValueEntity>

  public fun <T : Any> selectEntity(key: String, mapper: (
    key: String,
    value_: String?,
    create_time: Long,
  ) -> T): Query<T>

  public fun removeAll()
}
