/*
 * Serializable all-string record that SubscriptionService.multiSubscript emits, one per flow item.
 */
package com.obvivia.kmpozonelayer.domain.subscription

import kotlinx.serialization.Serializable

@Serializable
data class PushFlowData(
    val topic: String,
    val pushResp: String,
    val payloadJson: String,
    val receiverId: String
)
