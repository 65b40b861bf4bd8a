/*
 * Defines the callbacks the engine side calls to hand data to the business layer: Lua replies,
 * gameplay and error events, chat, preload and loading progress, LAN server discovery and
 * invitations, and voice channel and volume updates. Every method has an empty default body, so an
 * implementer overrides only the callbacks it needs and the others do nothing.
 */
package com.ll.avatar.mobile.unity.service

import com.galnotra.avatar.unity.models.GamePlayEvent
import com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo
import com.galnotra.avatar.unity.models.LuaData
import com.galnotra.avatar.unity.models.UnityAllVoiceInfo
import com.galnotra.avatar.unity.models.UnityChannelStateInfo
import com.galnotra.avatar.unity.models.UnityGameChatMessage
import com.galnotra.avatar.unity.models.UnityGamePreloadInfo
import com.galnotra.avatar.unity.models.UnityLanServerInfo
import com.galnotra.avatar.unity.models.UnityVolumeInfo

/**
 * unity 事件处理器
 * 当 unity 执行过程中如果需要进行数据传递，均会将方法回调到此接口中，由业务方进行处理
 */
interface UnityEventProcessor {

    /**
     * lua 脚本的响应
     */
    fun onLuaMsg(luaData: LuaData) {}


    /**
     * 这轮游戏游玩中产生的事件
     * @param gamePlayEvent GamePlayEvent 游玩事件 数据类
     */
    fun onGamePlayEvent(gamePlayEvent: GamePlayEvent) {}


    /**
     * 三方游戏内部错误事件
     */
    fun onGamePlayErrorCode(errorCode: String) {}


    /**
     * 获取 聊天信息
     */
    fun onGameChatMessageReceive(unityGameChatMessage: UnityGameChatMessage) {}

    /**
     * 获取当前用户聊天设置的名称
     */
    fun onGameChatSetDisplayName(displayName: String) {}


    /**
     * 这轮预加载的信息
     */
    fun onGamePreloadInfo(preloadInfo: UnityGamePreloadInfo?) {}

    /**
     * 游戏进度消息回调
     */
    fun onGamePlayLoadingState(stateInfo: GamePlayLoadingStateInfo) {}

    /**
     * 通过内网模式搜索到的服务器
     */
    fun onLanServerList(serverList: List<UnityLanServerInfo>) {}

    /**
     * 邀请到的游戏服务信息
     */
    fun onInvitationServerInfo(serverInfo: UnityLanServerInfo) {}

    /**
     * A general voice callback that carries an event name and its data as plain strings; by
     * default, any name that is not handled is ignored.
     */
    fun onVoiceEvent(eventName: String,data: String) {}

    /**
     * 频道备登录状态信息
     * 参加频道 和 离开频道会触发两次,进入和离开
     */
    fun onVoiceChannelState(channelState: UnityChannelStateInfo) {}

    /**
     * 接受可用的语音和耳机类型选项
     */
    fun onVoiceAllInfo(voiceInfoList: List<UnityAllVoiceInfo>) {}


    /**
     * Called with a list of volume entries; like every callback here, it does nothing unless
     * overridden.
     */
    fun onVolumeInfo(volumeList: List<UnityVolumeInfo>){}
}
