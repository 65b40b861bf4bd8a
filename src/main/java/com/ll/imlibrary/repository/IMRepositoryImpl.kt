/*
 * Implements the repository by sending conversation reads to the conversation data source from
 * mDataSourceLocator. Conversation changes write locally first, then call the matching mLimSDK
 * method and fold its result into Result<Unit>, with IMRuntimeError used when no cause is given.
 * Every message send goes through one MsgSendHelper built from the same dependencies. Message
 * pulls, revokes and updates are wrapped as tasks and run through
 * mIMTaskDispatcher.dispatchWithResult. Updated messages, and locally inserted messages with
 * Received status, are published into the shared mMsgEventFlow, which IMSendChannel and
 * SendLocalMsgCollector also emit into.
 */
package com.ll.imlibrary.repository

import android.content.Context
import android.net.Uri
import com.ll.avatar.platform.performance.readTraceId
import com.ll.avatar.platform.performance.withTraceContext
import com.ll.avatar.platform.task.TaskDispatcher
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.IMMsgEvent
import com.ll.imlibrary.IMMsgUpdateEvent
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.model.ImgSendData
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgPullParams
import com.ll.imlibrary.model.MsgSendResult
import com.ll.imlibrary.repository.internal.MsgSendHelper
import com.ll.imlibrary.repository.task.ConvMsgListLoadTask
import com.ll.imlibrary.repository.task.MsgRevokeTask
import com.ll.imlibrary.repository.task.MsgUpdateTask
import com.ll.imlibrary.repository.task.SeqCountLatch
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.LimSDK
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * mMsgEventFlow is internal rather than private so SendLocalMsgCollector can emit push events into
 * the same shared flow this class uses for update events.
 */
