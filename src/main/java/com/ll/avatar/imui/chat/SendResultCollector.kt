package com.ll.avatar.imui.chat

import com.ll.imlibrary.db.entity.IMMsg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the send result flow of a single
 * message, forwarding each [IMMsg] update
 * to [SendResultObserver] for processing.
 *
 * @param flow the flow of [IMMsg] results
 * @param viewModel the parent [ChatViewModel]
 * @param observerId the unique key used to look
 *   up this collector's coroutine job
 */
internal class SendResultCollector(
    private val flow: Flow<IMMsg>,
    private val viewModel: ChatViewModel,
    private val observerId: String,
) {
    suspend fun collect() {
        val observer = SendResultObserver(viewModel, observerId)
        // collectLatest cancels an onMsg still running when a newer message arrives, so only the
        // latest status is sure to be posted.
        flow.collectLatest { msg -> observer.onMsg(msg) }
    }
}
