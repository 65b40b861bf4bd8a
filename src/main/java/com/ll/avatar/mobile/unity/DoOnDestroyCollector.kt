package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Runs block when the state changes to Destroyed from a later state.
private class DoOnDestroyCollector(
    private val preState: Ref.ObjectRef<UnityState>,
    private val block: suspend () -> Unit,
) : FlowCollector<UnityState> {
    override suspend fun emit(value: UnityState) {
        // Destroyed followed by Destroyed does not rerun block, since preState is then not past
        // Destroyed.
        if (preState.element > UnityState.Destroyed && value == UnityState.Destroyed) {
            block()
        }
        preState.element = value
    }
}
