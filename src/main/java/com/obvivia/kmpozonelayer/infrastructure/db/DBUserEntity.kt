/*
 * Holds one user row with three required ids, an optional name, icon URL and alias, and a Long
 * creation time; toString lists every column on its own line between brackets.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

data class DBUserEntity(
    val user_id: String,
    val lim_id: String,
    val display_id: String,
    val name: String?,
    val icon_url: String?,
    val alias: String?,
    val create_time: Long,
) {
    override fun toString(): String = """
      |DBUserEntity [
      |  user_id: $user_id
      |  lim_id: $lim_id
      |  display_id: $display_id
      |  name: $name
      |  icon_url: $icon_url
      |  alias: $alias
      |  create_time: $create_time
      |]
    """.trimMargin()
}
