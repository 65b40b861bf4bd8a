package com.ll.avatar.mobile.ui.squad

import com.galnotra.avatar.unity.models.LuaSquadVoice
import com.galnotra.avatar.unity.models.VoiceState
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.squad.entity.SquadMember
import com.ll.avatar.mobile.squad.entity.SquadMemberVoiceData

/**
 * Turns one member's voice data into a single voice state and sends it to the Lua module as a
 * one-entry update.
 */
internal class SquadMemberVoiceUpdater(private val squadMember: SquadMember) : suspend (SquadMemberVoiceData) -> Unit {
    override suspend fun invoke(data: SquadMemberVoiceData) {
        val userId = squadMember.userId
        val speaking = data.speaking
        val microOff = data.microOff
        // Branch order sets priority. Mute beats speaking, so mute plus speaking gives Mute.
        // Speaking with the mic on gives Speaking. Otherwise, mic off gives MicroOff.
        val state = when {
            data.mute -> VoiceState.Mute
            speaking && !microOff -> VoiceState.Speaking
            microOff -> VoiceState.MicroOff
            else -> VoiceState.None
        }
        LuaModule.get().squadUpdateVoice(listOf(LuaSquadVoice(userId ?: "", state)))
    }
}
