/*
 * Keeps one AgoraVoice, created once, and newInstance returns that same object on every call.
 */
package com.ll.avatar.mobile.unity.voice

object VoiceEngine {
    private val voiceNewInstance: IVoice = AgoraVoice()

    fun newInstance(): IVoice {
        return voiceNewInstance
    }
}
