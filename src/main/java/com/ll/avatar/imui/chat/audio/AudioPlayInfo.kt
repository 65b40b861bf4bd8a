/*
 * Holds one voice message's playback state, which the player updates and observers read, with
 * position, percent and volume fields.
 */
package com.ll.avatar.imui.chat.audio

class AudioPlayInfo(val playableMsg: AudioPlayableMessage,
                    var playState: VoicePlayState, val remoteUrl: String? = null,
                    val cachePath: String? = null) {
    val uniqueId: String
        get() = playableMsg.uniqueId
    var duration = 0
    var playPosition = 0
    var playPercent = 0
    var streamVolume = 0
    var resume = false
}
