/*
 * Starts each task in a new coroutine on the given dispatcher and joins it, so execute suspends
 * until the task finishes; a caller that awaits execute before taking the next task therefore runs
 * them one at a time.
 */
package com.ll.avatar.platform.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 排他模式Executor， 同一时刻只允许执行一个Task
 */
internal class ExclusiveExecutor(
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
        }.join()
    }
}
