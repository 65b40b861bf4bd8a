/*
 * Declares the message and conversation store contract: pulling conversation messages, diffing the
 * conversation list, creating and clearing local conversations, updating unread counts and kick
 * state, and resetting sending messages to failed. Most operations suspend, but pullConvMsgList,
 * getConvList and resetSendingMessageStatusFailed are plain calls.
 */
package com.ll.imlibrary.repository.internal

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.ConvListDiffResult
import com.ll.imlibrary.model.ConvUnread
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.MsgPullParams

/**
 * Only some members report failure through Result. updateConvUnread and cleanAllLocalConvs return
 * nothing, and pullConvMsgList gives no result, while pullConvMsgListWithResult returns the pulled
 * messages. createLocalConv needs baseMsgId and lastMsgId; name and avatar default to null and
 * flags to 0.
 */
interface MsgRepository {

    /**
     * 拉取会话消息列表
     */
    fun pullConvMsgList(pullParams: MsgPullParams)

    /**
     * 对比会话列表并返回差异结果
     */
    suspend fun diffConvListWithResult(): Result<ConvListDiffResult>

    /**
     * 设置会话kick状态
     */
    suspend fun setConvKicked(convId: Long, convType: LIMConvType, kicked: Boolean): Result<Unit>

    /**
     * 批量更新会话未读数
     */
    suspend fun updateConvUnread(convUnreadList: List<ConvUnread>)

    /**
     * 创建本地会话
     */
    suspend fun createLocalConv(
        convUniqueKey: ConvUniqueKey,
        name: String? = null, avatar: String? = null,
        baseMsgId: Long, lastMsgId: Long, flags: Int = 0
    ): Result<IMConversation>

    /**
     * 删除本地所有会话列表
     */
    suspend fun cleanAllLocalConvs()

    /**
     * 获取会话列表
     */
    fun getConvList():List<IMConversation>

    /**
     * 拉取会话消息列表并返回结果
     */
    suspend fun pullConvMsgListWithResult(pullParams: MsgPullParams): Result<List<IMMsg>>

    /**
     * 根据推送拉取会话消息列表
     */
    suspend fun pullConvMsgListFromPush(
        convUniqueKey: ConvUniqueKey,
        lastMsg: IMMsg
    ): Result<List<IMMsg>>

    /**
     * 将发送中的消息状态重置为发送失败
     */
    fun resetSendingMessageStatusFailed()
}
