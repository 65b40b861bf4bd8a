/*
 * A voice message that can be played, identified by uniqueId, with its audio source and following
 * message.
 */
package com.ll.avatar.imui.chat.audio

/**
 * 可播放语音消息的接口准则
 */
interface AudioPlayableMessage {
    val uniqueId: String
    val audioDuration: Long
    val audioDisplaySeconds: Long
    val audioUrl: String?
    val audioLocalPath: String?
    val analyticsMap: Map<String, Any>
    val nextAudioMessage: AudioPlayableMessage?
}
