/*
 * Task that also returns a DispatchKey through getKey.
 */
package com.ll.avatar.platform.task

interface KeyedTask : Task {

    fun getKey(): DispatchKey

}
