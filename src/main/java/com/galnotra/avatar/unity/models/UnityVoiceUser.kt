/*
 * Tracks one voice user's id, connection state and self or others mute flags.
 */
package com.galnotra.avatar.unity.models

data class UnityVoiceUser(
    val userId: String,
    var uid: String = "",
    var connected: Boolean = false,
    var muteSelf: Boolean = false,
    var muteOthers: Boolean = false
)
