package com.ll.avatar.platform.task

/**
 * The interface you should implement for tasks .
 */
interface Task {
    /**
     * executable in the dispatcher
     */
    suspend fun run()

    /**
     * The task mode
     */
    fun getTaskMode(): TaskMode
}
