/*
 * Implements the message repository by building tasks that pull messages or diff the conversation
 * list and passing them to the dispatcher, either without waiting or awaiting a Result. Calls that
 * only touch stored conversations go to the conversation data source, which is fetched from the
 * locator on each use. Task calls, setConvKicked and createLocalConv report errors as Result;
 * updateConvUnread and cleanAllLocalConvs let exceptions propagate.
 */
package com.ll.imlibrary.repository.internal

import com.ll.avatar.platform.task.TaskDispatcher
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.ConvListDiffResult
import com.ll.imlibrary.model.ConvUnread
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import com.ll.imlibrary.repository.task.ConvListDiffTask
import com.ll.imlibrary.repository.task.ConvMsgPullV2Task
import com.ll.imlibrary.sdkwrapper.LimSDK

/**
 * Conversation list and message pulls run as tasks on the dispatcher; local state goes through the
 * data sources.
 */
internal class MsgRepositoryImpl(
    private val mLimSDK: LimSDK,
    private val mTaskDispatcher: TaskDispatcher,
    private val mMsgPageHelper: MessagePageHelper,
    private val mDataSourceLocator: DataSourceLocator,
) : MsgRepository {

    /**
     * Looked up from the locator on every access instead of being held.
     */
    private val convDataSource get() = mDataSourceLocator.getConvDataSource()

    /**
     * Both pull entry points build the same task type from these dependencies.
     */
    private fun pullTask(pullParams: MsgPullParams) =
        ConvMsgPullV2Task(pullParams, mLimSDK, mMsgPageHelper, mDataSourceLocator)

    override fun pullConvMsgList(pullParams: MsgPullParams) {
        // Dispatched without waiting; the caller never sees the task's result.
        mTaskDispatcher.dispatch(pullTask(pullParams))
    }

    override suspend fun diffConvListWithResult(): Result<ConvListDiffResult> =
        mTaskDispatcher.dispatchWithResult(ConvListDiffTask(mLimSDK, mMsgPageHelper, mDataSourceLocator))

    /**
     * Returns a failure when no stored conversation has this id and type.
     */
    override suspend fun setConvKicked(convId: Long, convType: LIMConvType, kicked: Boolean): Result<Unit> =
        if (convDataSource.setConversationKicked(ConvUniqueKey(convId, convType), kicked)) Result.success(Unit)
        else Result.failure(IllegalStateException("conversation $convId not found"))

    override suspend fun updateConvUnread(convUnreadList: List<ConvUnread>) {
        convUnreadList.forEach {
            // The row is re-persisted from the page helper's cached last info only when syncUnread
            // returns true.
            if (mMsgPageHelper.syncUnread(it.convUniqueKey, it.unreadCount)) {
                convDataSource.persistConvLastInfo(it.convUniqueKey)
            }
        }
    }

    override suspend fun createLocalConv(
        convUniqueKey: ConvUniqueKey,
        name: String?,
        avatar: String?,
        baseMsgId: Long,
        lastMsgId: Long,
        flags: Int
    ): Result<IMConversation> = runCatching {
        // Null name or avatar is stored as an empty string; any exception from the write becomes a
        // failed Result.
        convDataSource.createLocalConv(convUniqueKey, name ?: "", avatar ?: "", baseMsgId, lastMsgId, flags)
    }

    override suspend fun cleanAllLocalConvs() {
        convDataSource.cleanAllConversations()
    }

    override fun getConvList(): List<IMConversation> = convDataSource.getConversations()

    /**
     * Suspends until the dispatcher returns the task's Result.
     */
    override suspend fun pullConvMsgListWithResult(pullParams: MsgPullParams): Result<List<IMMsg>> =
        mTaskDispatcher.dispatchWithResult(pullTask(pullParams))

    /**
     * Pulls the messages up to the pushed one, back to the segment before it.
     */
    override suspend fun pullConvMsgListFromPush(convUniqueKey: ConvUniqueKey, lastMsg: IMMsg): Result<List<IMMsg>> =
        pullConvMsgListWithResult(
            MsgPullParams(convUniqueKey, MsgPullDirection.History, lastMsg.uniqueKey, fromPush = true)
        )

    override fun resetSendingMessageStatusFailed() {
        // The key with id 0 and Unknown type is used only to look up a message data source;
        // markSendingMsgFailed itself takes no key.
        mDataSourceLocator.getMsgDataSource(ConvUniqueKey(0, LIMConvType.Unknown)).markSendingMsgFailed()
    }
}
