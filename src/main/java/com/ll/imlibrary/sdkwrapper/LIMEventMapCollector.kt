/*
 * Parses the payload of each (context, payload) pair into an event and forwards it, silently
 * dropping payloads the parser rejects.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.flow.FlowCollector

internal class LIMEventMapCollector(private val collector: FlowCollector<LIMEvent>) :
    FlowCollector<Pair<Long, String>> {
    override suspend fun emit(value: Pair<Long, String>) {
        val parseEvent = LIMEventParser.parse(value.second) ?: return
        collector.emit(parseEvent)
    }
}
