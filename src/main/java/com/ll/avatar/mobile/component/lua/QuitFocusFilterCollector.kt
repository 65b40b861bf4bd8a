/*
 * Forwards a LuaData value only when its eventKey equals the quit-focus event value. Other values
 * are dropped silently, and upstream order is kept.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.DressLuaEvent
import com.galnotra.avatar.unity.models.LuaData

import kotlinx.coroutines.flow.FlowCollector

class QuitFocusFilterCollector(
    private val downstream: FlowCollector<LuaData>
) : FlowCollector<LuaData> {

    override suspend fun emit(value: LuaData) {
        if (value.eventKey == DressLuaEvent.LuaQuitFocus.value) {
            // This suspends until the downstream collector has handled the value.
            downstream.emit(value)
        }
    }
}
