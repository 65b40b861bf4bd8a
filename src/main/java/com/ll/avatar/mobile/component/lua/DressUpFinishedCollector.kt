/*
 * Wraps a downstream collector and passes on only events whose key equals the dress-up-finished
 * value; it silently drops all other events.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.DressLuaEvent
import com.galnotra.avatar.unity.models.LuaData

import kotlinx.coroutines.flow.FlowCollector

class DressUpFinishedCollector(
    private val collector: FlowCollector<LuaData>
) : FlowCollector<LuaData> {

    override suspend fun emit(value: LuaData) {
        if (value.eventKey == DressLuaEvent.LuaDressUpFinished.value) collector.emit(value)
    }

}
