/*
 * Passes each volume entry to voice.emitVoiceVolume in list order. An empty list emits nothing.
 */
package com.ll.avatar.mobile.unity.voice

import com.galnotra.avatar.unity.models.UnityVolumeInfo

class VolumeEmitter(private val infoArray: ArrayList<UnityVolumeInfo>, private val voice: AgoraVoice) {
    suspend fun run() {
        infoArray.forEach {
            voice.emitVoiceVolume(it)
        }
    }
}
