/*
 * Wraps an IM event flow so that its collector gets only the events that belong to the squad
 * conversation.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.SquadModule
import com.ll.imlibrary.IMMsgEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ConvUniqueKeyFilterFlow(private val upstream: Flow<IMMsgEvent>) : Flow<IMMsgEvent> {
    override suspend fun collect(collector: FlowCollector<IMMsgEvent>) {
        upstream.collect {
            // The squad conversation key is read again for each event, so a change during
            // collection applies to later events.
            if (it.convUniqueKey == SquadModule.get().squadConvFlow.value) {
                collector.emit(it)
            }
        }
    }
}
