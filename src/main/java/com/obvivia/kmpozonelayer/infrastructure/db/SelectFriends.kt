/*
 * Holds one friend query row as a data class with the same ten fields as SearchFriends, with
 * generated equality over all of them.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

/**
 * 查询好友
 */
data class SelectFriends(
  val user_id: String,
  val lim_id: String,
  val sort_letter: String?,
  val user_id_: String,
  val lim_id_: String,
  val display_id: String,
  val name: String?,
  val icon_url: String?,
  val alias: String?,
  val create_time: Long
) {
  override fun toString(): String {
    // trimMargin strips each line through its leading '|', so the output begins 'SelectFriends ['.
    return """
  |SelectFriends [
  |  user_id: $user_id
  |  lim_id: $lim_id
  |  sort_letter: $sort_letter
  |  user_id_: $user_id_
  |  lim_id_: $lim_id_
  |  display_id: $display_id
  |  name: $name
  |  icon_url: $icon_url
  |  alias: $alias
  |  create_time: $create_time
  |]
  """.trimMargin()
  }
}
