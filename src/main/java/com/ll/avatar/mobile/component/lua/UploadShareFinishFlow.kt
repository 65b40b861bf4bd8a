/*
 * Wraps a LuaData flow so each collector receives only upload-share-finish events by routing the
 * source through a new UploadShareFinishCollector on every collect call.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.LuaData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传分享完成 Flow 装饰器
 */
internal class UploadShareFinishFlow(
    private val source: Flow<LuaData>
) : Flow<LuaData> {

    override suspend fun collect(collector: FlowCollector<LuaData>) {
        source.collect(
            UploadShareFinishCollector(
                collector = collector
            )
        )
    }
}
