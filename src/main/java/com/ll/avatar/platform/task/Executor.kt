/*
 * Contract for running tasks, with optional no-op start and stop hooks.
 */
package com.ll.avatar.platform.task

interface Executor {

    fun start() {}

    suspend fun execute(task: Task)

    suspend fun stop() {}

}
