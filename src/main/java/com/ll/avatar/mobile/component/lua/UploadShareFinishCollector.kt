/*
 * Forwards to the wrapped collector only LuaData whose eventKey equals the LuaUploadShareFinish
 * value and silently drops every other event; UploadShareFinishFlow uses it as its filtering step.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.DressLuaEvent
import com.galnotra.avatar.unity.models.LuaData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传分享完成过滤 Collector
 */
internal class UploadShareFinishCollector(
    private val collector: FlowCollector<LuaData>
) : FlowCollector<LuaData> {

    override suspend fun emit(value: LuaData) {
        if (value.eventKey == DressLuaEvent.LuaUploadShareFinish.value) {
            collector.emit(value)
        }
    }
}
