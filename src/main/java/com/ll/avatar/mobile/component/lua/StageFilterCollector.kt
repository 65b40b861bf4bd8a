/*
 * Forwards a StageInfo value only when its stage field equals the value of the Stage given at
 * construction. All other stages are dropped.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StageInfo

import kotlinx.coroutines.flow.FlowCollector

class StageFilterCollector(
    private val downstream: FlowCollector<StageInfo>,
    private val stage: Stage
) : FlowCollector<StageInfo> {

    override suspend fun emit(value: StageInfo) {
        // A value whose stage does not match returns at once, without emitting anything.
        if (value.stage == stage.value) {
            downstream.emit(value)
        }
    }
}
