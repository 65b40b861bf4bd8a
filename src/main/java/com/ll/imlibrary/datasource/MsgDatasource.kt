/*
 * Declares the per-conversation message store: single lookups, page loads that start from a given
 * message, and suspending writes.
 */
package com.ll.imlibrary.datasource

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.model.MsgPullParams

/**
 * Local store of one user's messages; the *WithPageInfo writes keep the page segments in step.
 */
interface MsgDatasource {
    /**
     * Takes no conversation key; MsgRepositoryImpl reaches it through a data source looked up with
     * conversation id 0 and Unknown type.
     */
    fun markSendingMsgFailed()

    fun queryTopMsgId(convUniqueKey: ConvUniqueKey, limit: Int): Long

    fun loadMsg(msgUniqueKey: MsgUniqueKey): IMMsg?

    suspend fun loadListFromSpecifyMsg(msgPullParams: MsgPullParams, requestSize: Int, includeStart: Boolean = false): List<IMMsg>

    suspend fun persistConvMsgsWithPageInfo(convUniqueKey: ConvUniqueKey, msgList: List<IMMsg>): List<IMMsg>

    suspend fun persistMsgWithPageInfo(convUniqueKey: ConvUniqueKey, imMsg: IMMsg): Boolean

    suspend fun updateMsgByLocalIndexWithPageInfo(convUniqueKey: ConvUniqueKey, imMsg: IMMsg, localIndex: Long): Boolean

    suspend fun deleteLocalMsgWithPageInfo(convUniqueKey: ConvUniqueKey, imMsg: IMMsg): Boolean

    /**
     * Takes a message index rather than an IMMsg or MsgUniqueKey, unlike the other writes.
     */
    suspend fun cleanMsgAndBefore(convUniqueKey: ConvUniqueKey, msgIndex: Long): Boolean
}
