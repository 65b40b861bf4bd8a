/*
 * Holds one friend row, where only the sort letter may be null; toString prints each column on its
 * own line inside brackets.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

data class DBFriendEntity(
    val user_id: String,
    val lim_id: String,
    val sort_letter: String?
) {
    override fun toString(): String = """
      |DBFriendEntity [
      |  user_id: $user_id
      |  lim_id: $lim_id
      |  sort_letter: $sort_letter
      |]
    """.trimMargin()
}
