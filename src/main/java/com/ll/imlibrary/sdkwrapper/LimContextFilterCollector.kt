/*
 * Forwards only pairs whose context handle equals the SDK's context, leaving the payload
 * untouched.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.coroutines.flow.FlowCollector

internal class LimContextFilterCollector(
    private val collector: FlowCollector<Pair<Long, String>>,
    private val sdk: LimSDK
) : FlowCollector<Pair<Long, String>> {
    override suspend fun emit(value: Pair<Long, String>) {
        val (limContext, _) = value
        // The SDK's context is read again for every event, so a change to it applies to the very
        // next event.
        if (limContext == sdk.limContext) {
            collector.emit(value)
        }
    }
}
