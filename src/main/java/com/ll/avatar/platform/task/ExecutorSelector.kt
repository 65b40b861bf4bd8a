/*
 * Reads tasks from a channel in a single coroutine and hands each one to an executor chosen by its
 * task mode. Executors are created lazily, started once and cached per mode. SEQUENTIAL_IMMEDIATE
 * is folded into SEQUENTIAL, so both modes share one executor. Because the loop awaits execute, an
 * exclusive task holds back dispatch of later tasks until it ends, while a non-sequential task
 * returns at once. close cancels the loop, then stops and discards every cached executor.
 */
package com.ll.avatar.platform.task

import com.ll.avatar.platform.utils.LoggerUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * selector会根据TaskMode来获取对应的Executor将任务分发下去
 */
class ExecutorSelector(
    private val mCoroutineScope: CoroutineScope,
    private val mCoroutineDispatcher: CoroutineDispatcher
) : Selector {

    private val TAG = "ExecutorSelector"

    private val mExecutorMap = HashMap<TaskMode, Executor>()
    private var mReceiveChannel: Channel<Task>? = null
    private var mSelectorJob: Job? = null

    override fun open(channel: Channel<Task>) {
        mReceiveChannel = channel
        mSelectorJob = mCoroutineScope.launch(mCoroutineDispatcher) {
            for (task in channel) {
                if (!isActive) {
                    LoggerUtil.debug(TAG, "Task $task didn't dispatch because selector closed!")
                    break
                }
                var taskMode = task.getTaskMode()
                if (taskMode == TaskMode.SEQUENTIAL_IMMEDIATE)
                    taskMode = TaskMode.SEQUENTIAL
                var executor = mExecutorMap[taskMode]
                if (executor == null) {
                    executor = ExecutorFactory.makeTaskExecutor(
                        mCoroutineScope, mCoroutineDispatcher, taskMode
                    )
                    mExecutorMap[taskMode] = executor
                    executor.start()
                }
                // Exceptions from execute are logged, so one failing task does not end the
                // dispatch loop for later tasks.
                try {
                    executor.execute(task)
                } catch (e: Exception) {
                    LoggerUtil.error(TAG, "execute error!", e)
                }
            }
        }
    }

    override suspend fun close() {
        mSelectorJob?.cancel()
        mSelectorJob = null
        mExecutorMap.forEach {
            it.value.stop()
        }
        mExecutorMap.clear()
    }

}
