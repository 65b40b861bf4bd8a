/*
 * Wraps a downstream collector. Each message with local_status Received is first published to the
 * repository's mMsgEventFlow as an IMMsgPushEvent for the bound conversation, then forwarded
 * unchanged.
 */
package com.ll.imlibrary.repository

import com.ll.imlibrary.IMMsgPushEvent
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.IMMessageStatus
import kotlinx.coroutines.flow.FlowCollector

internal class SendLocalMsgCollector(
    private val collector: FlowCollector<IMMsg>,
    private val repository: IMRepositoryImpl,
    private val convUniqueKey: ConvUniqueKey,
) : FlowCollector<IMMsg> {
    override suspend fun emit(value: IMMsg) {
        if (value.local_status == IMMessageStatus.Received) {
            val msgEvent = IMMsgPushEvent(
                convUniqueKey,
                listOf(value),
            )
            repository.mMsgEventFlow.emit(msgEvent)
        }
        collector.emit(value)
    }
}
