/*
 * Acts on each voice state emission. Connected reapplies the configured local and remote volumes,
 * Disconnected calls cleanData, and every other state is ignored.
 */
package com.ll.avatar.mobile.unity.voice

import com.galnotra.avatar.unity.models.UnityChannelState

class VoiceStateWatcher(private val voice: AgoraVoice) {
    suspend fun watch() {
        // collect keeps suspending for as long as the flow stays active.
        voice.voiceStateFlow.collect{
            when (it.channelState) {
                UnityChannelState.Connected -> {
                    voice.setLocalVolume(voice.voiceConfig.localVolume)
                    voice.setRemoteAudioVolume(voice.voiceConfig.remoteAudioVolume)
                }
                UnityChannelState.Disconnected -> {
                    voice.cleanData()
                }
                else -> {
                }
            }
        }
    }
}
