/*
 * Keeps one conversation's displayed message list in step with pulled, pushed, sent, resent,
 * updated and deleted messages. Callers post MsgAction values through postMsgAction. A single
 * collector on Dispatchers.Default handles them in order while holding the lock on mUIMsgList,
 * edits that list, and emits a reload, insert, update or delete action carrying a snapshot and the
 * changed indexes. The list keeps the newest message at index 0. Each edit repairs neighbouring
 * models' date-line flags and their preSessionMsg/nextSessionMsg group links. initMsgFlow hands
 * out the output flow, seeded with the current list.
 */
package com.ll.avatar.imui.chat.component

import android.util.Range
import androidx.collection.ArrayMap
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.imui.chat.list.MessageUIModelFactory
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgPullDirection
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Runs the lambda on a fresh Builder and then builds it, so any field left unset keeps the Builder
 * default (no hide filter, date lines shown).
 */
fun messageUIOptions(optionsBuilder:(MessageUIOptions.Builder)->Unit):MessageUIOptions{
    val builder = MessageUIOptions.Builder()
    optionsBuilder(builder)
    return builder.build()
}

/**
 * Formats the local index as the id part and the order part from IMMsg, joined by an underscore;
 * in this file it only appears in log text.
 */
fun IMMsg.localIndex2String() = "${IMMsg.getMsgIndexId(uniqueKey.localMsgIndex)}_${IMMsg.getMsgIndexOder(uniqueKey.localMsgIndex)}"

fun MsgUniqueKey.localIndex2String() = "${IMMsg.getMsgIndexId(localMsgIndex)}_${IMMsg.getMsgIndexOder(localMsgIndex)}"

