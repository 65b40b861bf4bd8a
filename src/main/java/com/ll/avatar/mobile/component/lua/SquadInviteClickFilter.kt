/*
 * Keeps only squad invite-click events. Each collect call routes upstream values through a new
 * SquadInviteClickFilterCollector.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.LuaData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SquadInviteClickFilter(private val upstream: Flow<LuaData>) : Flow<LuaData> {

    override suspend fun collect(collector: FlowCollector<LuaData>) {
        upstream.collect(SquadInviteClickFilterCollector(collector))
    }
}
