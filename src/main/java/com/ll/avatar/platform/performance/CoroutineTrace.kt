/*
 * Coroutine context element holding a stack of trace ids whose front is the top. Every read and
 * change of the deque runs inside IsolateState access, and the Key companion lets the element be
 * found with context[CoroutineTrace.Key].
 */
package com.ll.avatar.platform.performance

import co.touchlab.stately.isolate.IsolateState
import kotlin.collections.ArrayDeque
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineTrace : AbstractCoroutineContextElement(Key) {
    private val tracIdStack = IsolateState {
        ArrayDeque<String>()
    }

    /**
     * Removes only when tracId is on top; otherwise the stack is left unchanged and false is
     * returned.
     */
    fun pop(tracId: String): Boolean {
        return tracIdStack.access {
            return@access if (it.firstOrNull() == tracId) {
                it.removeFirst()
                true
            } else {
                false
            }
        }
    }

    fun push(tracId: String) {
        tracIdStack.access {
            it.addFirst(tracId)
        }
    }

    fun peek(): String? {
        return tracIdStack.access {
            return@access it.firstOrNull()
        }
    }

    companion object Key : CoroutineContext.Key<CoroutineTrace>
    override fun toString(): String = "CoroutineTrace(${tracIdStack.access { it.size }})"
}
