/*
 * A layer event whose public message defaults to a server-shutdown notice.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

data class ServerInvalidEvent(
    val message: String = "server has been shutdown"
) : LayerEvent
