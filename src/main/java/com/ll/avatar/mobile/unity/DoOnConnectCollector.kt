package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Runs block when the state changes to Connected from Destroyed or an earlier state.
private class DoOnConnectCollector(
    private val preState: Ref.ObjectRef<UnityState>,
    private val block: suspend () -> Unit,
) : FlowCollector<UnityState> {
    override suspend fun emit(value: UnityState) {
        if (preState.element <= UnityState.Destroyed && value == UnityState.Connected) {
            block()
        }
        // Set after block returns; if block throws, preState keeps its old value and the next
        // Connected fires again.
        preState.element = value
    }
}
