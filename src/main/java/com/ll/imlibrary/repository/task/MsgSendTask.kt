/*
 * Sends one chat message and keeps the local store in step with the send. The message is first
 * saved with its page info, and its conversation's last-message info is refreshed; a hidden
 * conversation is made visible again, both locally and through the SDK. The subclass hook then
 * runs, and the SDK send follows. On success, the server's id, timestamp and content are copied
 * onto the message, which is re-keyed and saved as Received. On any exception, the message is
 * saved again as Failed.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.task.ContinuableTask
import com.ll.avatar.platform.task.TaskMode
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.datasource.MsgDatasource
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.error.IMError
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.sdkwrapper.LimSDK

/**
 * IM 内部消息发送任务，负责消息持久化、分页信息、SDK 发送、会话状态更新等全流程。
 */
open class MsgSendTask(
    protected val mLimSDK: LimSDK,
    protected val mMsgPageHelper: MessagePageHelper,
    protected val mDataSourceLocator: DataSourceLocator,
    protected val mIMMsg: IMMsg,
    private val mTraceId: String? = null
) : ContinuableTask<IMMsg>() {

    protected val TAG = MsgSendTask::class.simpleName ?: "MsgSendTask"

    /**
     * The steps run in a fixed order: persist, then the hook, then send. The message row therefore
     * exists before any send attempt, and the catch block has a row to overwrite with the Failed
     * status.
     */
    override suspend fun runWithResult(): Result<IMMsg> {
        return withChildTrace("im.repository", TAG, mTraceId) {
            val convUniqueKey =
                ConvUniqueKey(mIMMsg.conv_id, LIMConvType.parseValue(mIMMsg.conv_type))
            try {
                prePersistMessage(convUniqueKey)
                beforeSendMsg(convUniqueKey)
                realSendMsg(convUniqueKey)
                Result.success(mIMMsg)
            } catch (ex: Throwable) {
                LoggerUtil.error(TAG, "sendMessage >>> error!", ex)
                // The exception text is copied into error_text only for an IMError with a positive
                // code. For any other exception, the message keeps whatever error_text it already
                // had.
                if (ex is IMError && ex.code > 0) {
                    mIMMsg.error_text = ex.message
                }
                LoggerUtil.error(
                    TAG,
                    "realSendMsg >>> failed! msgId=${mIMMsg.msg_id}, localIndex=${mIMMsg.local_msg_index}, errorText=${mIMMsg.error_text}"
                )
                mIMMsg.local_status = IMMessageStatus.Failed
                mDataSourceLocator.getMsgDataSource(convUniqueKey)
                    .persistMsgWithPageInfo(convUniqueKey, mIMMsg)
                Result.failure(ex)
            }
        }
    }

    override fun getTaskMode(): TaskMode {
        return TaskMode.NON_SEQUENTIAL
    }

    /**
     * This hook does nothing here. Subclasses can override it; it runs after local persistence and
     * before the SDK send, and anything it throws sends the task down the Failed path.
     */
    open suspend fun beforeSendMsg(convUniqueKey: ConvUniqueKey) {
    }

    private suspend fun prePersistMessage(convUniqueKey: ConvUniqueKey) {
        // Notes: 消息表中持久化
        LoggerUtil.info(TAG, "sendMessage >> persist msg start. localIndex=${mIMMsg.local_msg_index}")
        val msgDataSource: MsgDatasource =
            mDataSourceLocator.getMsgDataSource(convUniqueKey)
        msgDataSource.persistMsgWithPageInfo(convUniqueKey, mIMMsg)
        // This call can return null. In that case the hidden-conversation check is skipped.
        val imConversation = mDataSourceLocator.getConvDataSource().persistConvLastInfo(convUniqueKey)
        // 处于隐藏会话后再发消息，会主动将隐藏的会话显示
        if (imConversation != null) {
            if (imConversation.visible == 0) {
                mDataSourceLocator.getConvDataSource().setConversationHide(convUniqueKey, false)
                // A failure to unhide the conversation on the SDK side is only logged. It does not
                // stop the message from being sent.
                val setConvHideResult = mLimSDK.convSetHide(
                    convUniqueKey.convId, convUniqueKey.convType, false
                )
                if (setConvHideResult.isFailure) {
                    LoggerUtil.error(
                        TAG,
                        "setConvHide >>> error!",
                        setConvHideResult.exceptionOrNull() ?: IMRuntimeError
                    )
                }
            }
        }
    }

    private suspend fun realSendMsg(convUniqueKey: ConvUniqueKey) {
        // The index is saved before sending because a successful send can replace local_msg_index.
        // The stored row must still be found under the old value when it is updated below.
        val sendingLocalIndex: Long = mIMMsg.local_msg_index
        LoggerUtil.debug(TAG, "realSendMsg >> start. localIndex=$sendingLocalIndex")
        // A local_mock message skips the SDK call entirely. It still goes through the same
        // Received status update and sync steps as a real message.
        if (!mIMMsg.local_mock) {
            // 真实消息发送
            val sendResult: Result<IMMsg> = mLimSDK.sendMessage(mIMMsg)
            val imMsg: IMMsg? = sendResult.getOrNull()
            if (imMsg != null) {
                mIMMsg.msg_id = imMsg.msg_id
                mIMMsg.timestamp = imMsg.timestamp
                mIMMsg.content = imMsg.content
                // The message is re-keyed only when the server returns a positive msg_id. The new
                // index comes from toLocalMsgIndex(msg_id, 0), and only then is the page tail
                // stepped forward; otherwise the original local index is kept.
                if (mIMMsg.msg_id > 0) {
                    mIMMsg.local_msg_index = IMMsg.toLocalMsgIndex(mIMMsg.msg_id, 0)
                    // 消息实际发送成功，才更新 page 的 tailIndex
                    mMsgPageHelper.tryStepTailMsgIndex(convUniqueKey, mIMMsg.local_msg_index)
                }
                LoggerUtil.debug(
                    TAG,
                    "realSendMsg >>> success! msgId=${mIMMsg.msg_id}, sendingLocalIndex=$sendingLocalIndex，newLocalIndex=${mIMMsg.local_msg_index}"
                )
            } else {
                // A failed result that carries no exception is thrown as IMRuntimeError instead.
                throw sendResult.exceptionOrNull() ?: IMRuntimeError
            }
        }
        mIMMsg.local_status = IMMessageStatus.Received
        mMsgPageHelper.compareAndSyncSentMsgToConv(
            convUniqueKey, mIMMsg, sendingLocalIndex
        )
        // The update looks up the row by the pre-send index, so the row written in
        // prePersistMessage is rewritten with the server id and the new index.
        mDataSourceLocator.getMsgDataSource(convUniqueKey)
            .updateMsgByLocalIndexWithPageInfo(convUniqueKey, mIMMsg, sendingLocalIndex)
        mDataSourceLocator.getConvDataSource().persistConvLastInfo(convUniqueKey)
    }
}
