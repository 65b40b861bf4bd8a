package com.ll.avatar.mobile.unity.service

/**
 * Unity 音频的VCA类型
 */
enum class AudioVCAType(val value: Int) {
    MUSIC(0),//背景音乐
    SFX(1),
    /**
     * In-game sound effects; each entry's value must stay distinct.
     */
    VOICE(2),//语音
}
