package com.ll.avatar.imui.chat

import com.ll.avatar.imui.chat.component.MessageUIConverter
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.IMMessageStatus

/**
 * Observes the send result of a single message.
 *
 * Posts each update to [MessageUIConverter] for UI update,
 * then cancels the observer job once the message
 * is received or failed.
 *
 * @param viewModel the parent [ChatViewModel]
 * @param observerId the unique key used to look
 *   up and cancel this observer's coroutine job
 */
internal class SendResultObserver(
    private val viewModel: ChatViewModel,
    private val observerId: String,
) {
    suspend fun onMsg(msg: IMMsg) {
        viewModel.msgUIConverter.postMsgAction(
            MessageUIConverter.MsgSend(msg),
        )
        // Received and Failed end observation; any other status keeps the job running.
        if (msg.local_status == IMMessageStatus.Received ||
            msg.local_status == IMMessageStatus.Failed
        ) {
            // The job is removed from the map before cancelling; an already removed key makes this
            // a no-op.
            synchronized(viewModel.mObserverJobs) { viewModel.mObserverJobs.remove(observerId) }?.cancel()
        }
    }
}
