/*
 * Wraps a flow of Lua data and passes downstream only items whose event key equals the
 * friend-click event value; all other items are dropped without notice.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.DressLuaEvent
import com.galnotra.avatar.unity.models.LuaData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FriendClickFilterFlow(
    private val source: Flow<LuaData>
) : Flow<LuaData> {

    override suspend fun collect(collector: FlowCollector<LuaData>) {
        source.collect(object : FlowCollector<LuaData> {
            override suspend fun emit(value: LuaData) {
                // The downstream emit runs inside the source's emit, so a slow collector suspends
                // the source as well.
                if (value.eventKey == DressLuaEvent.LuaFriendClick.value) {
                    collector.emit(value)
                }
            }

        })
    }
}
