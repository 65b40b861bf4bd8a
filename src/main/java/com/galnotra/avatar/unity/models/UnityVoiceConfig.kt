/*
 * Holds mutable local and remote voice volume levels, each defaulting to 50.
 */
package com.galnotra.avatar.unity.models

data class UnityVoiceConfig(
    var localVolume: Int = 50,
    var remoteAudioVolume: Int = 50
)
