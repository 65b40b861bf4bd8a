package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Runs block when the state falls back to Ready from GameLoad or later.
private class DoOnQuitGameCollector(
    private val preState: Ref.ObjectRef<UnityState>,
    private val block: suspend () -> Unit,
) : FlowCollector<UnityState> {
    override suspend fun emit(value: UnityState) {
        // A drop from GameLoad or later to any state other than Ready does not fire, and it
        // disarms the next Ready.
        if (preState.element >= UnityState.GameLoad && value == UnityState.Ready) {
            block()
        }
        preState.element = value
    }
}
