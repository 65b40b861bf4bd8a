/*
 * Forwards only true values to the wrapped collector and drops every false emission.
 */
package com.ll.avatar.mobile.component.lua

import kotlinx.coroutines.flow.FlowCollector

class InitializeTrueCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }

}
