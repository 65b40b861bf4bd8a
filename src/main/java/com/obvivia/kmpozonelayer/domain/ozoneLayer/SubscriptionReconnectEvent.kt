/*
 * A layer event reporting a subscription reconnect with its retry count; the message stays
 * private.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

data class SubscriptionReconnectEvent(
    val retryTimes: Int,
    private val message: String = "subscription reconnect",
) : LayerEvent
