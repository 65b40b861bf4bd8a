package com.obvivia.kmpozonelayer.domain.subscription

import com.obvivia.kmpozonelayer.domain.AsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only topic is required: a missing "payload" or "receiver_id" key decodes to null instead of
 * failing.
 */
@Serializable
data class PushData(
    /** The name of the topic to which the user is subscribed. */
    val topic: String,

    /**
     * An object with push data details represented as JSON.
     * Parsing the JSON is left to the consumer.
     */
    @SerialName("payload")
    @Serializable(AsStringSerializer::class)
    val payloadJson: String? = null,

    /** Identifier of the User to whom the push is intended. */
    @SerialName("receiver_id") val receiverId: String? = null
)
