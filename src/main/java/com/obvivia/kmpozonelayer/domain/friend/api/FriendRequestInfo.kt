/*
 * Describes one incoming friend request: the sender, when it was made, and its source. None of the
 * fields has a default, so a payload missing any of them fails to decode.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.domain.FriendRequestSourceSerializer
import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import kotlinx.serialization.Serializable

@Serializable
data class FriendRequestInfo(
    val user: UserBrief,
    @Serializable(InstantTimestampSerializer::class)
    val request_time: Long,
    @Serializable(FriendRequestSourceSerializer::class)
    val request_source: FriendRequestSource,
)
