/*
 * Predicate true only for Destroyed; it also records each state it sees into the shared preState
 * ref.
 */
package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref

private class OnceDestroyPredicate(
    private val preState: Ref.ObjectRef<UnityState>
) : suspend (UnityState) -> Boolean {
    override suspend fun invoke(state: UnityState): Boolean {
        val result = state == UnityState.Destroyed
        preState.element = state
        return result
    }
}
