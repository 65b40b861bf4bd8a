/*
 * Passes along only LuaData whose eventKey equals the LuaWhistleState value and drops the rest;
 * WhistleModeFlow installs it as the filtering step on each collection.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.DressLuaEvent
import com.galnotra.avatar.unity.models.LuaData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 口哨模式状态过滤 Collector
 */
internal class WhistleModeCollector(
    private val collector: FlowCollector<LuaData>
) : FlowCollector<LuaData> {

    override suspend fun emit(value: LuaData) {
        if (value.eventKey == DressLuaEvent.LuaWhistleState.value) {
            collector.emit(value)
        }
    }
}
