/*
 * Sorts incoming tasks by mode into two bounded channels and hands both to a KeyedLimitedSelector
 * that drains them. start opens the selector on the channels; stop closes both channels first,
 * then the selector.
 */
package com.ll.avatar.platform.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

/**
 * Task Executor for SEQUENTIAL Task
 */
class SequentialExecutor(
    private val mCoroutineScope: CoroutineScope,
    private val mCoroutineDispatcher: CoroutineDispatcher,
    sequenceCapacity: Int
) : Executor {

    /**
     * A non-positive capacity falls back to 5, so 0 gives 5 and 3 stays 3.
     */
    private val mDefaultCapacity: Int = if(sequenceCapacity <= 0) 5 else sequenceCapacity

    internal val mSeqChannel = Channel<Task>(1000)

    internal val mSeqImmediateChannel = Channel<Task>(500)

    private val mTaskSelector = KeyedLimitedSelector(mCoroutineScope, mCoroutineDispatcher, mDefaultCapacity)

    override fun start() {
        mTaskSelector.open(mSeqChannel, mSeqImmediateChannel)
    }

    override suspend fun stop() {
        mSeqChannel.close()
        mSeqImmediateChannel.close()

        mTaskSelector.close()
    }

    override suspend fun execute(task: Task) {
        withContext(mCoroutineDispatcher) {
            val result = if (task.getTaskMode() == TaskMode.SEQUENTIAL_IMMEDIATE) {
                mSeqImmediateChannel.trySend(task)
            } else {
                mSeqChannel.trySend(task)
            }

            // trySend never suspends, so a full or closed channel fails here. The caller gets the
            // close cause, or an IllegalStateException when there is none.
            if (result.isFailure) {
                throw result.exceptionOrNull() ?: IllegalStateException("SequentialExecutor channel capacity full!")
            }
        }
    }
}
