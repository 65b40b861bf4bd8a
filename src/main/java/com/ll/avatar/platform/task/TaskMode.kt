package com.ll.avatar.platform.task

/**
 * SequentialExecutor queues SEQUENTIAL_IMMEDIATE tasks in a separate channel from SEQUENTIAL.
 */
enum class TaskMode {
    /**
     * the task should be executed exclusively for specify executor.
     */
    EXCLUSIVE,

    /**
     * the task should be executed sequence for part task dispatcher
     */
    SEQUENTIAL,

    /**
     * the task should be executed sequence for part task dispatcher
     */
    SEQUENTIAL_IMMEDIATE,

    /**
     * task NON_SEQUENTIAL it mean the task can execute concurrently
     */
    NON_SEQUENTIAL
}
