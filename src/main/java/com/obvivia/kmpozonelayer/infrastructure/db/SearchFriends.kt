/*
 * Holds one friend search row as a data class, giving generated equality and copy over all ten
 * fields, and prints it as a multi-line listing.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

/**
 * 搜索好友(查询)
 */
data class SearchFriends(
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
    // trimMargin removes indentation through each leading '|', and null fields print as the text
    // null.
    return """
  |SearchFriends [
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
