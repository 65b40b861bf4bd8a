package com.ll.avatar.imui.chat.audio

/**
 * 可播放语音消息的接口准则
 */
interface AudioPlayableMessage {
    fun getUniqueId():String
    fun getAudioDuration():Long
    /**
     * Seconds for the bubble; the view clamps them to 1..60.
     */
    fun getAudioDisplaySeconds(): Long
    fun getAudioUrl(): String?
    fun getAudioLocalPath(): String?
    fun getAnalyticsMap():Map<String, Any>
    fun getNextAudioMessage():AudioPlayableMessage?
}
