/*
 * Wraps an event flow so that collectors get only events whose convUniqueKey matches the view
 * model's, which is read again for each event.
 */
package com.ll.avatar.imui.chat

import com.ll.imlibrary.IMMsgEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvFilteredFlow(
    private val source: Flow<IMMsgEvent>,
    private val viewModel: ChatViewModel
) : Flow<IMMsgEvent> {
    override suspend fun collect(collector: FlowCollector<IMMsgEvent>) {
        source.collect {
            if (it.convUniqueKey == viewModel.convUniqueKey)
                collector.emit(it)
        }
    }
}
