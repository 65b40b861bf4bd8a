/*
 * Forwards a LuaData value only when its eventKey equals the squad invite-click event value.
 * Non-matching values are discarded without suspending downstream.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.DressLuaEvent
import com.galnotra.avatar.unity.models.LuaData

import kotlinx.coroutines.flow.FlowCollector

class SquadInviteClickFilterCollector(
    private val downstream: FlowCollector<LuaData>
) : FlowCollector<LuaData> {

    override suspend fun emit(value: LuaData) {
        if (value.eventKey == DressLuaEvent.LuaSquadInviteClick.value) {
            downstream.emit(value)
        }
    }
}
