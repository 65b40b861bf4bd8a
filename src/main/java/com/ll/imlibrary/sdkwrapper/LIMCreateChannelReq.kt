/*
 * Serializable channel-creation request holding a user id, member ids and name; all required.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMCreateChannelReq(
    val user_id: Long,
    val members: List<Long>,
    val name: String
)
