/*
 * Pairs a pid with message text; only message is mutable.
 */
package com.galnotra.avatar.unity.models

data class HomeMessage(
    val pid: String,
    var message: String
)
