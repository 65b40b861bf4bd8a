/*
 * Declares the user-table queries: lookups by user_id or by lim_id, each in a mapper form and a
 * DBUserEntity form, plus insertOrUpdate and single-column updates.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Queries of the DBUserEntity table, implemented by DBUserEntityQueriesImpl.
 */
interface DBUserEntityQueries : Transacter {
  public fun <T : Any> selectUserInfo(user_id: String, mapper: (user_id: String, lim_id:
      String, display_id: String, name: String?, icon_url: String?, alias: String?, create_time:
      Long) -> T): Query<T>

  public fun selectUserInfo(user_id: String): Query<DBUserEntity>

  public fun <T : Any> selectUserInfoWithLimId(lim_id: String, mapper: (user_id: String,
      lim_id: String, display_id: String, name: String?, icon_url: String?, alias: String?,
      create_time: Long) -> T): Query<T>

  public fun selectUserInfoWithLimId(lim_id: String): Query<DBUserEntity>

  public fun insertOrUpdate(DBUserEntity: DBUserEntity)

  /**
   * In each update the new value comes first and the user_id key last, and the new value may be
   * null.
   */
  public fun updateAlias(alias: String?, user_id: String)

  public fun updateName(name: String?, user_id: String)

  public fun updateIcon(icon_url: String?, user_id: String)

  public fun removeAllUserInfo()
}
