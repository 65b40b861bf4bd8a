/*
 * Logs each value emitted by the voice user flow while it is collected.
 */
package com.ll.avatar.mobile.unity.voice

class VoiceUserWatcher(private val voice: AgoraVoice) {
    suspend fun watch() {
        voice._voiceUserFlow.collect {
            voice.xLog.i("_voiceUserFlow: $it")
        }
    }
}
