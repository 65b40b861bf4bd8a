/*
 * Collects the SDK's event flow in the given scope and routes each event by type to the
 * container's state flow, its repositories and its message event flow. Events are handled one at a
 * time inside the collector, so a slow repository call delays the events after it. An exception
 * from one event is logged and collection goes on with the next. Failures returned as Result by
 * the repositories are dropped without logging.
 */
package com.ll.imlibrary

import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.model.ConvUnread
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.sdkwrapper.ConnectEvent
import com.ll.imlibrary.sdkwrapper.IMLogicType
import com.ll.imlibrary.sdkwrapper.LIMEvent
import com.ll.imlibrary.sdkwrapper.LIMEventCode
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.LogicNotifyEvent
import com.ll.imlibrary.sdkwrapper.MsgReceivedEvent
import com.ll.imlibrary.sdkwrapper.MsgRevokeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Turns the SDK's events into module state and message events: connection events set IMState,
 * pushed messages are pulled into the database and published as IMMsgPushEvent, revokes as
 * IMMsgRevokeEvent, unread notifies set the unread count and channel notifies refresh the
 * conversation list.
 */
internal class IMEventReceiverImpl(
    private val container: LLTIMContainer,
    private val scope: CoroutineScope,
) : IMEventReceiver {
    private val TAG = "IMEventReceiver"
    private var collectJob: Job? = null

    override fun startCollect(eventFlow: Flow<LIMEvent>) {
        // A second call replaces the earlier collection instead of running a parallel one that
        // would handle every event twice.
        collectJob?.cancel()
        collectJob = scope.launch {
            eventFlow.collect { event ->
                try {
                    // onEvent suspends, so the next event is not taken until this one's repository
                    // work finishes.
                    onEvent(event)
                } catch (e: Exception) {
                    LoggerUtil.error(TAG, "onEvent >>> error! $event", e)
                }
            }
        }
    }

    private suspend fun onEvent(event: LIMEvent) {
        // Connection codes with no IMState mapping leave the state unchanged. Pushed messages are
        // grouped by conversation, and each conversation gets a single pull starting from its
        // highest msg_id. For example, ids 5 and 9 in one conversation lead to one pull from 9. A
        // null message list does nothing.
        when (event) {
            is ConnectEvent -> stateOf(event.eventCode)?.let { container.mStateFlow.value = it }
            is MsgReceivedEvent -> event.messages.orEmpty()
                .groupBy { ConvUniqueKey(it.conv_id, LIMConvType.parseValue(it.conv_type)) }
                .forEach { (key, msgs) ->
                    val lastMsg = msgs.maxByOrNull { it.msg_id } ?: return@forEach
                    // The pull runs back through history from lastMsg. An empty result emits
                    // nothing, and a failed pull is ignored.
                    container.msgRepository.pullConvMsgListFromPush(key, lastMsg).onSuccess {
                        if (it.isNotEmpty()) container.msgEventFlow.emit(IMMsgPushEvent(key, it))
                    }
                }
            is MsgRevokeEvent -> {
                val msg = event.msg
                val key = ConvUniqueKey(msg.conv_id, LIMConvType.parseValue(msg.conv_type))
                // A revoke with no extra is passed an empty LIMMsgExtra. IMMsgRevokeEvent is
                // emitted only when the repository returns success, and it carries the
                // repository's result.
                container.imRepository.revokeMessage(
                    MsgUniqueKey(key.convId, key.convType, msg.msg_id, 0), msg.extra ?: LIMMsgExtra(), true
                ).onSuccess { container.msgEventFlow.emit(IMMsgRevokeEvent(key, it)) }
            }
            is LogicNotifyEvent -> when (event.notify?._type) {
                // A membership or group-info change triggers a full diff of the conversation list;
                // the diff's Result is discarded.
                IMLogicType.JoinGroup.value, IMLogicType.QuitGroup.value, IMLogicType.GroupInfoChange.value ->
                    container.msgRepository.diffConvListWithResult()
                // biz_obj: {conv_id, conv_type, unread_count}
                IMLogicType.UnreadChange.value -> event.notify.biz_obj.let {
                    // Each field is read through long(), so a missing one becomes 0. For example,
                    // a biz_obj without unread_count sets that conversation's unread count to 0.
                    val key = ConvUniqueKey(it.long("conv_id"), LIMConvType.parseValue(it.long("conv_type").toInt()))
                    container.msgRepository.updateConvUnread(listOf(ConvUnread(key, it.long("unread_count").toInt())))
                }
                else -> Unit
            }
        }
    }

    /**
     * A missing key or JSON null gives 0L. A value that is not a JSON primitive makes
     * jsonPrimitive throw, and the collector logs that.
     */
    private fun JsonObject.long(key: String) = this[key]?.jsonPrimitive?.longOrNull ?: 0L

    /**
     * A null result means the event does not change the connection state.
     */
    private fun stateOf(code: LIMEventCode): IMState? = when (code) {
        LIMEventCode.NetConnecting, LIMEventCode.NetReconnecting -> IMState.STATE_CONNECTING
        LIMEventCode.NetConnected, LIMEventCode.NetReconnected -> IMState.STATE_CONNECTED
        LIMEventCode.NetDisconnected, LIMEventCode.NetInterrupt -> IMState.STATE_DISCONNECTED
        LIMEventCode.Logining -> IMState.STATE_LOGIN
        LIMEventCode.Logined -> IMState.STATE_LOGIN_SUCCESS
        LIMEventCode.KickedOut -> IMState.STATE_KICKED_OUT
        else -> null
    }
}
