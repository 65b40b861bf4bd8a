/*
 * A layer event for invalid auth; its private message still shows in toString and equals.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

data class ServerKickEvent(
    private val message: String = "auth invalid",
) : LayerEvent
