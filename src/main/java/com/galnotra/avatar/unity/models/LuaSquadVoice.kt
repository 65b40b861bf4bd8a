package com.galnotra.avatar.unity.models

/**
 * Squad member voice state
 */
data class LuaSquadVoice(
    val pid: String,
    val voiceState: VoiceState
)
