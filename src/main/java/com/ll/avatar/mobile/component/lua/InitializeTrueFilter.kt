/*
 * Filters a Boolean flow down to its true values; each collect subscribes to the source through
 * InitializeTrueCollector.
 */
package com.ll.avatar.mobile.component.lua

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitializeTrueFilter(
    private val source: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(InitializeTrueCollector(collector))
    }

}
