/*
 * Acts as a cold flow: each collect subscribes to the source through DressUpFinishedCollector, so
 * only dress-up-finished events reach the caller.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.LuaData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DressUpFinishedFlow(
    private val source: Flow<LuaData>
) : Flow<LuaData> {

    override suspend fun collect(collector: FlowCollector<LuaData>) {
        source.collect(DressUpFinishedCollector(collector))
    }

}
