/*
 * Sends a message with no upload step, in the order given by seqOrder on a shared SeqCountLatch.
 * beforeSendMsg suspends until this task's turn comes. runWithResult advances the latch in a
 * finally block, so later tasks are released even when this send fails or throws.
 */
package com.ll.imlibrary.repository.task

import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.sdkwrapper.LimSDK

/**
 * Without a latch, both overrides add nothing to the base send.
 */
internal class MsgSendSeqTask(
    limSDK: LimSDK,
    msgPageHelper: MessagePageHelper,
    dataSourceLocator: DataSourceLocator,
    imMsg: IMMsg,
    private val seqOrder: Int = -1,
    private val progressLatch: SeqCountLatch? = null,
    private val traceId: String? = null
) : MsgSendTask(limSDK, msgPageHelper, dataSourceLocator, imMsg, traceId) {

    override suspend fun beforeSendMsg(convUniqueKey: ConvUniqueKey) {
        // Wait for this task's turn in the sequence
        if (progressLatch != null) {
            progressLatch.wait(seqOrder)
        }
    }

    override suspend fun runWithResult(): Result<IMMsg> {
        try {
            return super.runWithResult()
        } finally {
            // Let the next task in the sequence proceed
            progressLatch?.stepForward()
        }
    }
}
