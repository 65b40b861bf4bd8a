@file:JvmName("UnityCoroutineScopeKt")

package com.ll.avatar.mobile.unity.utils

import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.utils.LoggerUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * 该接口作用和 [CoroutineScope] 实现一样，区别在于此接口感知 Unity 的状态，并支持在指定状态下在所携带的协程中执行任务;
 */
class UnityCoroutineScope(
    coroutineName: String,
    private val stateFlow: StateFlow<UnityState>
) : CloseableCoroutineScope(coroutineName) {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or this scope; uncaught
     * failures from launch go only to the logging handler.
     */
    override val coroutineContext =
        Dispatchers.IO + SupervisorJob() + CoroutineName(coroutineName) + unityExceptionHandler

    /**
     * 当满足最小状态后立即执行异步任务，若不满足最小状态，则会直接忽略
     * @param state Unity 最小状态
     * @param block 要执行的异步任务
     */
    fun <T> execAtLeastState(state: UnityState, block: CoroutineScope.() -> T?): T? =
        if (stateFlow.value >= state) block() else null

    /**
     * 当满足 [UnityState.Connected] 后才会执行异步任务，若不满足则会等待状态达成时执行；该函数会立即返回 [Job]
     * @see launchWhenReady
     */
    fun launchWhenConnected(block: suspend CoroutineScope.() -> Unit) =
        launch {
            // The wait and block run in a child of the returned Job, so cancelling it stops them.
            launchWhenState(UnityState.Connected, block)
        }

    /**
     * 当满足 [UnityState.Ready] 后才会执行异步任务，若不满足则会等待状态达成时执行；该函数会立即返回 [Job]
     * @see launchWhenConnected
     */
    fun launchWhenReady(block: suspend CoroutineScope.() -> Unit) =
        launch {
            launchWhenState(UnityState.Ready, block)
        }

    /**
     * 此方法的区别是在调用该方法后会等待协程上下文切换到满足 Ready 状态时才会运行
     * @see withContextAtLeastState
     */
    suspend fun <T> withContextWhenReady(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T {
        return withContextAtLeastState(UnityState.Ready, context, block)
    }

    /**
     * 此方法调用后将会以当前协程上下文阻塞运行，知道状态达到要求才会运行 suspend 任务
     * @param state Unity 最小状态
     * @param block 要执行的异步任务
     */
    suspend fun <T> execUntilState(state: UnityState, block: suspend CoroutineScope.() -> T) =
        if (stateFlow.value >= state) block() else {
            // StateFlow always holds a value, so first returns at once if the state was reached
            // after the check above.
            stateFlow.first { it >= state }
            block()
        }

    /**
     * 此方法的区别是在调用该方法后会等待协程上下文切换到满足状态时才会运行
     * @param minState Unity 最小状态
     * @param context Kotlin 协程上下文
     * @param block 要执行的异步任务
     */
    private suspend fun <T> withContextAtLeastState(
        minState: UnityState,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T {
        return withContext(context)  {
            // The state is checked after switching to context, so the block runs there either way.
            if (stateFlow.value >= minState) block() else {
                stateFlow.first { it >= minState }
                block()
            }
        }
    }

    private fun CoroutineScope.launchWhenState(
        minState: UnityState,
        block: suspend CoroutineScope.() -> Unit
    ) = this.launch {
        // first tests the current value before suspending, so an already-reached state runs block
        // without waiting.
        stateFlow.first { it >= minState }
        block()
    }
}

/**
 * Only logs; exceptions from async reach await callers instead of this handler.
 */
val unityExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LoggerUtil.error("UnityExceptionHandler", "Unity got error!", exception)
    }
}
