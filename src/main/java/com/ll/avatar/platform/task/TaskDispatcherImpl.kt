package com.ll.avatar.platform.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Task Dispatcher Default Implements
 **/
internal class TaskDispatcherImpl(
    private val mCoroutineScope: CoroutineScope,
    private val mCoroutineDispatcher: CoroutineDispatcher
) : TaskDispatcher {

    /**
     * Unlimited capacity means send never waits for room.
     */
    private val mTaskChannel = Channel<Task>(Channel.UNLIMITED)

    private val mTaskSelector = ExecutorSelector(mCoroutineScope, mCoroutineDispatcher)

    override fun start() {
        mTaskSelector.open(mTaskChannel)
    }

    override suspend fun close() {
        mTaskSelector.close()
    }

    override fun dispatch(task: Task) {
        // Returns at once; the task is queued later from a new coroutine.
        mCoroutineScope.launch(mCoroutineDispatcher) {
            mTaskChannel.send(task)
        }
    }

    override suspend fun <T : Any> dispatchWithResult(task: ContinuableTask<T>): Result<T> {
        // The continuation is set before the send, so it is in place before the task can reach an
        // executor. The wait is cancellable: a task dropped by close never resumes it, and a caller
        // cancelled meanwhile (a module's event collector at unload) would otherwise wait forever.
        return suspendCancellableCoroutine {
            // the task's outcome, success or failure, resumes the caller as a Result value
            task.continuation = (object : Continuation<T> {
                // The task resumes under the dispatcher's scope context, not the caller's.
                override val context: CoroutineContext
                    get() = mCoroutineScope.coroutineContext

                // The Result is passed through whole; resuming twice throws IllegalStateException.
                override fun resumeWith(result: Result<T>) {
                    it.resume(result)
                }
            })
            mCoroutineScope.launch(mCoroutineDispatcher) {
                mTaskChannel.send(task)
            }
        }
    }

    override fun launch(block: suspend CoroutineScope.() -> Unit) {
        mCoroutineScope.launch(mCoroutineDispatcher, block = block)
    }

    override fun coroutineScope(): CoroutineScope = mCoroutineScope

    override fun coroutineDispatcher(): CoroutineDispatcher = mCoroutineDispatcher

}
