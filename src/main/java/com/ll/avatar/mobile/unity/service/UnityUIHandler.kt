/*
 * UI hooks the engine calls on the app side: engine fatal notices, soft input show and hide,
 * selection, keyboard layout and character limit, permission checks and opening a game page. The
 * permission check and the game-page call suspend and return their results to the caller.
 */
package com.ll.avatar.mobile.unity.service

import com.ll.avatar.mobile.unity.model.UnityPlayingGame

interface UnityUIHandler {

    /**
     * 当引擎挂掉
     */
    fun handleEngineFatal(crashTimesInMinute: Int)

    /**
     * 显示输入框
     */
    fun showSoftInput(initialText: String?, type: Int, correction: Boolean,
                      multiline: Boolean, secure: Boolean, alert: Boolean,
                      placeholder: String?, characterLimit: Int, hideInputField: Boolean)

    /**
     * 隐藏输入框
     */
    fun hideSoftInput()

    /**
     * 设置输入框选中位置
     */
    fun setSelection(position: Int, length: Int)

    /**
     * 当前键盘布局
     */
    fun getKeyboardLayout(): String?

    /**
     * 设置输入框内容字符数
     */
    fun setCharacterLimit(characterLimit: Int)

    /**
     * Both deprecated setters are still members of the interface, so every implementer must still
     * provide them.
     */
    @Deprecated("already render by GPU")
    fun setSoftInputStr(text: String?)

    @Deprecated("already render by GPU")
    fun setHideInputField(isHiddenInputField: Boolean)

    /**
     * 请求权限检查
     */
    suspend fun onRequestPermission(permissions: Array<String>): BooleanArray

    /**
     * 进入游戏页面 由 unity 从 kotlin侧发起
     */
    suspend fun startGamePage(game: UnityPlayingGame): Boolean
}
