/*
 * Coroutine context element, found through the companion Key, that keeps a stack of trace ids.
 * Push, pop and peek lock the instance, so coroutines on several threads can share it.
 */
package com.ll.avatar.lib.module

import java.util.Stack
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineTrace: AbstractCoroutineContextElement(Key) {

    private val tracIdStack = Stack<String>()

    @Synchronized
    fun pop(tracId: String): Boolean {
        // It pops only when the given id is on top; otherwise it returns false and leaves the
        // stack unchanged.
        if (peek() == tracId) {
            tracIdStack.pop()
            return true
        }
        return false
    }

    @Synchronized
    fun push(tracId: String) {
        tracIdStack.push(tracId)
    }

    @Synchronized
    fun peek(): String? {
        if (tracIdStack.empty()) {
            return null
        }
        return tracIdStack.peek()
    }

    override fun toString(): String {
        return "CoroutineTrace(" + tracIdStack.size + ")"
    }

    companion object Key: CoroutineContext.Key<CoroutineTrace>
}
