/*
 * Holds the voice channel state and the two volume levels, defaulting to null and zero.
 */
package com.ll.avatar.mobile.ui.squad

import com.galnotra.avatar.unity.models.UnityChannelState

data class SquadVoiceState(
    val voiceChannelState: UnityChannelState? = null,
    val microphoneVolume: Int = 0,
    val speakerVolume: Int = 0,
)
