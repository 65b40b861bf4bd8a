/*
 * Turns each LuaData event into a StageInfo for the wrapped collector by reading stage, position
 * and data from the event map; events without data emit nothing.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.LuaData
import com.galnotra.avatar.unity.models.StageInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * LuaData 到 StageInfo 的转换 FlowCollector 装饰器
 */
internal class LuaDataToStageInfoCollector(
    private val collector: FlowCollector<StageInfo>
) : FlowCollector<LuaData> {

    override suspend fun emit(value: LuaData) {
        val data = value.eventData ?: return
        // Missing or non-string values become "", so {"stage": 3} gives stage "".
        val stage = data["stage"] as? String ?: ""
        val position = data["position"] as? String ?: ""
        val innerData = data["data"] as? Map<String, Any>
        collector.emit(StageInfo(stage, position, innerData))
    }
}