internal class IMRepositoryImpl(
    private val mAppContext: Context,
    private val mLimSDK: LimSDK,
    internal val mMsgEventFlow: MutableSharedFlow<IMMsgEvent>,
    private val mMsgPageHelper: MessagePageHelper,
    private val mIMTaskDispatcher: TaskDispatcher,
    private val mDataSourceLocator: DataSourceLocator,
) : IMRepository {

    /**
     * The tag is taken from the interface, not this implementation, so log entries read
     * IMRepository. The literal is only used if simpleName returns null.
     */
    private val TAG = IMRepository::class.simpleName ?: "IMRepository"

    /**
     * There is a single helper per repository. Text, voice, image, local and resend paths,
     * queryMsgSendingFlow and every IMSendChannel built here all go through this one instance.
     */
    private val mSendHelper =
        MsgSendHelper(mAppContext, mLimSDK, mMsgPageHelper, mIMTaskDispatcher, mDataSourceLocator)

    // region 会话相关
    /**
     * 会话列表 flow
     */
    override val convListFlow: Flow<List<IMConversation>>
        get() = mDataSourceLocator.getConvDataSource().getConversationsFlow()

    /**
     * 获取会话 flow
     */
    override fun getConvFlow(convUniqueKey: ConvUniqueKey): Flow<IMConversation?> {
        // The data source is fetched from the locator on every call rather than held in a field,
        // and the same holds for each conversation method below.
        return mDataSourceLocator.getConvDataSource().getConversationFlow(convUniqueKey)
    }

    /**
     * 获取会话
     */
    override fun getConversationById(convUniqueKey: ConvUniqueKey): IMConversation? {
        return mDataSourceLocator.getConvDataSource().getConversation(convUniqueKey)
    }

    /**
     * 获取全部聊天总未读数（排除某个会话）
     */
    override fun getConvUnreadCountFlow(excludeConv: ConvUniqueKey?): Flow<Int> {
        return mDataSourceLocator.getConvDataSource().getTotalUnreadCountFlow(excludeConv)
    }

    /**
     * 获聊天总未读
     */
    override fun getTotalUnreadCountByConvTypes(convTypes: List<LIMConvType>): Flow<Int> {
        return mDataSourceLocator.getConvDataSource().getTotalUnreadCountByConvTypes(convTypes)
    }

    /**
     * 获取带有特定标识的会话数目
     *
     * @param flag 会话标识, see [IMConversation]
     */
    override fun getFlagConvCountFlow(flag: Int): Flow<Int> {
        return mDataSourceLocator.getConvDataSource().getFlagConvCountFlow(flag)
    }

    /**
     * 获取正在发送中消息信息 flow
     */
    override fun queryMsgSendingFlow(msgUniqueKey: MsgUniqueKey): Flow<IMMsg>? {
        // The nullable result from the helper is passed straight through, so callers must handle a
        // null flow.
        return mSendHelper.queryMsgSendingFlow(msgUniqueKey)
    }

    /**
     * 清除未读数，上报已读
     *
     * @param convUniqueKey 会话 key
     * @param lastReadMsgId 上报已读的最新id
     */
    override suspend fun cleanUnreadAndMarkLastRead(
        convUniqueKey: ConvUniqueKey,
        lastReadMsgId: Long,
    ): Result<Unit> {
        // 清除未读数
        mMsgPageHelper.cleanConvUnread(convUniqueKey)
        // 更新已读到本地
        mMsgPageHelper.trySyncConvLastRead(convUniqueKey, lastReadMsgId)
        // 持久化
        mDataSourceLocator.getConvDataSource().persistConvLastInfo(convUniqueKey)

        // Last info is read again after the sync, so the id reported is whatever the page helper
        // now holds, which need not equal the lastReadMsgId argument.
        val convLastInfo = mMsgPageHelper.getConvLastInfo(convUniqueKey)
        // Missing last info maps to 0, which leads to the early return below.
        val finalReadId = convLastInfo?.lastReadMsgId ?: 0L
        // 没有已读消息，不用上报
        if (finalReadId <= 0L) {
            // No SDK call is made without a positive read id, but the local unread clearing and
            // persistence above have already happened.
            return Result.success(Unit)
        }

        // 上报已读
        return mLimSDK.setMessageRead(
            convUniqueKey,
            finalReadId
        ).fold(
            onSuccess = {
                Result.success(Unit)
            },
            onFailure = { error ->
                LoggerUtil.error(TAG, "cleanUnreadAndMarkLastRead >> error!", error)
                Result.failure(
                    error ?: IMRuntimeError
                )
            }
        )
    }

    /**
     * 清除某类会话标识
     */
    override suspend fun cleanConvFlags(convUniqueKey: ConvUniqueKey, flags: Int): Result<Unit> {
        // Flags are cleared only in the local data source; no SDK call is made. Any exception it
        // throws becomes a failure Result instead of propagating.
        return try {
            mDataSourceLocator.getConvDataSource().cleanConvFlag(convUniqueKey, flags)
            Result.success(Unit)
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "cleanConvFlags >>> error!", e)
            Result.failure(e)
        }
    }

    /**
     * 拉取会话消息
     *
     * @param msgPullParams 消息拉取参数
     */
    override suspend fun pullMsgList(msgPullParams: MsgPullParams): Result<List<IMMsg>> {
        // The load runs inside a trace span named IM-PullConvMsg. The trace id is read from
        // coroutineContext inside the block, so it reflects the context withTraceContext runs the
        // block in, not the caller's.
        return withTraceContext(
            name = "IM-PullConvMsg",
            operation = "im.repository",
            context = coroutineContext
        ) {
            val task = ConvMsgListLoadTask(
                mPullParams = msgPullParams,
                mLimSDK = mLimSDK,
                mMsgPageHelper = mMsgPageHelper,
                mDataSourceLocator = mDataSourceLocator,
                mTraceId = coroutineContext.readTraceId()
            )
            // The task's Result is returned unchanged as the value of the traced block.
            mIMTaskDispatcher.dispatchWithResult(task)
        }
    }

    /**
     * 置顶会话/取消置顶会话
     *
     * @param convId 会话ID
     * @param convType 会话类型
     * @param pin true：置顶，false：取消置顶
     */
    override suspend fun setConvPin(convId: Long, convType: LIMConvType, pin: Boolean): Result<Unit> {
        try {
            val convUniqueKey = ConvUniqueKey(convId.toLong(), convType)
            // The local pin flag is written before the SDK call. The SDK failure branch only logs
            // and returns a failure, so the local write stays in place.
            mDataSourceLocator.getConvDataSource().setConversationPin(convUniqueKey, pin = pin)
            return mLimSDK.convSetSticky(
                convId = convId,
                convType = convType,
                isSticky = pin
            ).fold(
                onSuccess = {
                    Result.success(Unit)
                },
                onFailure = { error ->
                    LoggerUtil.error(TAG, "setConvPin >>> error!", error ?: IMRuntimeError)
                    Result.failure(
                        error ?: IMRuntimeError
                    )
                }
            )
        } catch (e: Exception) {
            // This catches exceptions from both the local write and the SDK call, and turns them
            // into a failure Result instead of letting them propagate.
            LoggerUtil.error(TAG, "setConvPin >>> error!", e)
            return Result.failure(e)
        }
    }

    /**
     * 设置会话 免打扰
     *
     * @param convId 会话ID
     * @param convType 会话类型
     * @param mute true：免打扰，false：取消免打扰
     */
    override suspend fun setConvMute(convId: Long, convType: LIMConvType, mute: Boolean): Result<Unit> {
        try {
            val convUniqueKey = ConvUniqueKey(convId.toLong(), convType)
            // As with pinning, the local mute flag is set first and stays set even if convSetMute
            // fails.
            mDataSourceLocator.getConvDataSource().setConversationMute(convUniqueKey, mute = mute)
            return mLimSDK.convSetMute(
                convId = convId,
                convType = convType,
                isMute = mute
            ).fold(
                onSuccess = {
                    Result.success(Unit)
                },
                onFailure = { error ->
                    LoggerUtil.error(TAG, "setConvMute >>> error!", error ?: IMRuntimeError)
                    Result.failure(
                        error ?: IMRuntimeError
                    )
                }
            )
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "setConvMute >>> error!", e)
            return Result.failure(e)
        }
    }

    /**
     * 会话隐藏/显示
     *
     * @param convId 会话ID
     * @param convType 会话类型
     * @param hide true：隐藏，false：显示
     */
    override suspend fun setConvHide(convId: Long, convType: LIMConvType, hide: Boolean): Result<Unit> {
        try {
            val convUniqueKey = ConvUniqueKey(convId.toLong(), convType)
            mDataSourceLocator.getConvDataSource().setConversationHide(convUniqueKey, hide = hide)
            // The local hide flag is already written at this point. The SDK result is checked by
            // hand here, not folded, because a success must continue to the unread cleanup.
            val result = mLimSDK.convSetHide(
                convId = convId,
                convType = convType,
                isHidden = hide
            )
            // On SDK failure the method returns at once, so the unread cleanup below is skipped.
            if (result.isFailure) {
                val error = result.exceptionOrNull()
                LoggerUtil.error(TAG, "setConvHide >>> error!", error ?: IMRuntimeError)
                return Result.failure(
                    error ?: IMRuntimeError
                )
            }
            // 清除未读数，上报已读
            if (hide) {
                // Hiding also marks the conversation read up to its latest message, which is taken
                // from the last-info local index.
                val convLastInfo = mMsgPageHelper.getConvLastInfo(convUniqueKey)
                // Missing last info is passed to getMsgIndexId as 0. Whatever id that yields is
                // filtered by the positive check below.
                val lastReadMsgId = IMMsg.getMsgIndexId(convLastInfo?.msgLocalIndex ?: 0L)
                if (lastReadMsgId > 0L) {
                    // The returned Result is ignored, so a failed unread clear or read report does
                    // not make hiding fail.
                    cleanUnreadAndMarkLastRead(convUniqueKey, lastReadMsgId)
                }
            }
            return Result.success(Unit)
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "setConvHide >>> error!", e)
            return Result.failure(e)
        }
    }

    /**
     * 删除会话快照
     *
     * @param convId 会话ID
     * @param convType 会话类型
     */
    override suspend fun setConvSnapshotDeleted(convId: Long, convType: LIMConvType): Result<Unit> {
        try {
            val convUniqueKey = ConvUniqueKey(convId.toLong(), convType)
            val dataSource = mDataSourceLocator.getConvDataSource()
            // A local copy is looked up first. When none exists, the local cleanup is skipped but
            // the SDK is still asked to delete the snapshot.
            val convObj = dataSource.getConversation(convUniqueKey)
            if (convObj != null) {
                val convWaitDeleteList = arrayListOf<IMConversation>()
                convWaitDeleteList.add(convObj)
                // cleanConvList takes a list, so the single conversation is wrapped in a
                // one-element list.
                dataSource.cleanConvList(convWaitDeleteList)
            }
            // The SDK is called after local removal. A failure here is reported but does not
            // restore the removed local conversation.
            return mLimSDK.convSnapshotSetDelete(
                convId = convId,
                convType = convType,
            ).fold(
                onSuccess = {
                    Result.success(Unit)
                },
                onFailure = { error ->
                    LoggerUtil.error(TAG, "setConvSnapshotDeleted >>> error!", error ?: IMRuntimeError)
                    Result.failure(
                        error ?: IMRuntimeError
                    )
                }
            )
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "setConvSnapshotDeleted >>> error!", e)
            return Result.failure(e)
        }
    }

    /**
     * 删除会话/重置会话
     *
     * @param convId 会话ID
     * @param convType 会话类型
     * @param deleted true：删除，false：不删除
     */
    override suspend fun setConvDeleted(convId: Long, convType: LIMConvType, deleted: Boolean): Result<Unit> {
        // Passing false succeeds as a no-op: neither local data nor the SDK is touched.
        if (!deleted) {
            return Result.success(Unit)
        }
        try {
            val convUniqueKey = ConvUniqueKey(convId.toLong(), convType)
            val dataSource = mDataSourceLocator.getConvDataSource()
            val convObj = dataSource.getConversation(convUniqueKey)
            if (convObj != null) {
                val convWaitDeleteList = arrayListOf<IMConversation>()
                convWaitDeleteList.add(convObj)
                dataSource.cleanConvList(convWaitDeleteList)
            }
            // Local cleanup matches setConvSnapshotDeleted. The only difference is that
            // convSetDelete is called here instead of convSnapshotSetDelete.
            return mLimSDK.convSetDelete(
                convId = convId,
                convType = convType
            ).fold(
                onSuccess = {
                    Result.success(Unit)
                },
                onFailure = { error ->
                    LoggerUtil.error(TAG, "setConvDeleted >>> error!", error ?: IMRuntimeError)
                    Result.failure(
                        error ?: IMRuntimeError
                    )
                }
            )
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "setConvDeleted >>> error!", e)
            return Result.failure(e)
        }
    }
    // endregion

    // region 消息相关

    /**
     * 撤回/删除消息
     *
     * @param msgUniqueKey 消息ID
     * @param msgExtra 消息扩展信息
     * @param fromPush DB本地操作是否为推送；true：推送，false：活动触发
     */
    override suspend fun revokeMessage(
        msgUniqueKey: MsgUniqueKey,
        msgExtra: LIMMsgExtra?,
        fromPush: Boolean
    ): Result<IMMsg> {
        // Revoke logic, including the fromPush distinction between pushed and user-triggered
        // changes, lives in the task. This method only builds it with the shared dependencies.
        val updateTask = MsgRevokeTask(
            mLimSDK = mLimSDK,
            mMsgPageHelper = mMsgPageHelper,
            mDataSourceLocator = mDataSourceLocator,
            msgUniqueKey = msgUniqueKey,
            msgExtra = msgExtra,
            fromPush = fromPush,
        )
        // The task's Result is returned as-is. Unlike updateLocalMsgAndPublish, no event is
        // emitted here.
        return mIMTaskDispatcher.dispatchWithResult(updateTask)
    }

    /**
     * 重发消息
     *
     * @param convUniqueKey 会话有唯一Key
     * @param senderId 发送者id
     * @param senderName 发送这名称
     * @param msgUniqueKey 消息唯一ID
     */
    override fun resendMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        msgUniqueKey: MsgUniqueKey
    ): Flow<IMMsg> {
        // The helper's flow is returned directly with no wrapping or event publishing.
        return mSendHelper.resendMessage(
            convUniqueKey = convUniqueKey,
            senderId = senderId,
            senderName = senderName,
            msgUniqueKey = msgUniqueKey,
        )
    }

    /**
     * 发送文本消息
     *
     * @param convUniqueKey 会话有唯一Key
     * @param senderId 发送者id
     * @param senderName 发送这名称
     * @param content 文本消息内容
     */
    override fun sendTextMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        content: String
    ): Flow<IMMsg> {
        // The helper returns a result object. Only its msgFlow is exposed to callers, and any
        // other fields are dropped.
        val result = mSendHelper.sendTextMessage(
            convUniqueKey = convUniqueKey,
            senderId = senderId,
            senderName = senderName,
            content = content,
        )
        // Progress and status changes of the outgoing message reach the caller as emissions of
        // this flow.
        return result.msgFlow
    }

    /**
     * 发送图片消息
     *
     * @param convUniqueKey 会话有唯一Key
     * @param senderId 发送者id
     * @param senderName 发送这名称
     * @param imageList 图片消息内容
     * @return 处理完成信息
     */
    override suspend fun sendMultiImageMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        imageList: List<ImgSendData>,
    ): List<MsgSendResult> {
        // Each call creates its own latch and hands it to every image send in the batch along with
        // its index. Separate calls never share a latch.
        val latch = SeqCountLatch()

        // mapIndexed runs each suspending send to completion before starting the next. The
        // returned list matches imageList order, and an empty imageList gives an empty list with
        // no sends.
        return imageList.mapIndexed { index, sendData ->
            mSendHelper.sendImageMessage(
                convUniqueKey = convUniqueKey,
                senderId = senderId,
                senderName = senderName,
                imgSendData = sendData,
                seqOrder = index,
                progressLatch = latch,
            )
        }
    }

    /**
     * 发送图片消息
     *
     * @param convUniqueKey 会话有唯一Key
     * @param senderId 发送者id
     * @param senderName 发送这名称
     * @param imgSendData 图片消息内容
     * @return 处理完成信息
     */
    override suspend fun sendImageMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        imgSendData: ImgSendData
    ): MsgSendResult {
        // A single image omits seqOrder and progressLatch, so the helper's defaults for those
        // parameters apply.
        return mSendHelper.sendImageMessage(
            convUniqueKey = convUniqueKey,
            senderId = senderId,
            senderName = senderName,
            imgSendData = imgSendData,
        )
    }

    /**
     * 发送语音消息
     *
     * @param convUniqueKey 会话有唯一Key
     * @param senderId 发送者id
     * @param senderName 发送这名称
     * @param fileURI 语音文件Uri
     * @param duration 语音文件时长
     */
    override fun sendVoiceMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        fileURI: Uri,
        duration: Long
    ): Flow<IMMsg> {
        // Same pattern as text sending: only the message flow of the helper's result is returned.
        val result = mSendHelper.sendVoiceMessage(
            convUniqueKey = convUniqueKey,
            senderId = senderId,
            senderName = senderName,
            fileURI = fileURI,
            duration = duration,
        )
        return result.msgFlow
    }

    /**
     * 发送本地消息，已接收状态的消息同时发布推送事件
     *
     * @param convUniqueKey 会话有唯一Key
     * @param senderId 发送者id
     * @param senderName 发送这名称
     * @param msgType 消息类型
     * @param msgContent 消息内容
     */
    override suspend fun sendLocalMsgAndPublish(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        msgType: LIMMsgContentType,
        msgContent: MessageContent
    ): Flow<IMMsg> {
        // The message is built and stored through the helper. Its flow is then wrapped so that
        // received-status emissions are also published as push events.
        val flow = mSendHelper.sendLocalMsg(
            convUniqueKey = convUniqueKey,
            senderId = senderId,
            senderName = senderName,
            msgType = msgType,
            msgContent = msgContent,
        ).msgFlow
        // Publishing happens inside the wrapper's collector, so events are emitted only while the
        // returned flow is collected, once per collection.
        return SendLocalMsgFlow(flow, this, convUniqueKey)
    }

    /**
     * 更新消息并发送消息通知
     *
     * @param msgUniqueKey 消息ID
     * @param msgContent 消息内容
     * @param fromPush DB本地操作是否为推送；true：推送，false：活动触发
     */
    override suspend fun updateLocalMsgAndPublish(
        msgUniqueKey: MsgUniqueKey,
        msgContent: MessageContent,
        fromPush: Boolean
    ): Result<IMMsg> {
        val updateTask = MsgUpdateTask(
            mLimSDK = mLimSDK,
            mMsgPageHelper = mMsgPageHelper,
            mDataSourceLocator = mDataSourceLocator,
            msgUniqueKey = msgUniqueKey,
            messageContent = msgContent,
            fromPush = fromPush,
        )
        // The update runs as a dispatcher task. Its result decides whether an update event is
        // published.
        val result = mIMTaskDispatcher.dispatchWithResult(updateTask)
        if (!result.isSuccess) {
            // A failed update is returned unchanged, and no event is emitted.
            return result
        }
        // getOrThrow cannot throw here because failure has already been ruled out above.
        val imMsg = result.getOrThrow()
        // The conversation key for the event is rebuilt from the message key's convId and
        // convType.
        val updateEvent = IMMsgUpdateEvent(
            convKey = ConvUniqueKey(msgUniqueKey.convId, msgUniqueKey.convType),
            msg = imMsg,
        )
        // emit may suspend according to the shared flow's buffer settings, so the updated message
        // is returned only after the event is accepted.
        mMsgEventFlow.emit(updateEvent)
        return Result.success(imMsg)
    }

    /**
     * 创建发消息通道
     */
    override fun buildSendChannel(
        senderId: Long,
        senderName: String,
        convUniqueKeys: List<ConvUniqueKey>
    ): IMSendChannel {
        // Each channel receives the same helper and event flow as this repository, so its sends
        // and events go through the shared instances.
        return IMSendChannel(
            senderId = senderId,
            senderName = senderName,
            convKeys = convUniqueKeys,
            msgSendHelper = mSendHelper,
            mMsgEventFlow = mMsgEventFlow,
        )
    }

    /**
     * 举报消息
     */
    override suspend fun reportMessage(msgUniqueKey: MsgUniqueKey): Result<String> {
        val key = ConvUniqueKey(msgUniqueKey.convId, msgUniqueKey.convType)
        // A message missing from the conversation's message data source fails at once with an
        // Error meaning that the message does not exist, and the SDK is not called.
        val msg = mDataSourceLocator.getMsgDataSource(key).loadMsg(msgUniqueKey) ?: return Result.failure(Error("消息不存在"))
        val result = mLimSDK.reportMessage(message = msg)
        return if (result.isSuccess) {
            // On success the value is the message key's string form, not anything returned by the
            // SDK.
            Result.success(msgUniqueKey.toString())
        } else {
            val exception = result.exceptionOrNull()
            Result.failure(exception ?: IMRuntimeError)
        }
    }

    /**
     * 是否是免打扰会话
     */
    override fun isMute(convUniqueKey: ConvUniqueKey): Boolean {
        val dataSource = mDataSourceLocator.getConvDataSource()
        val conv = dataSource.getConversation(convUniqueKey)
        // An unknown conversation is treated as not muted.
        return if (conv != null) conv.isMute() else false
    }

    // endregion

}
