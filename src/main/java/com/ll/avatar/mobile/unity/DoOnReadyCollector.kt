package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Runs block when the state becomes Ready from Ready or an earlier state.
private class DoOnReadyCollector(
    private val preState: Ref.ObjectRef<UnityState>,
    private val block: suspend () -> Unit,
) : FlowCollector<UnityState> {
    override suspend fun emit(value: UnityState) {
        // Repeated Ready emissions each run block, since Ready counts as earlier-or-equal to
        // itself.
        if (preState.element <= UnityState.Ready && value == UnityState.Ready) {
            block()
        }
        preState.element = value
    }
}
