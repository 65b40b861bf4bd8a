/*
 * Consumer that is opened on a task channel and closed with a suspending close.
 */
package com.ll.avatar.platform.task

import kotlinx.coroutines.channels.Channel

interface Selector {

    fun open(channel:Channel<Task>)

    suspend fun close()

}
