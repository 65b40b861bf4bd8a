/*
 * Wraps an upstream pair flow so that each collection passes through LimContextFilterCollector and
 * sees only this SDK's events. Nothing runs until collect is called.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LimContextFilterFlow(
    private val upstream: Flow<Pair<Long, String>>,
    private val sdk: LimSDK
) : Flow<Pair<Long, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<Long, String>>) {
        upstream.collect(
            LimContextFilterCollector(
                collector,
                sdk
            )
        )
    }
}
