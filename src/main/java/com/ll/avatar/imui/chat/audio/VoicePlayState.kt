/*
 * Lists the states a voice message's playback can be in.
 */
package com.ll.avatar.imui.chat.audio

enum class VoicePlayState {
    READY, DOWNLOADING, PLAYING, PAUSED, ERROR
}
