/*
 * Flow returned by sendLocalMsgAndPublish. Each collect runs the wrapped flow once through a fresh
 * SendLocalMsgCollector, so publishing happens once per collection.
 */
package com.ll.imlibrary.repository

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SendLocalMsgFlow(
    private val flow: Flow<IMMsg>,
    private val repository: IMRepositoryImpl,
    private val convUniqueKey: ConvUniqueKey,
) : Flow<IMMsg> {
    override suspend fun collect(collector: FlowCollector<IMMsg>) {
        flow.collect(SendLocalMsgCollector(collector, repository, convUniqueKey))
    }
}
