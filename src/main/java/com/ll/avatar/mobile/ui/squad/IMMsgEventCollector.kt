/*
 * Relays IM events to the fragment's Lua side. Pushed messages are relayed at once, in list order.
 * A sent message is relayed only after its status flow reports Received.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.lifecycle.lifecycleScope
import com.ll.imlibrary.IMMsgEvent
import com.ll.imlibrary.IMMsgPushEvent
import com.ll.imlibrary.IMMsgSendEvent
import com.ll.imlibrary.model.IMMessageStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class IMMsgEventCollector(private val fragment: SquadFragment) : FlowCollector<IMMsgEvent> {
    override suspend fun emit(value: IMMsgEvent) {
        if (value is IMMsgPushEvent) { // 接收到了新消息推送
            for (msg in value.msgList) {
                fragment.luaSendIMMessage(msg)
            }
        } else if (value is IMMsgSendEvent) { // 发送新消息
            // Launching here lets emit return without waiting for delivery. The wait ends when the
            // view's lifecycle scope is cancelled.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // first() suspends until a Received status arrives. It throws if the flow
                // completes without one.
                val sentMsg = value.msgFlow.filter { msg ->
                    msg.local_status == IMMessageStatus.Received
                }.first()
                fragment.luaSendIMMessage(sentMsg)
            }
        }
    }
}
