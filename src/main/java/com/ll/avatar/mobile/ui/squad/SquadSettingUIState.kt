/*
 * Bundles the squad settings screen inputs and, when the state is built, derives the editable name
 * and the speaker and microphone flags from them.
 */
package com.ll.avatar.mobile.ui.squad

import com.galnotra.avatar.unity.models.UnityChannelState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData

data class SquadSettingUIState(
        val squadVoiceState: SquadVoiceState,
        val squadInfo: SquadData?,
        val hasMicPermission: Boolean
) {
    var cacheName = squadInfo?.squadName ?: ""
    var isSpeakerEnable = squadVoiceState.voiceChannelState == UnityChannelState.Connected
    /**
     * The microphone needs a connected voice channel and mic permission, while the speaker needs
     * only the connection.
     */
    val isMicrophoneEnable = squadVoiceState.voiceChannelState == UnityChannelState.Connected && hasMicPermission
}
