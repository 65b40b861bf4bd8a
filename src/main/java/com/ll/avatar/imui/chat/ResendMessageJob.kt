/*
 * Collects a resend flow and posts each message state as a MsgResend for the shown model. Once the
 * message is Received or Failed, the observer job is removed and cancelled.
 */
package com.ll.avatar.imui.chat

import com.ll.avatar.imui.chat.component.MessageUIConverter
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.IMMessageStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ChatViewModel.resendMessageJob(
    resendFlow: Flow<IMMsg>,
    msgModel: MessageUIModel,
    observerId: String
) {
    resendFlow.collectLatest {
        msgUIConverter.postMsgAction(MessageUIConverter.MsgResend(msgModel.model, it))
        // Stop observing once the resend reached a final state
        if (it.local_status == IMMessageStatus.Received || it.local_status == IMMessageStatus.Failed) {
            // The lock guards the shared job map. The remove returns null if the entry is already
            // gone, and then cancel is skipped.
            synchronized(mObserverJobs) { mObserverJobs.remove(observerId) }?.cancel()
        }
    }
}
