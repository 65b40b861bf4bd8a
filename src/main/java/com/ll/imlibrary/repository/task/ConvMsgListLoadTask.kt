/*
 * Loads one page of a conversation's messages, choosing between the local message data source and
 * a remote pull. With no start message, it compares the tail of the last local segment with the
 * conversation's last known message. If local data lags, it pulls the newest history from the
 * remote; otherwise it reads backward from the local tail. With a start message, it goes remote
 * only when paging History from a segment head or Latest from a segment tail, and reads locally
 * otherwise. Any Exception is logged and returned as a failed Result instead of being thrown.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.task.TaskMode
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import com.ll.imlibrary.sdkwrapper.LimSDK

/**
 * 根据拉取参数和滑动方向，从本地 DB 或远端加载当前会话的消息列表
 * */
internal class ConvMsgListLoadTask(
    private val mPullParams: MsgPullParams,
    private val mLimSDK: LimSDK,
    private val mMsgPageHelper: MessagePageHelper,
    private val mDataSourceLocator: DataSourceLocator,
    private val pageSize: Int = 20,
    private val mTraceId: String? = null
) : ConvMsgPullV2Task(
    mPullParams,
    mLimSDK,
    mMsgPageHelper,
    mDataSourceLocator
) {

    /**
     * The conversation id and type are part of the tag, so log lines from tasks for different
     * conversations can be told apart.
     */
    protected override val TAG: String =
        "${this::class.simpleName}_${mPullParams.convUniqueKey.convId}_${mPullParams.convUniqueKey.convType}"

    override fun getTaskMode(): TaskMode {
        return TaskMode.SEQUENTIAL_IMMEDIATE
    }

    override suspend fun runWithResult(): Result<List<IMMsg>> {
        // The whole load runs inside a child trace under "im.repository" named by TAG, with
        // mTraceId passed through.
        return withChildTrace("im.repository", TAG, mTraceId) {
            val uniqueKey = mPullParams.convUniqueKey
            val direction = mPullParams.direction
            val startMsgKey = mPullParams.startMsgKey

            LoggerUtil.debug(TAG, "ConvMsgListLoadTask >>> Start! pullParams=$mPullParams")
            try {
                val result = if (startMsgKey == null) {
                    /**
                     * startMsgKey 为空，从会话最新的消息开始加载
                     */
                    val pageTailMsgId = mMsgPageHelper.getLastMsgSegmentTail(uniqueKey)
                    val convLastInfo = mMsgPageHelper.getConvLastInfo(uniqueKey)
                    // A missing last-info or a null local index falls back to 0 before
                    // getMsgIndexId derives the id.
                    val convLastMsgId = convLastInfo?.msgLocalIndex.run {
                        IMMsg.getMsgIndexId(this ?: 0)
                    }
                    LoggerUtil.debug(
                        TAG,
                        "pullMsgList >>> startMsgKey null. Try get pageInfo convKey=$uniqueKey, pageTailMsgId=$pageTailMsgId, convLastMsgId=$convLastMsgId"
                    )

                    // Remote is chosen only when a positive last id exists and the local tail is
                    // older. For example, tail 100 with last 120 pulls remote, while tail 120 with
                    // last 120 reads locally.
                    if (convLastMsgId > 0 && pageTailMsgId < convLastMsgId) {
                        /**
                         * 本地最后一段的尾部消息比会话最新消息旧，从远端拉取最新消息
                         */
                        LoggerUtil.debug(TAG, "pullMsgList >>> Pull from remote latest. convKey=$uniqueKey")
                        // History with a null start asks the remote for the newest page rather
                        // than continuing from a local message.
                        val latestRemotePullParams = MsgPullParams(uniqueKey, MsgPullDirection.History, null)
                        pullMsgFromRemote(latestRemotePullParams)
                    } else {
                        val pageInfo = mMsgPageHelper.getPageInfo(uniqueKey)
                        LoggerUtil.debug(
                            TAG,
                            "pullMsgList >>> Pull from local latest message. convKey=$uniqueKey, tailMsgLocalIndex=${pageInfo.tailMsgLocalIndex}"
                        )
                        val localMsgDataSource = mDataSourceLocator.getMsgDataSource(uniqueKey)
                        // The start key points at the local tail, with its message id derived from
                        // the tail's local index through getMsgIndexId.
                        val localPullParams = MsgPullParams(
                            uniqueKey, MsgPullDirection.History,
                            MsgUniqueKey(uniqueKey.convId, uniqueKey.convType, IMMsg.getMsgIndexId(pageInfo.tailMsgLocalIndex), pageInfo.tailMsgLocalIndex),
                        )
                        Result.success(localMsgDataSource.loadListFromSpecifyMsg(localPullParams, pageSize, true))
                    }
                } else {
                    // A History pull from a segment head, or a Latest pull from a segment tail,
                    // has no further contiguous local messages in that direction.
                    if ((direction == MsgPullDirection.History && mMsgPageHelper.isMsgSegmentHead(uniqueKey, startMsgKey))
                        || (direction == MsgPullDirection.Latest && mMsgPageHelper.isMsgSegmentTail(uniqueKey, startMsgKey))
                    ) {
                        LoggerUtil.debug(
                            TAG,
                            "pullMsgList >>> Pull from remote because reach segment edge. convKey=$uniqueKey, edgeMsg=$startMsgKey"
                        )
                        // The original params are passed unchanged, so the remote pull continues
                        // from startMsgKey in the requested direction.
                        pullMsgFromRemote(mPullParams)
                    } else {
                        LoggerUtil.debug(
                            TAG,
                            "pullMsgList >>> Pull from local specify message. convKey=$uniqueKey, specifyMsg=$startMsgKey"
                        )
                        val localMsgDataSource = mDataSourceLocator.getMsgDataSource(uniqueKey)
                        val localPullParams = MsgPullParams(uniqueKey, direction, startMsgKey)
                        // Unlike the latest-message branch, no third argument is passed here, so
                        // loadListFromSpecifyMsg uses its own default.
                        Result.success(localMsgDataSource.loadListFromSpecifyMsg(localPullParams, pageSize))
                    }
                }
                // The size logs as null when pullMsgFromRemote returned a failed Result.
                LoggerUtil.debug(TAG, "pullMsgList >>> End. convKey=$uniqueKey, result size=${result.getOrNull()?.size}")
                result
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "pullMsgList >>> error!", e)
                // Errors from either the remote or the local path reach the caller as a failed
                // Result.
                Result.failure(e)
            }

        }
    }

}
