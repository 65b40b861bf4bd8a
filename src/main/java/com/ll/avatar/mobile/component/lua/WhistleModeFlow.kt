/*
 * Restricts a LuaData flow to whistle-state events: each collect call subscribes to the source
 * anew, wrapped in a WhistleModeCollector that filters before the caller's collector.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.LuaData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 口哨模式状态 Flow 装饰器
 * 过滤 LuaWhistleState 事件
 */
internal class WhistleModeFlow(
    private val source: Flow<LuaData>
) : Flow<LuaData> {

    override suspend fun collect(collector: FlowCollector<LuaData>) {
        source.collect(
            WhistleModeCollector(
                collector = collector
            )
        )
    }
}
