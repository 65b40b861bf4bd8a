/*
 * Starts each task in its own coroutine on the given dispatcher and returns without waiting, so
 * tasks can overlap and finish in any order.
 */
package com.ll.avatar.platform.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 非顺序模式Executor，每个Task各自启动协程执行，不等待其完成
 */
internal class NonSequentialExecutor(
    private val mCoroutineScope: CoroutineScope,
    private val mCoroutineDispatcher: CoroutineDispatcher
) :
    Executor {

    override fun start() {
        super.start()
    }

    override suspend fun stop() {
        super.stop()
    }

    override suspend fun execute(task: Task) {
        mCoroutineScope.launch(mCoroutineDispatcher) {
            task.run()
        }
    }

}
