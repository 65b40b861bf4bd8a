/*
 * Sends each message to every conversation key in turn and keeps, per conversation, an ordered
 * record of the send results. All send methods go through enqueueSendTask, whose coroutine Mutex
 * keeps sends from interleaving, and one sequence counter is shared across all conversations. The
 * result deques are guarded separately by the instance monitor, so last and toList can read
 * without waiting on the Mutex. Each send method returns the channel, so calls can be chained.
 */
package com.ll.imlibrary.repository

import com.ll.imlibrary.IMMsgEvent
import com.ll.imlibrary.IMMsgSendEvent
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.CustomMessageText
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.model.ImgSendData
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgSendResult
import com.ll.imlibrary.repository.internal.MsgSendHelper
import com.ll.imlibrary.repository.task.SeqCountLatch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class IMSendChannel internal constructor(
    private val senderId: Long,
    private val senderName: String,
    private val convKeys: List<ConvUniqueKey>,
    private val msgSendHelper: MsgSendHelper,
    private val mMsgEventFlow: MutableSharedFlow<IMMsgEvent>
) {
    /**
     * Deques are created lazily by getSendList, and the map keeps them in insertion order.
     */
    private val mConvSendMap = LinkedHashMap<ConvUniqueKey, ArrayDeque<MsgSendResult>>(convKeys.size)
    /**
     * Starts at -1 so the first pre-increment yields 0. With two keys, the first send uses 0 and 1
     * and the second uses 2 and 3.
     */
    private var mNextSeqOrder = -1
    /**
     * A single latch is shared by every send through this channel and handed to each helper call.
     */
    private val mProgressLatch = SeqCountLatch()
    /**
     * A Mutex is used here instead of the monitor because the send block suspends while the lock
     * is held.
     */
    private val mLock = Mutex()

    @Synchronized
    fun last(convUniqueKey: ConvUniqueKey): MsgSendResult? {
        val sendList = getSendList(convUniqueKey)
        if (sendList.isEmpty()) return null
        return sendList.last()
    }

    @Synchronized
    fun toList(convUniqueKey: ConvUniqueKey): List<MsgSendResult> {
        // Returns a copy, so later sends do not change the list the caller holds.
        return getSendList(convUniqueKey).toList()
    }

    suspend fun sendText(content: String): IMSendChannel {
        enqueueSendTask { key, seq, latch ->
            val result = msgSendHelper.sendTextMessage(
                key,
                senderId,
                senderName,
                content,
                seq,
                latch
            )
            // tryEmit does not suspend, and its Boolean result is not checked.
            mMsgEventFlow.tryEmit(IMMsgSendEvent(key, result.msgFlow))
            result
        }
        return this
    }

    suspend fun sendImage(image: ImgSendData): IMSendChannel {
        enqueueSendTask { key, seq, latch ->
            val result = msgSendHelper.sendImageMessage(
                key,
                senderId,
                senderName,
                image,
                seq,
                latch
            )
            mMsgEventFlow.tryEmit(IMMsgSendEvent(key, result.msgFlow))
            result
        }
        return this
    }

    suspend fun sendCustomMessage(text: CustomMessageText): IMSendChannel {
        enqueueSendTask { key, seq, latch ->
            val result = msgSendHelper.sendCustomMsg(
                key,
                senderId,
                senderName,
                text,
                seq,
                latch
            )
            mMsgEventFlow.tryEmit(IMMsgSendEvent(key, result.msgFlow))
            result
        }
        return this
    }

    suspend fun sendLocalMessage(
        msgType: LIMMsgContentType,
        msgContent: MessageContent
    ): IMSendChannel {
        // Unlike the other three send methods, this one emits no send event on the flow.
        enqueueSendTask { key, seq, latch ->
            msgSendHelper.sendLocalMsg(
                key,
                senderId,
                senderName,
                msgType,
                msgContent,
                seq,
                latch
            )
        }
        return this
    }

    /**
     * Runs the send block once per conversation under the lock, each with the next sequence order.
     */
    private suspend fun enqueueSendTask(
        sendBlock: suspend (
            convUniqueKey: ConvUniqueKey,
            seqOrder: Int,
            progressLatch: SeqCountLatch
        ) -> MsgSendResult
    ) {
        mLock.withLock {
            for (convUniqueKey in convKeys) {
                val result = sendBlock.invoke(
                    convUniqueKey,
                    ++mNextSeqOrder,
                    mProgressLatch
                )
                // Taking the monitor here is needed because readers synchronize on this instance,
                // not on the Mutex.
                synchronized(this) { getSendList(convUniqueKey).addLast(result) }
            }
        }
    }

    /**
     * This method takes no lock of its own, so every caller must already hold the instance
     * monitor.
     */
    private fun getSendList(convUniqueKey: ConvUniqueKey): ArrayDeque<MsgSendResult> {
        var result: ArrayDeque<MsgSendResult>? = mConvSendMap[convUniqueKey]
        if (result == null) {
            result = ArrayDeque()
            mConvSendMap[convUniqueKey] = result
        }
        return result
    }
}
