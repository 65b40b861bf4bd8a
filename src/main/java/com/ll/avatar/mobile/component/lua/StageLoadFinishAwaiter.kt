/*
 * Suspends until the module's Lua event stream yields a matching stage event, then logs it and
 * passes it to the listener. Events go through StageLoadFinishFilter, LuaData-to-StageInfo
 * conversion and StageFilteredFlow in turn.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StageInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * 舞台加载完成等待器
 * 使用 装饰器模式组合多个 Flow 操作
 */
internal class StageLoadFinishAwaiter(
    private val module: LuaModule,
    private val listener: (StageInfo) -> Unit,
    private val stage: Stage
) {

    suspend fun await() {
        // 1. 过滤舞台加载完成事件
        val filteredFlow = StageLoadFinishFilter(module._luaEventFlow)

        // 2. 转换为 StageInfo
        val infoFlow = flow {
            filteredFlow.collect(LuaDataToStageInfoCollector(this))
        }

        // 3. 过滤目标舞台类型，取第一个
        val stageInfo = StageFilteredFlow(
            source = infoFlow,
            stage = stage
        ).first()

        module.xLog.i("receive: setStageLoadFinishListener, $stageInfo")
        // first() has already stopped collection, so each await calls the listener at most once;
        // if the stream ends with no match, first() throws and this line is never reached.
        listener(stageInfo)
    }
}
