/*
 * Commands from the app to the engine for entering and leaving games: local maps, games by id or
 * by UnityPlayingGame, a launch by developer address, the dress game and room joins. It also
 * covers preload reporting, game events, chat, graphics quality and debug displays. Sending device
 * caps and chat messages suspends, so those calls must come from a coroutine.
 */
package com.ll.avatar.mobile.unity.service

import com.galnotra.avatar.unity.models.GameGraphicsQuality
import com.galnotra.avatar.unity.models.PlayGameEventEngine
import com.galnotra.avatar.unity.models.UnityGameChatMessage
import com.ll.avatar.mobile.unity.model.UnityPlayingGame

interface UnityGameService {

    /**
     * 启动到单机地图
     */
    fun playLocalMap(mapId: String)

    /**
     * 更进到指定的地图
     */
    fun playGame(gameId: String)

    /**
     * An overload that takes a full UnityPlayingGame instead of a bare id.
     */
    fun playGame(unityGame: UnityPlayingGame)

    fun playGameWithIPAddressForDeveloper(address: String)

    fun playDressGame()

    /**
     * isSpectator defaults to false, so callers joining as a player can leave it out.
     */
    fun joinRoom(gameId: String,roomId: String,isSpectator: Boolean = false)

    /**
     * 发送 设备的硬件信息
     */
    suspend fun sendDeviceCaps(caps: Map<String, String>)

    /**
     * 预加载信息反馈
     */
    fun gamePreloadInfo(gameID: String, version: String)

    /**
     * 预加载完成
     */
    fun gamePreloadComplete(gameID: String)


    /**
     * 发送游戏事件
     *
     */
    fun sendPlayGameEvent(gameEvent: PlayGameEventEngine)

    fun quitGame()


    suspend fun sendGameChatMsg(chatMessage: UnityGameChatMessage)

    /**
     * 请求手机的图形配置
     */
    fun requestGraphicsQuality()

    /**
     * 手机设置图形配置
     */
    fun setGraphicsQuality(quality: GameGraphicsQuality)

    /**
     * 显示帧率和内存等 debug信息
     */
    fun showPerformanceInfo()

    /**
     * 显示lua调试信息
     */
    fun showLuaConsole()


    /**
     * 请求网络延迟
     */
    fun requestNetworkLatency()

}
