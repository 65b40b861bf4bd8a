/*
 * Declares the friend-table queries as a SQLDelight interface, and extending Transacter lets
 * callers group inserts and deletes into one transaction. Each select comes in two forms: a
 * generic one that passes every column of a row to a mapper, and a plain one that returns the
 * ready-made row type.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Queries of the DBFriendEntity table, implemented by DBFriendEntityQueriesImpl.
 */
interface DBFriendEntityQueries : Transacter {
  /**
   * Rows carry a second user_id and lim_id with a trailing underscore, which keeps them apart from
   * the friend table's own columns of the same name.
   */
  public fun <T : Any> selectFriends(mapper: (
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
  ) -> T): Query<T>

  public fun selectFriends(): Query<SelectFriends>

  public fun <T : Any> selectFriend(user_id: String, mapper: (
    user_id: String,
    lim_id: String,
    sort_letter: String?
  ) -> T): Query<T>

  public fun selectFriend(user_id: String): Query<DBFriendEntity>

  public fun <T : Any> selectFriendByLimID(lim_id: String, mapper: (
    user_id: String,
    lim_id: String,
    sort_letter: String?
  ) -> T): Query<T>

  public fun selectFriendByLimID(lim_id: String): Query<DBFriendEntity>

  /**
   * Returns the same column set as selectFriends, narrowed by keyword.
   */
  public fun <T : Any> searchFriends(keyword: String, mapper: (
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
  ) -> T): Query<T>

  public fun searchFriends(keyword: String): Query<SearchFriends>

  public fun insertOrUpdate(DBFriendEntity: DBFriendEntity)

  /**
   * Removes one friend by user_id; removeAllFriends empties the table instead.
   */
  public fun deletFriend(user_id: String)

  public fun removeAllFriends()
}
