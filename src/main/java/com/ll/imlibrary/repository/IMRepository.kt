/*
 * Declares the conversation and message contract: Flows for the conversation list, single
 * conversations and unread counts; suspend setters that answer with Result; and calls to send,
 * resend, revoke and pull messages. Conversations are addressed by ConvUniqueKey or by convId with
 * LIMConvType, and messages by MsgUniqueKey. The deprecated text and image senders point to the
 * channel from buildSendChannel.
 */
package com.ll.imlibrary.repository

import android.net.Uri
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.model.ImgSendData
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgPullParams
import com.ll.imlibrary.model.MsgSendResult
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import kotlinx.coroutines.flow.Flow

interface IMRepository {

    /**
     * 更新聊天内容
     */
    suspend fun updateLocalMsgAndPublish(
        msgUniqueKey: MsgUniqueKey,
        msgContent: MessageContent,
        fromPush: Boolean = false, //是否是 server push
    ): Result<IMMsg>

    /**
     * Each emission is the full list of conversations, not a single change.
     */
    val convListFlow: Flow<List<IMConversation>>

    /**
     * Non-suspending; null when the conversation is not stored locally.
     */
    fun getConversationById(convUniqueKey: ConvUniqueKey): IMConversation?

    //指定会话的消息
    fun queryMsgSendingFlow(msgUniqueKey: MsgUniqueKey): Flow<IMMsg>?

    //拉取一页消息
    suspend fun pullMsgList(msgPullParams: MsgPullParams): Result<List<IMMsg>>


    /**
     * The hide, pin, mute and delete setters share one shape: a Boolean both sets and clears the
     * flag, and only success or failure comes back.
     */
    suspend fun setConvHide(
        convId: Long,
        convType: LIMConvType,
        hide: Boolean,
    ): Result<Unit>


    /**
     * Not suspend, so it must answer at once on the calling thread.
     */
    fun isMute(convUniqueKey: ConvUniqueKey): Boolean


    suspend fun setConvPin(
        convId: Long,
        convType: LIMConvType,
        pin: Boolean,
    ): Result<Unit>


    suspend fun setConvMute(
        convId: Long,
        convType: LIMConvType,
        mute: Boolean,
    ): Result<Unit>

    suspend fun setConvDeleted(
        convId: Long,
        convType: LIMConvType,
        deleted: Boolean,
    ): Result<Unit>


    /**
     * Takes no flag, unlike setConvDeleted, so it can only delete and never restore.
     */
    suspend fun setConvSnapshotDeleted(
        convId: Long,
        convType: LIMConvType,
    ): Result<Unit>


    suspend fun reportMessage(message: MsgUniqueKey): Result<String>


    /**
     * fromPush defaults to false here too, and the resulting IMMsg comes back in Result.
     */
    suspend fun revokeMessage(
        msgUniqueKey: MsgUniqueKey,
        msgExtra: LIMMsgExtra? = null,
        fromPush: Boolean = false
    ): Result<IMMsg>


    /**
     * Binds one sender to a list of conversations.
     */
    fun buildSendChannel(
        senderId: Long,
        senderName: String,
        convUniqueKeys: List<ConvUniqueKey>,
    ): IMSendChannel


    /**
     * 发送文本消息
     */
    @Deprecated("use IMSendChannel instead")
    fun sendTextMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        content: String,
    ): Flow<IMMsg>

    /**
     * 发送语音消息
     */
    fun sendVoiceMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        fileURI: Uri,
        duration: Long,
    ): Flow<IMMsg>


    /**
     * 插入本地消息
     */
    suspend fun sendLocalMsgAndPublish(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        msgType: LIMMsgContentType,
        msgContent: MessageContent,
    ): Flow<IMMsg>

    /**
     * Returns a single MsgSendResult instead of a Flow; the multi-image variant returns one per
     * ImgSendData.
     */
    @Deprecated("use IMSendChannel instead")
    suspend fun sendImageMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        imgSendData: ImgSendData,
    ): MsgSendResult

    @Deprecated("use IMSendChannel instead")
    suspend fun sendMultiImageMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        imageList: List<ImgSendData>,
    ): List<MsgSendResult>

    /**
     * 消息状态重新发送
     * @param msgUniqueKey: 要重发的消息的唯一key
     */
    fun resendMessage(
        convUniqueKey: ConvUniqueKey,
        senderId: Long,
        senderName: String,
        msgUniqueKey: MsgUniqueKey,
    ): Flow<IMMsg>

    //显示未读消息数目
    fun getConvUnreadCountFlow(excludeConv: ConvUniqueKey? = null): Flow<Int>

    /**
     * Takes the same kind of Int flag that cleanConvFlags accepts.
     */
    fun getFlagConvCountFlow(flag: Int): Flow<Int>

    suspend fun cleanUnreadAndMarkLastRead(
        convUniqueKey: ConvUniqueKey,
        lastReadMsgId: Long, //直接最后当前会话的最后一条消息
    ): Result<Unit>

    //获取指定类型会话总未读消息数

    fun getTotalUnreadCountByConvTypes(convTypes: List<LIMConvType>): Flow<Int>


    /**
     * The nullable element lets this flow emit null for a missing conversation, in the same way
     * that getConversationById returns null.
     */
    fun getConvFlow(convUniqueKey: ConvUniqueKey): Flow<IMConversation?>

    suspend fun cleanConvFlags(
        convUniqueKey: ConvUniqueKey,
        flags: Int,
    ): Result<Unit>
}
