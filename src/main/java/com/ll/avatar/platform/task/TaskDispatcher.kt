package com.ll.avatar.platform.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Task Dispatcher , dispatch task to avatar executor
 **/
interface TaskDispatcher {

    /**
     * Task Dispatcher open
     */
    fun start()

    /**
     * Task Dispatcher close
     */
    suspend fun close()

    /**
     * @param task dispatch task to executor
     */
    fun dispatch(task: Task)

    /**
     * Suspends until the task resumes its continuation; success and failure both come back as a
     * Result, not a thrown exception.
     */
    suspend fun <T : Any> dispatchWithResult(task: ContinuableTask<T>): Result<T>

    fun launch(block: suspend CoroutineScope.() -> Unit)

    fun coroutineScope(): CoroutineScope
    fun coroutineDispatcher(): CoroutineDispatcher

    companion object {
        /**
         * create TaskDispatcher running on the given scope and dispatcher
         * @param coroutineScope the scope tasks are launched in
         * @param coroutineDispatcher the dispatcher tasks are launched on
         * @return TaskDispatcher
         */
        fun create(coroutineScope: CoroutineScope, coroutineDispatcher: CoroutineDispatcher): TaskDispatcher {
            // Each call builds a new dispatcher with its own channel; tasks dispatched before
            // start stay buffered there.
            return TaskDispatcherImpl(coroutineScope, coroutineDispatcher)
        }
    }
}
