/*
 * Contract for a voice-channel client: set it up with a user id, then join, leave or rejoin a
 * channel. Join, rejoin and self-mute return a VoiceError, or null when there is none. Channel
 * state and the user list are exposed both as current values and as flows, alongside volume events
 * and local mute info. Volume and mute setters act on local audio, on all remote audio, or on one
 * remote user.
 */
package com.ll.avatar.mobile.unity.voice

import com.galnotra.avatar.unity.models.LocalMuteInfo
import com.galnotra.avatar.unity.models.UnityChannelStateInfo
import com.galnotra.avatar.unity.models.UnityVoiceConfig
import com.galnotra.avatar.unity.models.UnityVoiceUser
import com.galnotra.avatar.unity.models.UnityVolumeInfo
import com.obvivia.kmpozonelayer.domain.squad.AgoraTokenScene

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 语音通道接口
 */
interface IVoice {

    /** 当前语音配置 */
    val voiceConfig: UnityVoiceConfig

    /**
     * 初始化语音服务
     * @param userId 用户ID
     */
    suspend fun initialize(userId: String)

    /**
     * 加入频道
     * @param channelId 频道ID
     * @param scene 加入场景
     * @param subscribeAudio 是否订阅音频流
     * @param publishMicrophone 是否发布本地麦克风
     */
    suspend fun joinChannel(
        channelId: String,
        scene: AgoraTokenScene,
        subscribeAudio: Boolean = true,
        publishMicrophone: Boolean = true
    ): VoiceError?

    /** 离开频道 */
    fun leaveChannel(channelId: String)

    /**
     * 重新加入频道
     */
    suspend fun rejoinChannel(): VoiceError?

    /** 当前语音频道语音状态 */
    val currentVoiceState: UnityChannelStateInfo

    /** 当前用户列表 */
    val currentVoiceUsers: List<UnityVoiceUser>

    /**
     * Observable channel state; as a StateFlow it always holds a latest value and hands it to each
     * new collector.
     */
    val voiceStateFlow: StateFlow<UnityChannelStateInfo>
    /**
     * Observable user list, with the same StateFlow replay of the latest list.
     */
    val voiceUserFlow: StateFlow<List<UnityVoiceUser>>
    /**
     * Unlike the others, a SharedFlow need not hold a current value, so what a late collector sees
     * depends on the implementation's replay.
     */
    val voiceVolumeFlow: SharedFlow<UnityVolumeInfo>
    /**
     * Nullable, so collectors must treat null as a possible value.
     */
    val localMuteFlow: StateFlow<LocalMuteInfo?>

    /** 设置本地音量 */
    fun setLocalVolume(volume: Int)

    /** 设置远程音频播放音量 */
    fun setRemoteAudioVolume(volume: Int)

    /** 设置指定远程用户的播放音量 */
    fun setRemoteUserVolume(userId: String, volume: Int)

    /**
     * 自己禁麦/开麦。
     * requestPermission 控制是否自动申请录音权限。
     */
    suspend fun muteSelf(mute: Boolean, requestPermission: Boolean = true): VoiceError?

    /** 禁止/允许接收其他人的音频 */
    fun muteOthers(mute: Boolean)

    /**
     * 禁麦/开麦指定用户，返回操作是否成功。
     */
    fun muteRemoteUser(userId: String, mute: Boolean): Boolean
}
