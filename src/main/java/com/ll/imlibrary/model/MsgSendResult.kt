/*
 * Holds the initial message and a shared flow of IMMsg values; internal seqOrder defaults to -1,
 * the latch to null.
 */
package com.ll.imlibrary.model

import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.repository.task.SeqCountLatch
import kotlinx.coroutines.flow.SharedFlow

data class MsgSendResult(
    val initMsg: IMMsg,
    val msgFlow: SharedFlow<IMMsg>,
    internal val seqOrder: Int = -1,
    internal val progressLatch: SeqCountLatch? = null
)
