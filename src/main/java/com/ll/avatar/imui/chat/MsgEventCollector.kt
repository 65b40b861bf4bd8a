/*
 * Routes each message event to the view model. Push, revoke and update events become actions
 * posted to its message UI converter. For a send event, the view model collects the event's flow
 * for its result. Event types not matched here are ignored.
 */
package com.ll.avatar.imui.chat

import com.ll.avatar.imui.chat.component.MessageUIConverter
import com.ll.imlibrary.IMMsgEvent
import com.ll.imlibrary.IMMsgPushEvent
import com.ll.imlibrary.IMMsgRevokeEvent
import com.ll.imlibrary.IMMsgSendEvent
import com.ll.imlibrary.IMMsgUpdateEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MsgEventCollector(private val viewModel: ChatViewModel) : FlowCollector<IMMsgEvent> {

    override suspend fun emit(value: IMMsgEvent) {
        when (value) {
            is IMMsgPushEvent -> {
                value.msgList?.let {
                    // A null or empty push list is dropped, so no empty MsgPush is ever posted.
                    if (it.isNotEmpty()) {
                        viewModel.msgUIConverter.postMsgAction(MessageUIConverter.MsgPush(it))
                    }
                }
            }
            is IMMsgRevokeEvent -> {
                // A revoke is posted as an update of the changed message.
                viewModel.msgUIConverter.postMsgAction(MessageUIConverter.MsgUpdate(value.msg))
            }
            is IMMsgUpdateEvent -> {
                viewModel.msgUIConverter.postMsgAction(MessageUIConverter.MsgUpdate(value.msg))
            }
            is IMMsgSendEvent -> {
                with(viewModel) { value.msgFlow.collectSendResult() }
            }
        }
    }
}