internal class MessageUIConverter(
    private val convUniqueKey: ConvUniqueKey,
    private val coroutineScope: CoroutineScope,
    private val messageUIOptions: MessageUIOptions,
) {

    /**
     * Answers the head and tail reach checks and the last valid message id for convUniqueKey.
     */
    private val imPageHelper = LLTIMModuleLocator.get().msgPageHelper

    /**
     * Set by setVisibleBlock and destructured by pushMsgList as (visible head, visible tail). It
     * is invoked from the preprocess collector on Dispatchers.Default, not on the thread that set
     * it.
     */
    private var mVisibleTailBlock: (() -> Pair<MessageUIModel?, MessageUIModel?>?)? = null

    /**
     * True while older messages remain beyond the last (oldest) item according to imPageHelper;
     * mHasTailLoading does the same for newer messages beyond index 0. Both are recomputed after
     * every edit. For an empty list both become false, because the `?: true` fallback is negated.
     */
    private var mHasHeadLoading: Boolean = false
    private var mHasTailLoading: Boolean = false

    /**
     * Newest item at index 0 and oldest at the end. It is only touched inside
     * synchronized(mUIMsgList), and collectors only ever get toList() snapshots of it.
     */
    private val mUIMsgList: LinkedList<MessageUIModel> = LinkedList<MessageUIModel>()

    /**
     * No replay and 10 extra slots: emit in postMsgAction suspends only while those slots are full
     * because the collector lags.
     */
    private val mMsgPreprocessFlow = MutableSharedFlow<MsgAction>(extraBufferCapacity = 10)

    /**
     * replay = 10 and extraBufferCapacity = 10. tryEmit drops an action only when a slow collector
     * leaves the buffer full. With no collectors, the newest 10 actions sit in the replay cache
     * until initMsgFlow clears it.
     */
    private val mMsgListFlow = MutableSharedFlow<MessageUIAction>(10, 10)

    /**
     * Status observer jobs from collectSendingFlow, keyed by local_nonce with at most one per
     * nonce; always accessed under synchronized(mObserverJobs).
     */
    private val mObserverJobs: ArrayMap<Long, Job> = ArrayMap()

    /**
     * Starts the single collector at construction. It is declared after the flows and the list, so
     * those are already assigned when it runs.
     */
    init {
        startMsgPreprocess(mMsgPreprocessFlow)
    }

    private val TAG = "MessageUIConverter"

    /**
     * Clears stale replay and emits one reload of the current list, so a new collector starts from
     * the present state rather than from old actions. The lock keeps the snapshot from being taken
     * in the middle of an edit. The flags are computed afresh here, and an empty list emits
     * nothing.
     */
    internal fun initMsgFlow(): SharedFlow<MessageUIAction> {
        synchronized(mUIMsgList) {
        mMsgListFlow.resetReplayCache()
        val uiMessageList = mUIMsgList.toList()
        if (uiMessageList.isNotEmpty()) {
            mMsgListFlow.tryEmit(
                MessageReloadAction(
                    uiMessageList,
                    uiMessageList.lastOrNull()?.let { !isMsgReachHead(it) } ?: true,
                    uiMessageList.firstOrNull()?.let { !isMsgReachTail(it) } ?: true
                )
            )
        }
        }
        return mMsgListFlow
    }

    /**
     * Actions reach the collector in emission order; this suspends while the preprocess buffer is
     * full.
     */
    internal suspend fun postMsgAction(msgAction: MsgAction) {
        mMsgPreprocessFlow.emit(msgAction)
    }

    internal fun getConvLastValidMsgId(): Long {
        return imPageHelper.getConvLastValidMsgId(convUniqueKey)
    }

    internal fun setVisibleBlock(block: () -> Pair<MessageUIModel?, MessageUIModel?>?) {
        mVisibleTailBlock = block
    }

    /**
     * Every list edit runs here, one action at a time, under the same lock as initMsgFlow. An
     * exception is reported and swallowed per action, so the collector keeps running for later
     * actions.
     */
    private fun startMsgPreprocess(preprocessFlow: SharedFlow<MsgAction>): Job =
        coroutineScope.launch(Dispatchers.Default) {
            preprocessFlow.collect { msgAction ->
                try {
                    synchronized(mUIMsgList) {
                    when (msgAction) {
                        is MsgPullResult -> {
                            // A reload replaces the list whatever the direction. History appends
                            // older messages at the end, and Latest merges newer ones in front.
                            if (msgAction.reload) {
                                LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgPullResult. reload size=${msgAction.msgList.size}")
                                postReloadMsg(msgAction.msgList, true)
                            } else if (msgAction.direction == MsgPullDirection.History) {
                                LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgPullResult. history size=${msgAction.msgList.size}")
                                appendMsgList(msgAction.msgList, true)
                            } else if (msgAction.direction == MsgPullDirection.Latest) {
                                LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgPullResult. latest size=${msgAction.msgList.size}")
                                pushMsgList(msgAction.msgList, true)

                            }
                        }
                        is MsgPush -> {
                            LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgPush. size=${msgAction.msgList.size}")
                            // Pushes and multi-adds pass fromPull = false, so when the batch
                            // cannot join the list, pushMsgList falls through to its visible-tail
                            // check unless the tail is still loading.
                            pushMsgList(msgAction.msgList)
                        }
                        is MsgSend -> {
                            LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgSend. msgIndex=${msgAction.msg.localIndex2String()}, msgId=${msgAction.msg.msg_id}, status=${msgAction.msg.local_status}")
                            insertOrReplaceMsg(msgAction.msg.copyWithContent())
                        }
                        is MsgMultiAdd -> {
                            LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgMultiAdd. size=${msgAction.msgList.size}")
                            pushMsgList(msgAction.msgList)
                        }
                        is MsgResend -> {
                            LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgResend. sourceMsg=${msgAction.sourceMsg.localIndex2String()}, newMsg=${msgAction.newMsg.localIndex2String()}")
                            resendMsg(msgAction.sourceMsg, msgAction.newMsg.copyWithContent())
                        }
                        is MsgDelete -> {
                            LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgDelete. msgIndex=${msgAction.msg.localIndex2String()}")
                            deleteMsg(msgAction.msg)
                        }
                        is MsgUpdate -> {
                            LoggerUtil.info(TAG, "startMsgPreprocess >>> MsgUpdate. msgIndex=${msgAction.msg.localIndex2String()}")
                            updateMsg(msgAction.msg)
                        }
                    }
                    }
                } catch (e: Exception) {
                    LoggerUtil.reportExceptionWithBreadcrumb(
                        TAG, "MsgPreprocess error!", "msgAction=$msgAction", e
                    )
                }
            }
        }

    /**
     * Replaces the list wholesale; fromPull lets messages in the batch that are still sending get
     * status observers.
     */
    private fun postReloadMsg(msgList: List<IMMsg>, fromPull: Boolean = false) {
        val uiModels = fromUIMessageList(msgList, fromPull)
        mUIMsgList.clear()
        mUIMsgList.addAll(uiModels)
        mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
        mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
        mMsgListFlow.tryEmit(
            MessageReloadAction(
                mUIMsgList.toList(), mHasHeadLoading, mHasTailLoading
            )
        )
    }

    /**
     * Adds a batch of older messages after the current oldest item. msgList is taken oldest first,
     * and fromUIMessageList reverses it to newest first.
     */
    private fun appendMsgList(msgList: List<IMMsg>, fromPull: Boolean = false) {
        LoggerUtil.debug(
            TAG,
            "appendMsgList >>> size=${msgList.size}, fromPull=$fromPull, startMsg=${msgList.firstOrNull()?.localIndex2String()}, endMsg=${msgList.lastOrNull()?.localIndex2String()}"
        )
        val uiModels = fromUIMessageList(msgList, fromPull)
        if (uiModels.isNotEmpty() && mUIMsgList.isNotEmpty()) {
            // When the batch's newest item is the list's current oldest one, it is dropped so it
            // does not appear twice.
            if (mUIMsgList.last().uniqueKey == uiModels.first().uniqueKey) {
                uiModels.removeFirst()
            }
        }

        // Nothing new: an insert with insertIndex -1, size 0 and updateIndex 0 is still emitted,
        // so collectors get the refreshed flags and the fromPull marker.
        if (uiModels.isEmpty()) {
            mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
            mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
            mMsgListFlow.tryEmit(
                MessageInsertAction(
                    mUIMsgList.toList(),
                    mHasHeadLoading,
                    mHasTailLoading,
                    -1,
                    0,
                    -1,
                    0,
                    fromPull
                )
            )
            return
        }

        // Example: 5 items plus 3 older ones gives Range(5, 8), so updateIndex is 4 (the previous
        // oldest item, whose links may change), insertIndex is 5 and insertSize is 3. An empty
        // list gives Range(0, n) and updateIndex -1.
        val insertIndexRange = mergeUIListToLast(uiModels, mUIMsgList)
        mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
        mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
        mMsgListFlow.tryEmit(
            MessageInsertAction(
                mUIMsgList.toList(),
                mHasHeadLoading,
                mHasTailLoading,
                -1,
                if (insertIndexRange.lower >= 1) insertIndexRange.lower - 1 else -1,
                insertIndexRange.lower,
                insertIndexRange.upper - insertIndexRange.lower,
                fromPull
            )
        )
    }

    /**
     * Merges newer messages in front of index 0. The visible pair is read before the list changes.
     * If the batch cannot join, pulls and lists whose tail is still loading drop it. Otherwise the
     * list is replaced when the visible tail is its newest item, and only the flags are re-sent
     * when it is not. Afterwards a list of over 240 items may be cut to its 200 newest.
     */
    private fun pushMsgList(msgList: List<IMMsg>, fromPull: Boolean = false) {
        LoggerUtil.debug(
            TAG,
            "pushMsgList >>> size=${msgList.size}, fromPull=$fromPull, startMsg=${msgList.firstOrNull()?.localIndex2String()}, endMsg=${msgList.lastOrNull()?.localIndex2String()}"
        )
        val (visibleHeadMsg, visibleTailMsg) = mVisibleTailBlock?.invoke().let { it1 ->
            Pair(
                it1?.first,
                it1?.second
            )
        }

        val uiModels = fromUIMessageList(msgList, fromPull)
        // Drops the batch's oldest item when it equals the list's newest item.
        if (uiModels.isNotEmpty() && mUIMsgList.isNotEmpty()) {
            if (mUIMsgList.first().uniqueKey == uiModels.last().uniqueKey) {
                uiModels.removeLast()
            }
        }

        if (uiModels.isEmpty()) {
            mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
            mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
            mMsgListFlow.tryEmit(
                MessageInsertAction(
                    mUIMsgList.toList(),
                    mHasHeadLoading,
                    mHasTailLoading,
                    -1,
                    0,
                    -1,
                    0,
                    fromPull
                )
            )
            return
        }

        // Example: 2 new messages joined at index 0 give insertIndex 0, insertSize 2 and
        // updateIndex 2, which is the previously newest item now shifted behind them.
        val insertIndex = mergeUIListToFirst(uiModels, mUIMsgList)
        LoggerUtil.debug(
            TAG,
            "pushMsgList >>> insertIndex=$insertIndex"
        )
        if (insertIndex >= 0) {
            mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
            mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
            mMsgListFlow.tryEmit(
                MessageInsertAction(
                    mUIMsgList.toList(),
                    mHasHeadLoading,
                    mHasTailLoading,
                    -1,
                    insertIndex + uiModels.size,
                    insertIndex,
                    uiModels.size,
                    fromPull
                )
            )

            LoggerUtil.debug(
                TAG,
                "pushMsgList >>> result list size=${mUIMsgList.size}, visibleTailMsg=${visibleTailMsg?.model?.localIndex2String()}, listTailMsg=${mUIMsgList.firstOrNull()?.model?.localIndex2String()}"
            )
        } else {
            // 从推送来的列表不能正常合并到UI列表有2种情况：1、UI列表未吐底 2、列表吐底但推送的消息与UI列表之间存在gap
            if (fromPull || mHasTailLoading) {
                // 来自主动拉取的消息依然可以触发尾部加载，丢弃部分和已经在尾部的推送消息
                // 对于推送来的消息，当UI列表未吐底时，不进行插入动作。
                LoggerUtil.debug(
                    TAG, "pushMsgList >>> ignore insert because from pull or list not reach tail!" +
                            " fromPull=$fromPull, mHasTailLoading=$mHasTailLoading"
                )
                return
            }

            val currentTailMsg = mUIMsgList.firstOrNull()
            // 检测最后可见消息是否就是当前列表尾部消息
            val maybeNoGap = (visibleTailMsg?.uniqueKey?.localMsgIndex == currentTailMsg?.uniqueKey?.localMsgIndex)

            // currentTailMsg is non-null here, because an empty list always yields insertIndex 0.
            // A null visible tail therefore never matches and goes to the flags-only branch. On a
            // match, all older items are discarded.
            if (maybeNoGap) {
                LoggerUtil.debug(
                    TAG,
                    "pushMsgList >>> list has gap and UI list has reached bottom！ reload msg list! visibleTailMsg=${visibleTailMsg?.model?.localIndex2String()}, listTailMsg=${currentTailMsg?.model?.localIndex2String()}"
                )
                // UI列表已经吐底，需要重新加载消息列表
                // 丢弃消息，将当前新消息赋值到UI列表
                mUIMsgList.clear()
                mUIMsgList.addAll(uiModels)
                mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
                mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
                mMsgListFlow.tryEmit(
                    MessageReloadAction(
                        mUIMsgList.toList(),
                        mHasHeadLoading,
                        mHasTailLoading
                    )
                )
            } else {
                // The batch is dropped; an update with an empty payload map carries only the
                // recomputed flags.
                LoggerUtil.debug(
                    TAG,
                    "pushMsgList >>> list has gap but UI list not reach bottom! drop push list, enable tail loading. size=${uiModels.size} visibleTailMsg=${visibleTailMsg?.model?.localIndex2String()}, listTailMsg=${currentTailMsg?.model?.localIndex2String()}"
                )
                mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
                mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
                mMsgListFlow.tryEmit(
                    MessageUpdateAction(
                        mUIMsgList.toList(),
                        hasHistory = mHasHeadLoading,
                        hasLatest = mHasTailLoading,
                        updatePayloadMap = emptyMap()
                    )
                )
            }
        }

        // UI列表超过240条时，只保留前200条
        if (mUIMsgList.size > 240) {
            // Trimming happens only when item 200 has a lower local index than the visible head.
            // With no visible head, the bound is 0L. The early returns above skip this step
            // entirely.
            val edgeMsg = mUIMsgList[200]
            LoggerUtil.debug(
                TAG,
                "pushMsgList >>> reach msg list limit. try clean msg list. edgeMsg=${edgeMsg.model.localIndex2String()}, visibleHeadMsg=${visibleHeadMsg?.model?.localIndex2String()}"
            )
            if (edgeMsg.uniqueKey.localMsgIndex < (visibleHeadMsg?.uniqueKey?.localMsgIndex ?: 0L)) {
                // Example: 250 items keeps the first 200 and emits a delete with startIndex 200
                // and size 50.
                val deleteCount = mUIMsgList.size - 200
                val keepList = ArrayList(mUIMsgList.subList(0, 200))
                mUIMsgList.clear()
                mUIMsgList.addAll(keepList)
                // The new oldest item is compared with no predecessor. With date lines on and a
                // non-null dateString, it gets a date line; otherwise its preSessionMsg is
                // cleared.
                calculateDateLine(null, mUIMsgList.last())
                LoggerUtil.debug(
                    TAG,
                    "pushMsgList >>> after clean. list size=${mUIMsgList.size}, headMsg=${mUIMsgList.lastOrNull()?.model?.localIndex2String()}, tailMsg=${mUIMsgList.firstOrNull()?.model?.localIndex2String()}"
                )
                mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
                mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
                mMsgListFlow.tryEmit(
                    MessageDeleteAction(
                        mUIMsgList.toList(),
                        hasHistory = mHasHeadLoading,
                        hasLatest = mHasTailLoading,
                        startIndex = 200,
                        size = deleteCount
                    )
                )
            }
        }
    }

    /**
     * Handles sent messages and the status updates fed back by collectSendingFlow. A match by
     * local index or nonce is replaced in place; otherwise the message is merged in front. A
     * message that cannot join the list is dropped without any emission.
     */
    private fun insertOrReplaceMsg(msg: IMMsg) {
        val existIndex = indexOfMessage(msg)
        if (existIndex >= 0) {
            if (msg.local_status == IMMessageStatus.Received || msg.local_status == IMMessageStatus.Failed) {
            }
            val payloadsMap = updateMessageByIndex(createUIModel(msg), existIndex, mUIMsgList)
            // Only a change at index 0 can alter the tail state, so mHasTailLoading is recomputed
            // just in that case.
            if (existIndex == 0) {
                mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
            }
            mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
            LoggerUtil.debug(
                TAG,
                "startMsgPreprocess >>> insertOrReplaceMsg update.updateIndex=$existIndex, mHasHeadLoading=$mHasHeadLoading, mHasTailLoading=$mHasTailLoading, tailMsg=${mUIMsgList.firstOrNull()?.model?.localIndex2String()}, "
            )
            mMsgListFlow.tryEmit(
                MessageUpdateAction(
                    mUIMsgList.toList(),
                    mHasHeadLoading, mHasTailLoading, payloadsMap
                )
            )
        } else {
            val newMessage = createUIModel(msg)
            val insertIndex = mergeUIListToFirst(listOf(newMessage), mUIMsgList)
            if (insertIndex >= 0) {
                mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
                mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
                LoggerUtil.debug(
                    TAG,
                    "startMsgPreprocess >>> insertOrReplaceMsg insert.insertIndex=$insertIndex, mHasHeadLoading=$mHasHeadLoading, mHasTailLoading=$mHasTailLoading"
                )
                // updateIndex is insertIndex + 1, the item directly behind the new one, whose
                // links may have changed.
                mMsgListFlow.tryEmit(
                    MessageInsertAction(
                        mUIMsgList.toList(),
                        mHasHeadLoading,
                        mHasTailLoading,
                        -1,
                        insertIndex + 1,
                        insertIndex,
                        1,
                        false
                    )
                )
            }
        }
    }

    /**
     * Does nothing when the message is not in the list.
     */
    private fun updateMsg(msg: IMMsg) {
        val existIndex = indexOfMessage(msg)
        if (existIndex >= 0) {
            val payloadsMap = updateMessageByIndex(createUIModel(msg), existIndex, mUIMsgList)
            mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
            mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
            mMsgListFlow.tryEmit(
                MessageUpdateAction(
                    mUIMsgList.toList(), mHasHeadLoading, mHasTailLoading, payloadsMap
                )
            )
        }
    }

    private fun deleteMsg(msg: IMMsg) {
        val existIndex = indexOfMessage(msg)
        if (existIndex >= 0) {
            // Removes the item and relinks its neighbours, then reports a one-item delete at the
            // old index.
            deleteMessageByIndex(existIndex, mUIMsgList)
            mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
            mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
            mMsgListFlow.tryEmit(
                MessageDeleteAction(
                    mUIMsgList.toList(),
                    mHasHeadLoading, mHasTailLoading, existIndex, 1
                )
            )
        }
    }

    /**
     * The resend is marked with isResend. If the new message is already listed, it is updated in
     * place. Otherwise it is merged in front, and then the source message is removed.
     */
    private fun resendMsg(sourceMsg: IMMsg, newMsg: IMMsg) {
        val newMessage = createUIModel(newMsg)
        // 标记是重发消息
        newMessage.isResend = true

        // 通常此时的新消息应该在列表里
        val existIndex = indexOfMessage(newMsg)
        if (existIndex >= 0) {
            // Updated before the list is copied, so the copy the adapter binds holds the new model.
            val payloadsMap = updateMessageByIndex(newMessage, existIndex, mUIMsgList)
            mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
            mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
            mMsgListFlow.tryEmit(
                MessageUpdateAction(
                    mUIMsgList.toList(), mHasHeadLoading, mHasTailLoading, payloadsMap
                )
            )
        } else {
            val insertIndex = mergeUIListToFirst(listOf(newMessage), mUIMsgList)
            // Looked up after the insert, so this index refers to the list that already holds the
            // new message.
            val existIndex = indexOfMessage(sourceMsg)
            if (existIndex >= 0) {
                deleteMessageByIndex(existIndex, mUIMsgList);
            }
            // 新消息无法插入时，只通知删除源消息
            if (insertIndex < 0 && existIndex >= 0) {
                mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
                mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
                mMsgListFlow.tryEmit(
                    MessageDeleteAction(
                        mUIMsgList.toList(), mHasHeadLoading, mHasTailLoading, existIndex, 1
                    )
                )
            } else if (insertIndex >= 0) {
                mHasHeadLoading = !(mUIMsgList.lastOrNull()?.let { isMsgReachHead(it) } ?: true)
                mHasTailLoading = !(mUIMsgList.firstOrNull()?.let { isMsgReachTail(it) } ?: true)
                // deleteIndex is the source's index, or -1 if the source was not found. When the
                // insert fails and the source is also missing, nothing is emitted.
                mMsgListFlow.tryEmit(
                    MessageInsertAction(
                        mUIMsgList.toList(),
                        mHasHeadLoading,
                        mHasTailLoading,
                        existIndex,
                        insertIndex + 1,
                        insertIndex,
                        1,
                        false
                    )
                )
            }
        }
    }

    /**
     * Linear scan from the newest item. A match on either the local index or local_nonce counts,
     * the first hit wins, and the result is -1 when there is none.
     */
    private fun indexOfMessage(imMsg: IMMsg): Int {
        for (index in 0 until mUIMsgList.size) {
            val message: MessageUIModel = mUIMsgList[index]
            if (message.uniqueKey.localMsgIndex == imMsg.uniqueKey.localMsgIndex || message.localNonce == imMsg.local_nonce) {
                return index
            }
        }
        return -1
    }

    /** IMMsg => MessageUIModel. 并且计算消息锁链 */
    /** The UI model of [msg], hidden where the options' hide filter says so (false when no filter is set). */
    private fun createUIModel(msg: IMMsg) = MessageUIModelFactory.create(msg).apply {
        isHideMessage = (messageUIOptions.hideMessage?.invoke(this) ?: false)
    }

    /**
     * Builds the models in input order so each is linked or date-lined against the one before it,
     * then returns a reversed view, newest first. The view is mutable, which lets callers drop an
     * overlapping first or last item. The first message is compared with null, so it gets a date
     * line whenever date lines are on and its dateString is non-null.
     */
    private fun fromUIMessageList(
        msgList: List<IMMsg>,
        fromPull: Boolean = false
    ): MutableList<MessageUIModel> {
        val resultList = mutableListOf<MessageUIModel>()
        var prevMsg: MessageUIModel? = null
        for (msg in msgList) {
            val nextMsg = createUIModel(msg)
            // 拉取的消息，需要对列表中可能处于发送中、超时中等不确定状态的消息进行监听
            this.calculateDateLine(prevMsg, nextMsg)
            // Only pulled batches start status observers, and only for messages still sending.
            if (fromPull && nextMsg.isSending) {
                collectSendingFlow(msg)
            }
            resultList.add(nextMsg)
            prevMsg = nextMsg
        }
        return resultList.asReversed()
    }

    /** list merge: other --> target，追加到target末尾 */
    private fun mergeUIListToLast(
        uiModels: List<MessageUIModel>, targetList: LinkedList<MessageUIModel>
    ): Range<Int> {
        // Links the batch's newest item, as the earlier message, to the list's current oldest item
        // before appending.
        if (uiModels.isNotEmpty() && targetList.isNotEmpty()) {
            calculateDateLine(uiModels.first(), targetList.last())
            val insertIndex: Int = targetList.size
            targetList.addAll(uiModels)
            return Range(insertIndex, insertIndex + uiModels.size)
        }
        targetList.addAll(uiModels)
        return Range(0, uiModels.size)
    }

    /** list merge: other --> target */
    private fun mergeUIListToFirst(
        uiModels: List<MessageUIModel>, targetList: LinkedList<MessageUIModel>
    ): Int {
        // 加入时查找合适的位置插入
        val insertIndex: Int = searchInsertIndex(uiModels, targetList)
        if (insertIndex < 0) return -1
        // Links the batch's oldest item to the older item it lands in front of. When insertIndex
        // equals the list size, there is no older item and null is used.
        calculateDateLine(
            if (insertIndex >= targetList.size) null else targetList[insertIndex], uiModels.last()
        )
        targetList.addAll(insertIndex, uiModels)
        return insertIndex
    }

    /**
     * 查找合适的插入位置
     * @return -1 为插入失败。0 <= insertIndex <= size，用于插入操作，insertIndex表示下一个节点的位置
     */
    private fun searchInsertIndex(
        uiModels: List<MessageUIModel>, targetList: LinkedList<MessageUIModel>
    ): Int {
        if (uiModels.isEmpty()) return -1

        var insertIndex = -1
        // Scans from the newest item for the first one whose local index is not above the batch's
        // oldest item. The batch joins there only if the id parts from IMMsg.getMsgIndexId are
        // equal or the batch's is exactly one higher. Example: newest id 10 and batch oldest id 11
        // gives 0, while batch oldest id 12 gives -1. If every item is newer than the batch, the
        // result is also -1.
        val listStartMessage = uiModels.last()
        if (targetList.size != 0) {
            for (i in 0 until targetList.size) {
                if (listStartMessage.uniqueKey.localMsgIndex >= targetList[i].uniqueKey.localMsgIndex) {
                    // 大于当前节点，检查是否连续
                    val msgDatabaseIndex = IMMsg.getMsgIndexId(listStartMessage.uniqueKey.localMsgIndex)
                    val msgDatabaseIndexI = IMMsg.getMsgIndexId(targetList[i].uniqueKey.localMsgIndex)
                    if (msgDatabaseIndex != msgDatabaseIndexI
                        && msgDatabaseIndex != msgDatabaseIndexI + 1
                    ) {
                        // 不连续放不进去
                        break
                    } else {
                        // 连续，更新到i
                        insertIndex = i
                        break
                    }
                }
            }
        } else {
            // 开始连接（无head/tailNode时）
            insertIndex = 0
        }
        return insertIndex
    }

    /**
     * Swaps in the new model and returns rebind payloads keyed by position; the older neighbour is
     * at index + 1 and the newer at index - 1. The swapped item's payload is computed before any
     * links are copied, so its style bit compares against the fresh model's own links.
     */
    private fun updateMessageByIndex(
        uiModel: MessageUIModel, index: Int, targetList: LinkedList<MessageUIModel>
    ): Map<Int, Int> {
        // do get
        val oldModel: MessageUIModel = targetList[index]
        // do set
        targetList.set(index, uiModel)

        // 链接和日期处理
        val payloadsMap: MutableMap<Int, Int> = ArrayMap()
        payloadsMap[index] = getPayloads(oldModel, uiModel)

        // A revoked message is cut out of its group. Both neighbours lose their link to the old
        // model and get a style payload, and neither link is given to the new model.
        if (uiModel.msgType == LIMMsgContentType.Revoked) {
            // 撤回消息单独处理
            val preMessage = oldModel.preSessionMsg
            if (preMessage != null) {
                preMessage.nextSessionMsg = null
                payloadsMap[index + 1] = getStylePayloads()
            }
            val nextMessage = oldModel.nextSessionMsg
            if (nextMessage != null) {
                nextMessage.preSessionMsg = null
                payloadsMap[index - 1] = getStylePayloads()
            }
        } else {
            // For any other type, the new model takes over the old model's date line and both
            // links, and each neighbour is repointed to it.
            uiModel.isDateLine = oldModel.isDateLine
            val preMsg = oldModel.preSessionMsg
            if (preMsg != null) {
                // node -(next)-> newNode
                preMsg.nextSessionMsg = uiModel
                // node <-(pre)- newNode
                uiModel.preSessionMsg = preMsg
                payloadsMap[index + 1] = getStylePayloads()
            }

            val nextMsg = oldModel.nextSessionMsg
            if (nextMsg != null) {
                // node -(pre)-> newNode
                nextMsg.preSessionMsg = uiModel
                // node <-(next)- newNode
                uiModel.nextSessionMsg = nextMsg
                payloadsMap[index - 1] = getStylePayloads()
            }
        }
        return payloadsMap
    }

    /**
     * The item at index + 1 is the older one, so nextMessage is passed as the earlier message when
     * the two neighbours are relinked after the removal. At either end of the list, one side is
     * null.
     */
    private fun deleteMessageByIndex(index: Int, targetList: LinkedList<MessageUIModel>): Int {
        val preMessage: MessageUIModel? = if (index > 0) targetList[index - 1] else null
        val nextMessage: MessageUIModel? =
            if (index + 1 < targetList.size) targetList[index + 1] else null

        targetList.removeAt(index)
        calculateDateLine(nextMessage, preMessage)
        return index
    }

    /**
     * preMsg is the earlier message and nextMsg the later. With date lines on, a date change marks
     * nextMsg and leaves the group links as they are. Otherwise nextMsg loses its date line, and
     * the pair is linked when canMessagePack allows and unlinked when it does not.
     */
    private fun calculateDateLine(
        preMsg: MessageUIModel?, nextMsg: MessageUIModel?
    ) {
        if (messageUIOptions.showDataLine && (preMsg?.dateString != nextMsg?.dateString)) {
            nextMsg?.isDateLine = true
        } else {
            nextMsg?.isDateLine = false
            // 检查发送者、系统消息、错误和时间差
            if (canMessagePack(preMsg, nextMsg)) {
                // 检查相邻的节点，消息链接关系
                preMsg?.nextSessionMsg = nextMsg
                nextMsg?.preSessionMsg = preMsg
            } else {
                preMsg?.nextSessionMsg = null
                nextMsg?.preSessionMsg = null
            }
        }
    }

    /**
     * Each emitted state goes back through postMsgAction as a MsgSend, so status changes are
     * applied by the serialized collector. A new observer replaces and cancels any earlier job
     * stored for the same nonce, and nothing starts when queryMsgSendingFlow returns null. On
     * Received or Failed, the job removes its own entry and cancels itself.
     */
    private fun collectSendingFlow(imMsg: IMMsg) {
        // 订阅消息状态的变化，status变成received或者failed时，停止订阅
        LLTIMModuleLocator.get().imRepository.queryMsgSendingFlow(imMsg.uniqueKey)?.let { flow ->
            coroutineScope.async(Dispatchers.IO) {
                flow.collectLatest { sendingMsg ->
                    postMsgAction(MsgSend(sendingMsg))
                    if (sendingMsg.local_status == IMMessageStatus.Received
                        || (sendingMsg.local_status == IMMessageStatus.Failed)
                    ) {
                        // 消息发送的生命周期结束，停止订阅
                        val selfJob = this@async.coroutineContext[Job]
                        synchronized(mObserverJobs) {
                            // The identity check stops a finishing job from removing a newer
                            // observer stored under the same nonce.
                            if (mObserverJobs[sendingMsg.local_nonce] === selfJob) {
                                mObserverJobs.remove(sendingMsg.local_nonce)
                            }
                        }
                        this@async.cancel()
                    }
                }
            }.let { job -> synchronized(mObserverJobs) { mObserverJobs.put(imMsg.local_nonce, job) }?.cancel() }
        }
    }

    private fun isMsgReachHead(model: MessageUIModel): Boolean {
        return imPageHelper.isMsgReachHead(convUniqueKey, model.uniqueKey.localMsgIndex)
    }

    private fun isMsgReachTail(model: MessageUIModel): Boolean {
        return imPageHelper.isMsgReachTail(convUniqueKey, model.uniqueKey.localMsgIndex)
    }

    /**
     * Groups two messages only when their senders match, neither is a system message, the earlier
     * one has no error text, and the later is less than 15 minutes (900000 ms) after it. A null on
     * either side fails the isSystem checks. Example: 14 minutes apart is packed, 15 minutes is
     * not.
     */
    private fun canMessagePack(
        preMsg: MessageUIModel?,
        nextMsg: MessageUIModel?
    ): Boolean {
        return preMsg?.senderId == nextMsg?.senderId && preMsg?.isSystem == false && nextMsg?.isSystem == false &&
                preMsg.errorText.isNullOrBlank() &&
                (nextMsg.timestamp - preMsg.timestamp) < 15 * 60 * 1000
    }

    /**
     * ORs bit flags together: content when the type or content differs, then status, sender, and
     * style when either group link differs. Example: a change of status alone yields only
     * PAY_LOAD_STATUS, and 0 means nothing differs.
     */
    private fun getPayloads(
        oldModel: MessageUIModel, newModel: MessageUIModel
    ): Int {
        var payload = 0
        if (oldModel.msgType != newModel.msgType || oldModel.content != newModel.content) {
            payload = payload or MessageUIModel.PAY_LOAD_CONTENT
        }
        if (oldModel.status != newModel.status) {
            payload = payload or MessageUIModel.PAY_LOAD_STATUS
        }
        if (oldModel.senderId != newModel.senderId) {
            payload = payload or MessageUIModel.PAY_LOAD_SENDER
        }

        val oldPreSession = oldModel.preSessionMsg
        val oldNextSession = oldModel.nextSessionMsg
        val newPreSession = newModel.preSessionMsg
        val newNextSession = newModel.nextSessionMsg
        if (oldPreSession != newPreSession || oldNextSession != newNextSession) {
            payload = payload or MessageUIModel.PAY_LOAD_STYLE
        }
        return payload
    }

    private fun getStylePayloads(): Int {
        return MessageUIModel.PAY_LOAD_STYLE
    }

    /**
     * Inputs to the preprocess collector; each subclass selects one branch in startMsgPreprocess.
     */
    sealed class MsgAction
    data class MsgPush(val msgList: List<IMMsg>) : MsgAction()

    /**
     * With reload set, the list is replaced and direction is not consulted.
     */
    data class MsgPullResult(
        val msgList: List<IMMsg>, val direction: MsgPullDirection, val reload: Boolean
    ) : MsgAction()

    data class MsgSend(val msg: IMMsg) : MsgAction()

    data class MsgMultiAdd(val msgList: List<IMMsg>) : MsgAction()

    data class MsgResend(val sourceMsg: IMMsg, val newMsg: IMMsg) : MsgAction()

    data class MsgDelete(val msg: IMMsg) : MsgAction()

    data class MsgUpdate(val msg: IMMsg) : MsgAction()


}
