package com.ll.avatar.mobile.squad.entity

/**
 * 语音相关状态
 * @param mute 当前成员被静音
 * @param speaking 当前成员正在说话
 * @param microOff 当前成员麦克风被关闭
 * @param volume 当前成员的语音音量大小
 * @param remoteVolume 远端音量大小
 */
data class SquadMemberVoiceData(
    val mute:Boolean = false,
    val speaking:Boolean = false,
    val microOff:Boolean = false,
    val volume:Int = 0,
    val remoteVolume:Int = 0
)
