/*
 * A cold flow: each collect call starts its own upstream collection through LIMEventMapCollector,
 * so the collector receives parsed events only.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LIMEventMapFlow(private val upstream: Flow<Pair<Long, String>>) : Flow<LIMEvent> {
    override suspend fun collect(collector: FlowCollector<LIMEvent>) {
        upstream.collect(
            LIMEventMapCollector(
                collector
            )
        )
    }
}
