/*
 * Bridges a native IM library. Kotlin calls pass a context handle into external functions. Native
 * callbacks push (context, JSON) pairs into one shared flow and route tagged log lines to
 * LoggerUtil. The handle returned by initialize is the one every other call and event carries.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.avatar.platform.utils.LoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object LimSDKNative {
    /**
     * This flow has no replay or buffer, so emit waits for every current subscriber, and events
     * emitted while nobody collects are lost.
     */
    val eventFlow = MutableSharedFlow<Pair<Long, String>>()

    @JvmStatic
    external fun initializeNative(serverID: String, globalConfig: String): Long

    @JvmStatic
    external fun destroyNative(limContext: Long)

    @JvmStatic
    external fun callMethodNative(
        limContext: Long,
        parameters: String,
        result: ILimCallMethodCallback
    )

    @JvmStatic
    external fun setConfigNative(limContext: Long, configJson: String)

    @JvmStatic
    fun onEventNative(limContext: Long, result: String) {
        LoggerUtil.debug("LimSDKNative", "onEventNative =====> limContext=$limContext, Result: $result")
        // Because emit suspends, it runs in a new coroutine and the native caller returns at once.
        // Separate launches can reach subscribers out of order.
        GlobalScope.launch(Dispatchers.Default) {
            eventFlow.emit(Pair(limContext, result))
        }
    }

    // 正则表达式，匹配日志级别标识symbol
    private val logPattern = "\\[[DIWEF]\\]".toRegex()

    @JvmStatic
    fun onLogNative(limContext: Long, msg: String) {
        // Only the first bracketed tag counts: for "a [E] b [D]" the level is "[E]". An "[F]" tag,
        // or no tag at all, matches no branch, and the line is not logged.
        val match = logPattern.find(msg)
        val level = match?.value
        when (level) {
            "[D]" -> LoggerUtil.debug("LimSDKNative", msg)
            "[I]" -> LoggerUtil.info("LimSDKNative", msg)
            "[W]" -> LoggerUtil.warnBreadcrumb("LimSDKNative", msg)
            "[E]" -> LoggerUtil.errorBreadcrumb("LimSDKNative", msg)
        }
    }

    @JvmStatic
    fun onEvent(limContext: Long, result: String) {
        LoggerUtil.debug("LimSDKNative =====> limContext=$limContext, Result: $result")
        // This is the same hand-off as onEventNative, but any exception from emit is caught and
        // logged here instead of escaping the coroutine.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                eventFlow.emit(Pair(limContext, result))
            } catch (e: Exception) {
                LoggerUtil.error("LimSDKNative >>> onEvent error", e)
            }
        }
    }

    fun initialize(serverID: String, globalConfig: String): Long {
        return initializeNative(serverID, globalConfig)
    }

    fun destroy(limContext: Long) {
        destroyNative(limContext)
    }

    fun setConfig(limContext: Long, configJson: String) {
        setConfigNative(limContext, configJson)
    }

    fun callMethod(limContext: Long, parameters: String, result: ILimCallMethodCallback) {
        callMethodNative(limContext, parameters, result)
    }

    /**
     * Runs once, on first access to the object, before any external function can be called.
     */
    init {
        System.loadLibrary("lim")
        System.loadLibrary("native-lib")
    }
}
