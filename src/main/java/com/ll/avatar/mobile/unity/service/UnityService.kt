package com.ll.avatar.mobile.unity.service

import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import com.galnotra.avatar.unity.IUnityClientService
import com.galnotra.avatar.unity.models.UnityState

/**
 * Describe   :unity service
 */
interface UnityService {

    /**
     * 绑定一个Surface给Unity，它在Unity引擎内部拥有唯一的id
     * 之后通过[updateSurface]或[detachSurface]更新当前引擎内的Surface对象
     */
    suspend fun attachSurface(id: String, priority: Int, surface: Surface?)

    /**
     * 给id对应的Surface设置一个新的Surface对象
     */
    fun updateSurface(id: String, surface: Surface)

    /**
     * 去除id对应的Surface
     */
    suspend fun detachSurface(id: String)

    /**
     * 软键盘区域上报
     */
    fun reportSoftInputArea(area: Rect)

    /**
     * 软键盘显示状态上报
     */
    fun reportSoftInputIsVisible(isVisible: Boolean)

    /**
     * 软输入更改
     */
    fun reportSoftInputStr(text: String?, cmd: Int, canceled: Boolean)

    /**
     * start and length give the selection within the soft input text, matching setSelection on
     * UnityUIHandler.
     */
    fun reportSoftInputSelection(start: Int, length: Int)

    fun reportKeyboardConfigChanged()

    /**
     * Reports to Unity that the soft input no longer has focus.
     */
    fun softInputLostFocus()

    /**
     * Registers the client-side service that Unity talks back to.
     */
    fun registerClient(service: IUnityClientService)

    /**
     * 同步给Unity当前activity的SafeArea
     */
    fun sendAppSafeArea(rect: Rect)

    /**
     * 同步给Unity凹口的区域和尺寸
     */
    fun sendNotchSize(rect: Rect, width: Int, height: Int)

    /**
     * 语音
     * method to call Unity voice.
     */
    fun requestVoiceOperation(operation: String, params: String): String?

    /**
     * Suspending variant of requestVoiceOperation that also takes the UnityState to wait for
     * before the result string is returned.
     */
    suspend fun requestVoiceOperationWaitState(operation: String, params: String, state: UnityState): String?

    /**
     * 各分类音频的音量。主要是游戏内背景音，游戏内特效音，语音
     */
    fun setAudioVolume(type: AudioVCAType,volume: Float)

    /**
     * 给游戏内物件发消息
     * 比如说设置头像信息
     * @param objectName  gameObject
     * @param methodName method name
     * @param messageStr msg json
     */
    fun sendUnityMessage(objectName: String, methodName: String, messageStr: String)

    /**
     * 启动游戏
     */
    fun tryLaunchGameView()

    /**
     * Back key press forwarded to the engine.
     */
    fun onBackPressed()

    /**
     * 暂停引擎
     */
    fun pauseEngine()

    /**
     * 恢复引擎
     */
    fun resumeEngine()

    /**
     * 转发的touch事件
     */
    fun onMotionEvent(event: MotionEvent?): Boolean

    /**
     * 转发的key event事件
     */
    fun onKeyEvent(keyCode :Int,event: KeyEvent?):Boolean

    /**
     * 改变游戏语言
     * osLanguage: first language  Android OS language ,e.g., "en"
     * appLanguage: second language , App Setting language, e.g., "zh-CN"
     */
    fun changeLanguage(osLanguage: String, appLanguage: String)

}
