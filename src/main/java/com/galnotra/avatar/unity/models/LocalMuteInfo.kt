/*
 * Mutable mute flags for self, for others, and per remote string key.
 */
package com.galnotra.avatar.unity.models

data class LocalMuteInfo(
    var muteSelf: Boolean = false,
    var muteOthers: Boolean = false,
    var muteRemoteInfo: Map<String, Boolean> = mapOf()
)
