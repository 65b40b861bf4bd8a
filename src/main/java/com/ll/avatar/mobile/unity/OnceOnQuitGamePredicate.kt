/*
 * Predicate true when the state drops to Ready from GameLoad or later, tracking the previous state
 * in a shared ref.
 */
package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref

private class OnceOnQuitGamePredicate(
    private val preState: Ref.ObjectRef<UnityState>
) : suspend (UnityState) -> Boolean {
    override suspend fun invoke(state: UnityState): Boolean {
        // A previous GameLoad followed by Ready gives true; a previous Ready followed by Ready
        // gives false.
        val result = preState.element >= UnityState.GameLoad && state == UnityState.Ready
        preState.element = state
        return result
    }
}
