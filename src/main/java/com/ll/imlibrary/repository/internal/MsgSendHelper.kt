/*
 * Builds outgoing IM messages of several content kinds, records each one as a sending message in
 * its conversation, and exposes the progress of each send as a hot shared flow. Every public send
 * method turns its input into a MessageContent and goes through sendWithMsgContent. That method
 * creates the message, syncs it into the conversation through the page helper, and wraps it in
 * msgSendingFlow. msgSendingFlow picks a task by message type, runs it on the task dispatcher, and
 * emits the initial message, then either the task result or the message marked Failed. While a
 * send runs, its flow is kept in a map so queryMsgSendingFlow can rejoin it; resendMessage runs a
 * revoke task first and then resends the content that task returns.
 */
package com.ll.imlibrary.repository.internal

import android.content.Context
import android.net.Uri
import co.touchlab.stately.collections.IsoMutableMap
import com.ll.avatar.platform.performance.readTraceId
import com.ll.avatar.platform.performance.withTraceContext
import com.ll.avatar.platform.task.TaskDispatcher
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.avatar.platform.utils.PlatformUtils
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.AudioMessageContent
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.CustomContent
import com.ll.imlibrary.db.entity.CustomMessageText
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.ImageMessageContent
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.ImgSendData
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgSendResult
import com.ll.imlibrary.network.ProgressManager
import com.ll.imlibrary.repository.task.MsgRevokeTask
import com.ll.imlibrary.repository.task.MsgSendImageSeqTask
import com.ll.imlibrary.repository.task.MsgSendSeqTask
import com.ll.imlibrary.repository.task.MsgSendVoiceTask
import com.ll.imlibrary.repository.task.SeqCountLatch
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.ll.imlibrary.utils.makeSendingMsg
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.shareIn
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The only mutable state held here is the map of in-progress send flows. Every flow it creates is
 * shared in the dispatcher's coroutine scope, so a send keeps running whether or not anyone
 * collects it.
 */
