package com.obvivia.kmpozonelayer.domain.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Covariant in T, so a Push of any payload subtype fits where Push<PushPayload> is expected.
 */
@Serializable
data class Push<out T : PushPayload>(
    /** An object with push body details, typed by the generic parameter. */
    val payload: T,
    /** Identifier of the User to whom the push is intended. */
    @SerialName("receiver_id") val receiverId: String,
    /** The name of the topic to which the user is subscribed. */
    val topic: String,
)
