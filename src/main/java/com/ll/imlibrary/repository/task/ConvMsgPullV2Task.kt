/*
 * Pulls one page of messages for a single conversation from the remote SDK by a message-id range,
 * records which id ranges are now loaded, stores the messages and trims room history.
 * runWithResult hands off to pullMsgFromRemote. It works out a from/to id range from the pull
 * direction and the nearest segment, calls getMessagesV2, and marks each returned message as
 * received. The sorted list then goes to handleNextChatMessagesFlag or handlePreChatMessagesFlag
 * before persistConvMessages writes it. Segment and cursor updates therefore happen before
 * persistence, and tryCleanConvMessages runs once a pull finishes without failing.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.task.TaskMode
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.datasource.ConvDatasource
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.datasource.MsgDatasource
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.ll.imlibrary.utils.toConvLastInfo
import kotlin.math.max

/**
 * 拉取某个会话的消息(V2)
 * 拉到的消息可能是跨越分段的，需要修改分段头、尾游标
 *
 * - 使用 getMessagesV2，用 from/to msg_id 拉取
 * - 使用分段游标（MessagePageHelper.getMsgPreSegment / getMsgNextSegment）计算拉取区间
 * - 拉取结果取 msg_conv_list 的第一个会话的消息列表
 */
internal open class ConvMsgPullV2Task(
    private val mPullParams: MsgPullParams,
    private val mLimSDK: LimSDK,
    private val mMsgPageHelper: MessagePageHelper,
    private val mDataSourceLocator: DataSourceLocator,
    private val mTraceId: String? = null
): IMConvContinuableTask<List<IMMsg>>(mPullParams.convUniqueKey) {

    /**
     * Conversation id and type are part of the tag so log lines can be filtered per conversation;
     * subclasses may override it.
     */
    protected open val TAG: String = "${ConvMsgPullV2Task::class.java.simpleName}_${mPullParams.convUniqueKey.convId}_${mPullParams.convUniqueKey.convType}"
    override fun getTaskMode(): TaskMode = TaskMode.SEQUENTIAL

    protected val mConvDataSource: ConvDatasource = mDataSourceLocator.getConvDataSource()
    /**
     * The message data source is resolved per conversation key, while the conversation data source
     * is shared.
     */
    protected val mMsgDataSource: MsgDatasource = mDataSourceLocator.getMsgDataSource(mPullParams.convUniqueKey)

    override suspend fun runWithResult(): Result<List<IMMsg>> {
        return pullMsgFromRemote(mPullParams)
    }

    protected suspend fun pullMsgFromRemote(pullParams: MsgPullParams): Result<List<IMMsg>> {
        return withChildTrace("im.repository", "ConvMsgPullV2Task pullMsgFromRemote", traceId = mTraceId) {
            try {
                LoggerUtil.info(TAG, "pullMsgFromRemote >>> Start! pullParams=$mPullParams")
                val convUniqueKey = pullParams.convUniqueKey
                // The page width is added to or subtracted from message ids, so it widens the id
                // range rather than capping how many messages come back.
                val pullCount = 20

                val startMsgKey = pullParams.startMsgKey
                // With no start key the start id is 0, which the Latest branch treats as "from the
                // very beginning".
                val startMsgId = startMsgKey?.msgId ?: 0
                var fromMsgId = 0L
                var toMsgId = 0L

                // Latest example: startMsgId=100 with the next segment head at 110 gives from=100,
                // to=110. A head of 150 or 0 falls outside 1..120, so to=120 instead.
                if (pullParams.direction == MsgPullDirection.Latest) {
                    // 获取下半段的分段头，用于计算拉取的边界
                    val nextPageSegment = mMsgPageHelper.getMsgNextSegment(convUniqueKey, startMsgId)
                    // 取当前下半段头与 startMsgId+pullCount 的较小值作为拉取的上限
                    val maxToMsgId = nextPageSegment?.headMsgId?.takeIf { it > 0 && it <= startMsgId + pullCount } ?: (startMsgId + pullCount)
                    fromMsgId = startMsgId
                    toMsgId = maxToMsgId
                } else {
                    // 获取起始消息ID，如果为0则从会话的最后一条消息开始
                    val startMsgIdNonZero = if (startMsgId > 0) {
                        startMsgId
                    } else {
                        val lastMsgLocalIndex = mMsgPageHelper.getConvLastInfo(convUniqueKey)?.msgLocalIndex ?: 0
                        IMMsg.getMsgIndexId(lastMsgLocalIndex)
                    }
                    val preSegment = mMsgPageHelper.getMsgPreSegment(convUniqueKey, startMsgIdNonZero)
                    // 取当前上半段尾与 startMsgIdNonZero-pullCount 的较大值作为拉取的下限
                    val minFromMsgId = preSegment?.tailMsgId ?: 0L
                    fromMsgId = max(minFromMsgId, startMsgIdNonZero - pullCount)
                    toMsgId = startMsgIdNonZero
                }
                LoggerUtil.debug(TAG, "pullMsgFromRemote >>> before getMessages fromMsgId=$fromMsgId, toMsgId=$toMsgId")

                // 用消息id拉取
                if (fromMsgId <= 0 && toMsgId <= 0) {
                    LoggerUtil.debug(TAG, "pullMsgFromRemote >>> End! no need to pull. pullParams=$pullParams.")
                    return@withChildTrace Result.success(emptyList())
                }

                LoggerUtil.infoBreadcrumb(TAG, "pullMsgFromRemote >>> getMessagesV2. convUniqueKey=$convUniqueKey, fromMsgId=$fromMsgId, toMsgId=$toMsgId")
                val pullResult = mLimSDK.getMessagesV2(convUniqueKey, fromMsgId, toMsgId)
                // A failed call without an exception is reported as IMRuntimeError, so callers
                // always get a non-null cause.
                if (pullResult.isFailure) {
                    val err = pullResult.exceptionOrNull()
                    LoggerUtil.error(TAG, "pullMsgFromRemote >>> fail! ${err?.message}")
                    return@withChildTrace Result.failure(err ?: IMRuntimeError)
                }
                val relatedConvMsgListRsp = pullResult.getOrNull()
                val msgConvList = relatedConvMsgListRsp?.msg_conv_list
                // Only the first conversation in msg_conv_list is used. Sorting by msg_id matters
                // because both flag handlers treat first() as the lowest id and last() as the
                // highest.
                var msgList = msgConvList?.firstOrNull()?.msg_list?.sortedBy { it.msg_id }

                LoggerUtil.debug(TAG, "pullMsgFromRemote >>> getMessages pullParams=$pullParams, result msgList size=${msgList?.size ?: 0}")
                msgList?.forEach() { iMMsg ->
                    iMMsg.local_msg_index = IMMsg.toLocalMsgIndex(iMMsg.msg_id, 0)
                    iMMsg.local_status = IMMessageStatus.Received
                    // Sender name, nonce and notify data are copied only when extra is present;
                    // otherwise those fields keep whatever the message already held.
                    iMMsg.extra?.let { extra ->
                        iMMsg.local_sender_name = extra.chat_ext_user_nickname
                        iMMsg.local_nonce = extra.avatar_local_id
                        iMMsg.notify_data = extra.noti_data
                    }
                }

                // Cursor and segment updates use the full fetched list, not the list persistence
                // later returns.
                if (pullParams.direction == MsgPullDirection.Latest) {
                    // 向最新方向拉取相关游标的更新
                    handleNextChatMessagesFlag(
                        msgList = msgList,
                        convUniqueKey = convUniqueKey,
                        startMsgKey = pullParams.startMsgKey
                    )
                } else {
                    // 向历史消息方向拉取相关游标的更新
                    handlePreChatMessagesFlag(
                        msgList = msgList,
                        convUniqueKey = convUniqueKey,
                        startMsgKey = pullParams.startMsgKey,
                        preStartMsgId = fromMsgId,
                        startMsgId = toMsgId
                    )
                }

                // 持久化消息
                if (msgList.isNullOrEmpty()) {
                    LoggerUtil.info(TAG, "pullMsgFromRemote getMessages >>> msgList is empty.")
                } else {
                        // The result is replaced by what the data source reports as persisted, so
                        // the caller receives that list.
                        msgList = persistConvMessages(convUniqueKey, msgList)
                }

                LoggerUtil.info(TAG, "pullMsgFromRemote >>> End! pullParams=$pullParams, new msg size=${msgList?.size ?: 0}")
                // Cleanup runs even when nothing was fetched, and any exception it throws turns
                // the whole pull into a failure.
                tryCleanConvMessages()
                Result.success(msgList ?: emptyList())

            } catch (exception: Exception) {
                LoggerUtil.error(TAG, "pullMsgFromRemote >>> error!", t = exception)
                return@withChildTrace Result.failure(exception)
            }
        }
    }

    /**
     * 处理拉取到的往前的历史消息的游标标识
     *
     * 记录消息拉取结果中：
     * 1. head：是否到头的标识、游标
     * 2. 分段：新增一个分段
     *
     * @param msgList 拉取结果。按消息id顺序排列。
     * @param startMsgKey 拉取时的起始消息key
     * @param preStartMsgId 拉取分段的最小消息id，拉取时可能等于startMsgId - pullCount，即消息可能不连续
     * @param startMsgId 拉取分段的最大消息id
     */
    private fun handlePreChatMessagesFlag(msgList: List<IMMsg>? = null,
                                          convUniqueKey: ConvUniqueKey,
                                          startMsgKey: MsgUniqueKey? = null,
                                          preStartMsgId: Long,
                                          startMsgId: Long) {
        // An empty history result with a start key marks that start message as the head of the
        // conversation, since nothing older came back. Without a start key nothing is recorded.
        if (msgList.isNullOrEmpty()) {
            if (startMsgKey != null) {
                mMsgPageHelper.setReachHeadMsgIndex(convUniqueKey, startMsgKey.localMsgIndex)
            }
            return
        }

        val firstMsg = msgList.first()
        val lastMsg = msgList.last()

        // 拉取的下限 <= 0，向历史方向拉到头了，更新消息到头的标识、游标
        if (preStartMsgId <= 0) {
            mMsgPageHelper.setReachHeadMsgIndex(convUniqueKey, firstMsg.local_msg_index)
        }

        // 更新分段：
        // 1. 向历史分页，因此第一条消息为分段头，start（startMsgKey）为分段尾
        // 2. start 一般是 startMsgKey，如果 startMsgId <= 0 的极端情况，用最后一条消息
        val start = if (startMsgKey == null || startMsgKey.msgId <= 0) {
            lastMsg.uniqueKey
        } else {
            startMsgKey
        }

        mMsgPageHelper.addSegment(convUniqueKey, /*headMsgId=*/firstMsg.uniqueKey, /*tailMsgId=*/start)
    }


    /**
     * 处理拉取到的向后的最新消息 的游标标识
     *
     * 记录消息拉取结果中：
     * 1. tail：推进尾游标
     * 2. 分段：新增一个分段
     *
     * @param msgList 拉取结果。按消息id顺序排列。
     * @param startMsgKey 起始消息key
     */
    private fun handleNextChatMessagesFlag(msgList: List<IMMsg>? = null,
                                           convUniqueKey: ConvUniqueKey, startMsgKey: MsgUniqueKey? = null) {
        if (msgList.isNullOrEmpty()) {
            return
        }

        val firstMsg = msgList.first()
        val lastMsg = msgList.last()

        // If the only message returned is the start message itself, there is nothing newer. The
        // tail cursor is stepped to it and no segment is added.
        if (msgList.size == 1 && startMsgKey != null && lastMsg.msg_id == startMsgKey.msgId) {
            // 仅拉到 startMsgKey 这一条消息，没有更新的消息，只推进尾游标
            mMsgPageHelper.tryStepTailMsgIndex(convUniqueKey, startMsgKey.localMsgIndex)
            return
        }

        // 更新分段：
        // 1. 向最新分页，因此以start为头
        // 2. start 就是 startMsgKey，如果 startMsgId <= 0 的极端情况，用 firstMsg
        val start = if (startMsgKey == null || startMsgKey.msgId <= 0) {
            firstMsg.uniqueKey
        } else {
            startMsgKey
        }

        mMsgPageHelper.addSegment(convUniqueKey, /*headMsgId=*/start, /*tailMsgId=*/lastMsg.uniqueKey)
    }

    /**
     * 消息持久化
     *
     * 职责范围：
     * 1. 消息存储：将拉取到的消息写入数据库
     * 2. 会话状态：同步会话最后一条消息信息
     * 3. 来自 push 的拉取且会话隐藏时，取消会话隐藏
     *
     * @return 持久化的消息列表（用于回调上层）
     */
    private suspend fun persistConvMessages(
        convUniqueKey: ConvUniqueKey,
        msgList: List<IMMsg>
    ): List<IMMsg> {
        return withChildTrace("im.database", "ConvMsgPullV2Task persistConvMessages") {
            // 没有消息则直接返回
            if (msgList.isEmpty()) {
                return@withChildTrace emptyList()
            }

            // 持久化消息
            val persistedMsgList = mMsgDataSource.persistConvMsgsWithPageInfo(convUniqueKey, msgList)

            // 用最后一条已持久化的消息同步会话最后消息信息
            if (persistedMsgList.isNotEmpty()) {
                val lastMsg = persistedMsgList.last()
                mMsgPageHelper.trySyncConvLastInfo(convUniqueKey, lastMsg.toConvLastInfo())
            }

            // 更新conv_last_info值，并获取到最新的Conversation对象。
            val latestConv = mConvDataSource.persistConvLastInfo(convUniqueKey)

            // 若是来自push的拉取消息，且当前会话是隐藏的，则修改会话隐藏为否
            if (mPullParams.fromPush && latestConv.visible == 0) {
                mConvDataSource.setConversationHide(convUniqueKey, false)
                val result = mLimSDK.convSetHide(convUniqueKey.convId, convUniqueKey.convType, false)
                if (result.isFailure) {
                    LoggerUtil.error(TAG, "setConvHide >>> error!", result.exceptionOrNull() ?: IMRuntimeError)
                }
            }

            persistedMsgList
        }
    }

    /**
     * Bounds room conversations using the id returned for a limit of 500. Segments before that id
     * are removed, and the tail of the first removed segment marks where deletion starts. Example:
     * boundary 1000 with the first removed segment's tail at 950 deletes the message at 950's
     * local index and everything earlier.
     */
    private suspend fun tryCleanConvMessages() {
        // 只对群聊做 500 条的限制
        if (mPullParams.convUniqueKey.convType != LIMConvType.Room) return

        val queryTopMsgId = mMsgDataSource.queryTopMsgId(mPullParams.convUniqueKey, 500)
        LoggerUtil.info(TAG, "tryCleanConvMessages >>> queryTopMsgId. top 500 msgId=${queryTopMsgId}")
        // A boundary of 0 or less means there is nothing to trim.
        if (queryTopMsgId <= 0) return
        // 移除该消息之前的分段，取返回的第一个分段的尾，删除它及之前的消息
        val tailMsgId = mMsgPageHelper.removeSegmentsBeforeMsg(mPullParams.convUniqueKey, queryTopMsgId).firstOrNull()?.tailMsgId ?: 0L
        LoggerUtil.info(TAG, "tryCleanConvMessages >>> removeSegmentsBeforeMsg! tailMsgId=${tailMsgId}")
        // If no segment was removed, no messages are deleted, even though the boundary id exists.
        if (tailMsgId <= 0) return
        mMsgDataSource.cleanMsgAndBefore(mPullParams.convUniqueKey, IMMsg.toLocalMsgIndex(tailMsgId, 0))
    }
}
