/*
 * Builds a new executor for a TaskMode. EXCLUSIVE and NON_SEQUENTIAL each get their own executor
 * type, while SEQUENTIAL and SEQUENTIAL_IMMEDIATE both get a SequentialExecutor. Every call
 * returns a fresh instance, so reusing one executor per mode is the caller's job.
 */
package com.ll.avatar.platform.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal object ExecutorFactory {

    /**
     * Capacity passed to every SequentialExecutor this factory creates.
     */
    private val mDefaultSequenceCapacity = 3

    fun makeTaskExecutor(
        coroutineScope: CoroutineScope,
        coroutineDispatcher: CoroutineDispatcher,
        taskMode: TaskMode
    ): Executor {
        return when (taskMode) {
            TaskMode.EXCLUSIVE -> ExclusiveExecutor(
                coroutineScope,
                coroutineDispatcher
            )
            TaskMode.NON_SEQUENTIAL -> NonSequentialExecutor(
                coroutineScope,
                coroutineDispatcher
            )
            TaskMode.SEQUENTIAL, TaskMode.SEQUENTIAL_IMMEDIATE -> SequentialExecutor(
                coroutineScope,
                coroutineDispatcher,
                mDefaultSequenceCapacity
            )
        }
    }

}
