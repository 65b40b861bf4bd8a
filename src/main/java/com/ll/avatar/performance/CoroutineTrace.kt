/*
 * Coroutine context element keeping a stack of trace ids, with the deque's front as top; all
 * access goes through an IsolateState.
 */
package com.ll.avatar.performance

import co.touchlab.stately.isolate.IsolateState
import kotlin.collections.ArrayDeque
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineTrace : AbstractCoroutineContextElement(CoroutineTrace) {
    companion object Key : CoroutineContext.Key<CoroutineTrace>

    private val tracIdStack: IsolateState<ArrayDeque<String>> = IsolateState { ArrayDeque<String>() }

    /**
     * Removes the top only if it equals tracId; on mismatch or an empty stack nothing changes and
     * false is returned.
     */
    fun pop(tracId: String): Boolean = tracIdStack.access{
        if(it.firstOrNull() == tracId) {
            it.removeFirst()
            true
        } else false
    }

    fun push(tracId: String) = tracIdStack.access{
        it.addFirst(tracId)
    }

    fun peek(): String? = tracIdStack.access {
        it.firstOrNull()
    }

    override fun toString(): String = "CoroutineTrace(${tracIdStack.access{ it.size } })"
}
