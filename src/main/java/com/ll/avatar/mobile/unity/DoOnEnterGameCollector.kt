package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Runs block when the state moves from Ready to GameLoad or later.
private class DoOnEnterGameCollector(
    private val preState: Ref.ObjectRef<UnityState>,
    private val block: suspend () -> Unit,
) : FlowCollector<UnityState> {
    override suspend fun emit(value: UnityState) {
        // Only a direct step from Ready fires; a jump from an earlier state straight past Ready
        // does not.
        if (preState.element == UnityState.Ready && value >= UnityState.GameLoad) {
            block()
        }
        preState.element = value
    }
}
