/*
 * Voice status snapshot; defaults mean no channel state and nothing muted.
 */
package com.ll.avatar.mobile.voice.entity

import com.galnotra.avatar.unity.models.UnityChannelState

data class VoiceStatus(
    val voiceState: UnityChannelState? = null,
    val muteSelf: Boolean = false,
    val muteOthers: Boolean = false,
)
