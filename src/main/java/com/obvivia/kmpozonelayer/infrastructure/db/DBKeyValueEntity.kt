/*
 * Holds one key-value row with an optional value and a Long creation time; toString prints each
 * column on its own line.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

data class DBKeyValueEntity(
    val key: String,
    val value_: String?,
    val create_time: Long,
) {
    override fun toString(): String = """
      |DBKeyValueEntity [
      |  key: $key
      |  value_: $value_
      |  create_time: $create_time
      |]
    """.trimMargin()
}
