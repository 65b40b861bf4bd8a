package com.ll.avatar.mobile.unity.utils

/**
 * Describe   : Task interface
 */
interface ITask {
    /**
     * start action
     *
     */
    fun start(action: () -> Unit, millis: Long = 0L)

    /**
     * cancel action
     */
    fun cancel()
}