internal class MsgSendHelper(
    private val mContext: Context,
    private val mLimSDK: LimSDK,
    private val mMsgPageHelper: MessagePageHelper,
    private val mIMTaskDispatcher: TaskDispatcher,
    private val mDataSourceLocator: DataSourceLocator
) {
    private val TAG = MsgSendHelper::class.simpleName ?: "MsgSendHelper"
    /**
     * Keys come from sendingKey, so a lookup matches only when conversation type, conversation id
     * and local message index are all equal. An entry is added right after a send flow is shared
     * and removed when that send finishes.
     */
    private val mSendingFLowMap =
        IsoMutableMap<String, Flow<IMMsg>>()

    /**
     * 查询消息正在发送的Flow
     * 之前没有正在发送的消息，则为null
     * */
    fun queryMsgSendingFlow(msgUniqueKey: MsgUniqueKey): Flow<IMMsg>? {
        // Returns null both for a key that was never sent and for one whose send has already
        // ended, because the finally block in msgSendingFlow removes the entry.
        return mSendingFLowMap[sendingKey(msgUniqueKey)]
    }

    /**
     * 重发消息
     * */
    fun resendMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        msgUniqueKey: MsgUniqueKey
    ): Flow<IMMsg> = channelFlow<IMMsg> {
        // The revoke task's result supplies the stored message whose content is resent.
        val result = mIMTaskDispatcher.dispatchWithResult(
            MsgRevokeTask(mLimSDK, mMsgPageHelper, mDataSourceLocator, msgUniqueKey)
        )
        val msg = result.getOrNull()
        val msgContent = msg?.content
        // If the task failed or returned a message without content, the error is logged and the
        // flow completes without emitting anything.
        if (null == msgContent) {
            LoggerUtil.error(TAG, "resendMessage error!", result.exceptionOrNull())
            return@channelFlow
        }
        // The message type comes from the stored msg_type. No order or latch is passed, so the
        // resend uses the internal defaults: seqOrder 0 and no latch. Each update of the new send
        // is forwarded into this flow.
        sendWithMsgContent(
            convUniqueKey,
            senderId,
            senderName,
            LIMMsgContentType.parseValue(msg.msg_type),
            msgContent
        ).msgFlow.collectLatest {
            send(it)
        }
    }.shareIn(
        mIMTaskDispatcher.coroutineScope(),
        SharingStarted.Eagerly,
        1
    )


    /**
     * 只能发送文本消息。
     *
     * @param seqOrder 消息顺序
     * @param progressLatch 消息顺序控制
     * */
    fun sendTextMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        content: String,
        seqOrder: Int = -1,
        progressLatch: SeqCountLatch? = null
    ): MsgSendResult {
        LoggerUtil.debug(
            TAG,
            "sendTextMessage >>> Start! convUniqueKey=$convUniqueKey, content=$content, seqOrder=$seqOrder, progressLatch=$progressLatch"
        )
        // Public senders default seqOrder to -1, while the internal default used by resend and
        // voice sends is 0.
        return sendWithMsgContent(
            convUniqueKey,
            senderId,
            senderName,
            LIMMsgContentType.Text,
            TextMessageContent(content),
            seqOrder,
            progressLatch
        )
    }

    /**
     * 发送图片信息
     *
     * @param seqOrder 消息顺序
     * @param progressLatch 消息顺序控制
     * */
    suspend fun sendImageMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        imgSendData: ImgSendData,
        seqOrder: Int = -1,
        progressLatch: SeqCountLatch? = null
    ): MsgSendResult {
        val fileURI = imgSendData.uri
        var (width, height) = imgSendData.run { this.width to this.height }
        LoggerUtil.debug(
            TAG,
            "sendImageMessage >>> Start! convUniqueKey=$convUniqueKey, fileURI=$fileURI, width=$width, height=$height, seqOrder=$seqOrder, progressLatch=$progressLatch"
        )
        // A non-positive width or height means the size is unknown, so both values are read from
        // the file. For example, given 0x600, both numbers are replaced by the measured size.
        if (width <= 0 || height <= 0) {
            val resultPair = PlatformUtils.getImageSize(mContext, fileURI)
            width = resultPair.first
            height = resultPair.second
        }
        // Example: a 4000x3000 image reported at 90 degrees is sent as width 3000 and height 4000;
        // at 0 or 180 degrees it stays 4000x3000.
        val imageDegree = PlatformUtils.getImageDegree(mContext, fileURI)
        // 旋转90/270度时交换宽高
        if (imageDegree == 90 || imageDegree == 270) {
            val temp = width
            width = height
            height = temp
        }
        return sendWithMsgContent(
            convUniqueKey,
            senderId,
            senderName,
            LIMMsgContentType.Image,
            ImageMessageContent(
                width = width.toLong(),
                height = height.toLong(),
                localUrl = fileURI.toString(),
                mimeType = imgSendData.mimeType
            ),
            seqOrder,
            progressLatch
        )
    }

    /**
     * 发送语音信息(AMR格式)
     * */
    fun sendVoiceMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        fileURI: Uri,
        duration: Long
    ): MsgSendResult {
        LoggerUtil.debug(
            TAG,
            "sendVoiceMessage >>> Start! convUniqueKey=$convUniqueKey, fileURI=$fileURI, duration=$duration"
        )
        // Voice messages take no order or latch, so they use seqOrder 0 and no latch. The MIME
        // type is fixed to audio/amr whatever the file holds.
        return sendWithMsgContent(
            convUniqueKey,
            senderId,
            senderName,
            LIMMsgContentType.Audio,
            AudioMessageContent(
                duration = duration,
                localUrl = fileURI.toString(),
                mimeType = "audio/amr"
            )
        )
    }

    /**
     * 发送自定义消息content
     *
     * seqOrder 消息顺序
     * progressLatch 消息顺序控制
     * */
    fun sendCustomMsg(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        messageText: CustomMessageText,
        seqOrder: Int = -1,
        progressLatch: SeqCountLatch? = null
    ): MsgSendResult {
        LoggerUtil.debug(
            TAG, "sendCustomMsg >>> Start! convUniqueKey=$convUniqueKey," +
                " type=${messageText.type}"
        )
        // The custom type is kept as its own field alongside the serialized text, and the message
        // is sent with the Share content type.
        val content = CustomContent(
            type = messageText.type,
            text = messageText.toTextString()
        )
        return sendWithMsgContent(
            convUniqueKey,
            senderId,
            senderName,
            msgType = LIMMsgContentType.Share,
            msgContent = content,
            seqOrder,
            progressLatch
        )
    }


    /**
     * 发送本地消息
     * @param seqOrder 消息顺序
     * @param progressLatch 消息顺序控制
     * */
    fun sendLocalMsg(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        msgType: LIMMsgContentType,
        msgContent: MessageContent,
        seqOrder: Int = -1,
        progressLatch: SeqCountLatch? = null
    ): MsgSendResult {
        LoggerUtil.debug(
            TAG,
            "sendLocalMsg >>> Start! convUniqueKey=$convUniqueKey, msgType=$msgType, seqOrder=$seqOrder, progressLatch=$progressLatch"
        )
        // Differs from the other senders only by isLocal, which ends up in local_mock. The message
        // still goes through the same sync and task path.
        return sendWithMsgContent(
            convUniqueKey,
            senderId = senderId,
            senderName = senderName,
            msgType = msgType,
            msgContent = msgContent,
            seqOrder = seqOrder,
            progressLatch = progressLatch,
            isLocal = true
        )
    }

    /**
     * 基于消息内容，发送消息
     *
     * @param seqOrder 消息顺序
     * @param progressLatch 消息顺序控制
     * */
    private fun sendWithMsgContent(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        msgType: LIMMsgContentType,
        msgContent: MessageContent,
        seqOrder: Int = 0,
        progressLatch: SeqCountLatch? = null,
        isLocal: Boolean = false
    ): MsgSendResult {
        LoggerUtil.debug(
            TAG, "sendWithMsgContent >>> Start! convUniqueKey=$convUniqueKey," +
                " msgType=${msgType}, msgContent=${msgContent.convDBContent}"
        )
        // The message type, content and local flag are set on the new message before it is synced,
        // so the conversation receives the complete message.
        val imMsg = makeSendingMsg(
            convUniqueKey,
            senderId,
            senderName
        ).apply {
            this.msg_type = msgType.value
            this.content = msgContent
            this.local_mock = isLocal
        }
        // Syncing happens before the flow is built because the eager shareIn starts the send task
        // right away; this way the conversation already holds the message when any task runs.
        mMsgPageHelper.syncSendingMsgToConv(convUniqueKey, imMsg)
        LoggerUtil.debug(
            TAG,
            "sendWithMsgContent >>> sync2Conv convUniqueKey=$convUniqueKey, local_msg_index=${imMsg.local_msg_index}"
        )
        return MsgSendResult(
            initMsg = imMsg,
            msgFlow = msgSendingFlow(imMsg, seqOrder, progressLatch),
            seqOrder = seqOrder,
            progressLatch = progressLatch
        )
    }


    /**
     * 发送消息，将异步消息统一为Flow
     * */
    private fun msgSendingFlow(
        imMsg: IMMsg,
        seqOrder: Int = 0,
        progressLatch: SeqCountLatch? = null
    ): SharedFlow<IMMsg> {
    // Guards a race. The eager flow can finish the whole send before the apply block below
    // registers it in the map, and this flag lets that block undo the registration.
    val sendEnded = AtomicBoolean(false)
    return channelFlow {
        withTraceContext(
            when (imMsg.msg_type) {
                LIMMsgContentType.Image.value -> "IM-SendImageMsg"
                LIMMsgContentType.Audio.value -> "IM-SendVoiceMsg"
                else -> "IM-SendMsg"
            },
            "im.repository",
            currentCoroutineContext()
        ) {
            try {
                // The first emission is always the initial sending message, so collectors see it
                // before any outcome.
                trySend(imMsg)
                // Image sends get the ordering parameters; voice sends get neither seqOrder nor
                // latch; every other type uses the sequential text task with ordering.
                val taskDispatcher = when (imMsg.msg_type) {
                    LIMMsgContentType.Image.value -> {
                        MsgSendImageSeqTask(
                            mContext,
                            mLimSDK,
                            mMsgPageHelper,
                            mDataSourceLocator,
                            imMsg,
                            seqOrder,
                            progressLatch,
                            traceId = coroutineContext.readTraceId()
                        )
                    }
                    LIMMsgContentType.Audio.value -> {
                        MsgSendVoiceTask(
                            mContext,
                            mLimSDK,
                            mMsgPageHelper,
                            mDataSourceLocator,
                            imMsg,
                            traceId = coroutineContext.readTraceId()
                        )
                    }
                    else -> {
                        MsgSendSeqTask(
                            mLimSDK,
                            mMsgPageHelper,
                            mDataSourceLocator,
                            imMsg,
                            seqOrder,
                            progressLatch,
                            traceId = coroutineContext.readTraceId()
                        )
                    }
                }
                val result =
                    mIMTaskDispatcher.dispatchWithResult(taskDispatcher)
                // The progress flow keyed by the message's local nonce is dropped once the
                // dispatcher returns, for both success and failure.
                ProgressManager.removeProgressFlow(imMsg.local_nonce.toString())
                if (result.isFailure) {
                    // A failure without an exception still throws IMRuntimeError, so the catch
                    // block marks the message Failed.
                    throw result.exceptionOrNull() ?: IMRuntimeError
                } else {
                    trySend(result.getOrDefault(imMsg))
                }
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "msgSendingFlow >>> error!", e)
                // The same message object emitted first is changed and emitted again, so it
                // carries Failed from here on.
                imMsg.local_status = IMMessageStatus.Failed // 发送失败！
                trySend(imMsg)
            } finally {
                // The flag is set before the map entry is removed, so the apply block can tell
                // that the send has already ended.
                sendEnded.set(true)
                mSendingFLowMap.remove(sendingKey(imMsg.uniqueKey))
            }
        }
    }.shareIn(
        mIMTaskDispatcher.coroutineScope(),
        SharingStarted.Eagerly,
        1
    ).apply {
        // Registers the shared flow under the message key so queryMsgSendingFlow can return it
        // while the send is running. The finally block above, or the check below when the send
        // has already ended, removes the entry.
        mSendingFLowMap[sendingKey(imMsg.uniqueKey)] = this
        if (sendEnded.get()) {
            mSendingFLowMap.remove(sendingKey(imMsg.uniqueKey))
        }
    }
    }

    /**
     * Example: convType 1, convId 42 and localMsgIndex 7 give the key "1_42_7".
     */
    private fun sendingKey(key: MsgUniqueKey) =
        "${key.convType}_${key.convId}_${key.localMsgIndex}"
}
