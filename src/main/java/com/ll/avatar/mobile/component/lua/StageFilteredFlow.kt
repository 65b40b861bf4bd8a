/*
 * Wraps a StageInfo flow so each collection runs the source through a StageFilterCollector bound
 * to one stage; every collect call collects the source again.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StageInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stage类型过滤 Flow 装饰器
 */
internal class StageFilteredFlow(
    private val source: Flow<StageInfo>,
    private val stage: Stage
) : Flow<StageInfo> {

    override suspend fun collect(collector: FlowCollector<StageInfo>) {
        source.collect(
            StageFilterCollector(
                downstream = collector,
                stage = stage
            )
        )
    }
}
