/*
 * Replaces a stored message's content, marks it Updated and returns it as a task Result.
 * runWithResult loads the message from its conversation's message data source, sets the new
 * content and ends in updateLocalMsg on both branches. Before writing the row, updateLocalMsg
 * hands the page helper's tail or head marker from this message to its neighbour. After the write,
 * if the conversation's last-message info points at this message, it is replaced with the
 * preceding message and persisted. queryPreMsg and queryNextMsg each fetch at most one
 * neighbouring message.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.task.ContinuableTask
import com.ll.avatar.platform.task.TaskMode
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.ll.imlibrary.utils.toConvLastInfo

class MsgUpdateTask constructor(
    private val mLimSDK: LimSDK,
    private val mMsgPageHelper: MessagePageHelper,
    private val mDataSourceLocator: DataSourceLocator,
    private val msgUniqueKey: MsgUniqueKey,
    private val messageContent: MessageContent? = null,
    @Suppress("unused") private val fromPush: Boolean = false
) : ContinuableTask<IMMsg>() {

    private val TAG = MsgUpdateTask::class.simpleName ?: "MsgUpdateTask"

    /**
     * 任务执行模式：非顺序
     */
    override fun getTaskMode(): TaskMode {
        return TaskMode.NON_SEQUENTIAL
    }

    override suspend fun runWithResult(): Result<IMMsg> {
        try {
            val convUniqueKey = ConvUniqueKey(msgUniqueKey.convId, msgUniqueKey.convType)
            val msgDs = mDataSourceLocator.getMsgDataSource(convUniqueKey)

            // A missing message is logged and returned as a failure with IMRuntimeError, not
            // thrown.
            val msg = msgDs.loadMsg(msgUniqueKey)
                ?: run {
                    LoggerUtil.error(TAG, "MsgUpdateTask >>> msg not exist! msgUniqueKey=$msgUniqueKey")
                    return Result.failure(IMRuntimeError)
                }
            // Overwrites the content with the constructor value, which is null when none was
            // passed.
            msg.apply { this.content = messageContent }

            // A msg_id of zero or below takes the local branch; positive ids take updateRemoteMsg.
            if (msg.msg_id <= 0) {
                return updateLocalMsg(convUniqueKey, msg)
            }
            return updateRemoteMsg(convUniqueKey, msg)

        } catch (error: Throwable) {
            LoggerUtil.errorBreadcrumb(TAG, "MsgUpdateTask >>> error!", error)
            return Result.failure(error)
        }
    }

    private suspend fun updateRemoteMsg(convUniqueKey: ConvUniqueKey, imMsg: IMMsg): Result<IMMsg> {
        // Delegates unchanged, so positive-id messages follow exactly the same local update steps.
        return updateLocalMsg(convUniqueKey, imMsg)
    }

    private suspend fun updateLocalMsg(convUniqueKey: ConvUniqueKey, imMsg: IMMsg): Result<IMMsg> {
        LoggerUtil.debug(
            TAG,
            "updateLocalMsg >>> Start! msgUniqueKey=$msgUniqueKey"
        )

        // Only one marker is handled: when the message is both tail and head, only the tail branch
        // runs.
        if (mMsgPageHelper.isMsgReachTail(convUniqueKey, imMsg.local_msg_index)) {
            // 消息为尾部位点时，用前一条消息比较并更新尾部位点
            val lastMsg = queryPreMsg(convUniqueKey, imMsg.uniqueKey)
            // Passes this message's index as the expected value and the previous message's index
            // as the new one, or 0 when no earlier message exists; for example, tail 10 with a
            // previous message at 9 gives (10, 9).
            mMsgPageHelper.compareAndSetReachTailMsg(convUniqueKey, imMsg.local_msg_index, lastMsg?.local_msg_index ?: 0)
        } else if (mMsgPageHelper.isMsgReachHead(convUniqueKey, imMsg.local_msg_index)) {
            val firstMsg = queryNextMsg(convUniqueKey, imMsg.uniqueKey)
            mMsgPageHelper.compareAndSetReachHeadMsg(convUniqueKey, imMsg.local_msg_index, firstMsg?.local_msg_index ?: 0)
        }

        // Set before the write so the stored row carries the Updated status.
        imMsg.apply { local_status = IMMessageStatus.Updated }

        val msgDs = mDataSourceLocator.getMsgDataSource(convUniqueKey)
        val updateRet = msgDs.updateMsgByLocalIndexWithPageInfo(convUniqueKey, imMsg, imMsg.local_msg_index)

        LoggerUtil.debug(
            TAG,
            "updateLocalMsg >>>" +
                    "update msg ${imMsg.content}" +
                    "success:${updateRet}"
        )

        // 更新会话最后消息位点信息
        val compareMsg = mMsgPageHelper.getConvLastInfo(convUniqueKey)
        // Only acts when the conversation's last-message index equals this message's index;
        // otherwise the last info is left alone.
        if (compareMsg != null && compareMsg.msgLocalIndex == imMsg.local_msg_index) {
            val newConvLastMsg = queryPreMsg(convUniqueKey, imMsg.uniqueKey)
            // A null toConvLastInfo result is passed when no preceding message exists.
            mMsgPageHelper.compareAndSetConvLastInfo(convUniqueKey, imMsg.local_msg_index, newConvLastMsg?.toConvLastInfo())

            // 持久化更新
            val convDs = mDataSourceLocator.getConvDataSource()
            convDs.persistConvLastInfo(convUniqueKey)
        }
        return Result.success(imMsg)
    }

    private suspend fun queryPreMsg(convUniqueKey: ConvUniqueKey, msgUniqueKey: MsgUniqueKey): IMMsg? {
        val localDs = mDataSourceLocator.getMsgDataSource(convUniqueKey)

        val params = MsgPullParams(convUniqueKey, MsgPullDirection.History, msgUniqueKey)
        // Asks for one message in the History direction from the given key; getOrNull returns null
        // on an empty list.
        return localDs.loadListFromSpecifyMsg(params, 1, false).getOrNull(0)
    }

    private suspend fun queryNextMsg(convUniqueKey: ConvUniqueKey, msgUniqueKey: MsgUniqueKey): IMMsg? {
        val localDs = mDataSourceLocator.getMsgDataSource(convUniqueKey)

        val params = MsgPullParams(convUniqueKey, MsgPullDirection.Latest, msgUniqueKey)
        // Same lookup as queryPreMsg, but in the Latest direction.
        return localDs.loadListFromSpecifyMsg(params, 1, false).getOrNull(0)
    }
}
