/*
 * Calls block on each upward crossing of GameRunning, comparing each emitted state with the
 * previous one kept in a shared ref.
 */
package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Runs block when the state first reaches GameRunning or later.
private class DoOnPlayingGameCollector(
    private val preState: Ref.ObjectRef<UnityState>,
    private val block: suspend () -> Unit,
) : FlowCollector<UnityState> {
    override suspend fun emit(value: UnityState) {
        if (preState.element < UnityState.GameRunning
            && value >= UnityState.GameRunning
        ) {
            block()
        }
        // Updated after block runs, so the next emission is compared against this one.
        preState.element = value
    }
}
