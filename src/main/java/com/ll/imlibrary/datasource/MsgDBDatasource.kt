/*
 * Stores and reads chat messages in a local SQL database and keeps per-conversation page
 * information from MessagePageHelper saved alongside them. Every write runs inside a
 * messageQueries transaction that ends by reading the helper's page info for the conversation and
 * writing it through convPageInfoQueries, so message rows and page rows are committed together.
 * Single-message reads choose a query by which key field is positive. Batch reads choose one of
 * four queries by pull direction and by whether the start message is included, then stop at
 * segment boundaries the helper reports. The database is obtained through mDBSupplier.get() at
 * each use rather than kept in a field.
 */
package com.ll.imlibrary.datasource

import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.avatar.platform.utils.Supplier
import com.ll.imlibrary.db.IMDatabase
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.db.entity.msgMapper
import com.ll.imlibrary.db.entity.toDBConvPageInfo
import com.ll.imlibrary.db.entity.toDBMsg
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams

/**
 * Implements MsgDatasource over IMDatabase; mMsgPageHelper supplies the segment checks used by
 * batch reads and the page info persisted after every write.
 */
class MsgDBDatasource(
    private val mMsgPageHelper: MessagePageHelper,
    private val mDBSupplier: Supplier<IMDatabase>,
) : MsgDatasource {

    /**
     * simpleName is nullable in Kotlin, so the literal keeps the log tag non-null.
     */
    private val TAG = MsgDBDatasource::class.simpleName ?: "MsgDBDatasource"

    /**
     * One statement covers every matching row, passing the Failed value first and the Sending
     * value second as updateMsgStatusByStatus expects.
     */
    override fun markSendingMsgFailed() {
        mDBSupplier.get().messageQueries.updateMsgStatusByStatus(IMMessageStatus.Failed.value, IMMessageStatus.Sending.value)
    }

    /**
     * Returns 0 without a second query when the conversation holds no more than limit messages,
     * e.g. limit 20 with 15 stored messages gives 0. A null result from the second query also
     * becomes 0, so callers must read 0 as "none".
     */
    override fun queryTopMsgId(convUniqueKey: ConvUniqueKey, limit: Int): Long {
        val convMsgCount =
            mDBSupplier.get().messageQueries.queryConvMsgCount(convUniqueKey.convId, convUniqueKey.convType.value).executeAsOne()
        if (limit.toLong() >= convMsgCount) {
            return 0
        }
        return mDBSupplier.get().messageQueries.queryTopMsgId(convUniqueKey.convId, convUniqueKey.convType.value, limit.toLong())
            .executeAsOneOrNull() ?: 0
    }

    /**
     * The local index wins over msgId: a key with localMsgIndex 3 and msgId 88 is looked up by
     * index 3. With msgId 88 and index 0 it is looked up by msgId, and when both are 0 or negative
     * no query runs and null is returned.
     */
    override fun loadMsg(msgUniqueKey: MsgUniqueKey): IMMsg? {
        if (msgUniqueKey.localMsgIndex > 0) {
            return mDBSupplier.get().messageQueries.findByLocalMsgIndex(
                msgUniqueKey.convId,
                msgUniqueKey.convType.value,
                msgUniqueKey.localMsgIndex,
                msgMapper
            ).executeAsOneOrNull()
        }
        if (msgUniqueKey.msgId > 0) {
            return mDBSupplier.get().messageQueries.findByMsgId(
                msgUniqueKey.convId,
                msgUniqueKey.convType.value,
                msgUniqueKey.msgId,
                msgMapper
            ).executeAsOneOrNull()
        }
        return null
    }

    override suspend fun loadListFromSpecifyMsg(
        msgPullParams: MsgPullParams,
        requestSize: Int,
        includeStart: Boolean
    ): List<IMMsg> = withChildTrace("im.database", "loadListFromSpecifyMsg") {

        val convUniqueKey = msgPullParams.convUniqueKey
        val specifyMsgKey = msgPullParams.startMsgKey
        LoggerUtil.debug(
            TAG,
            "loadListFromSpecifyMsg >>> convUniqueKey=${msgPullParams.convUniqueKey}, msgKey=${specifyMsgKey}, includeStart=$includeStart"
        )
        // Throws IllegalArgumentException after the log line when no start key is given; every
        // later query depends on its localMsgIndex.
        requireNotNull(specifyMsgKey) {
            "Specify msg invalid!"
        }
        // includeStart selects the WithSpecify variants, and direction selects latest versus
        // history. Any direction other than Latest takes the history query. All four queries are
        // keyed on the start key's localMsgIndex, never its msgId.
        val dbMsgList = if (includeStart) {
            if (msgPullParams.direction == MsgPullDirection.Latest) {
                mDBSupplier.get().messageQueries.queryLatestMsgWithSpecify(
                    convUniqueKey.convId,
                    convUniqueKey.convType.value,
                    specifyMsgKey.localMsgIndex,
                    requestSize.toLong(),
                    msgMapper
                )
            } else {
                mDBSupplier.get().messageQueries.queryHistoryMsgWithSpecify(
                    convUniqueKey.convId,
                    convUniqueKey.convType.value,
                    specifyMsgKey.localMsgIndex,
                    requestSize.toLong(),
                    msgMapper
                )
            }
        } else {
            if (msgPullParams.direction == MsgPullDirection.Latest) {
                mDBSupplier.get().messageQueries.queryLatestMsg(
                    convUniqueKey.convId,
                    convUniqueKey.convType.value,
                    specifyMsgKey.localMsgIndex,
                    requestSize.toLong(),
                    msgMapper
                )
            } else {
                mDBSupplier.get().messageQueries.queryHistoryMsg(
                    convUniqueKey.convId,
                    convUniqueKey.convType.value,
                    specifyMsgKey.localMsgIndex,
                    requestSize.toLong(),
                    msgMapper
                )
            }
        }.executeAsList()
        // Each row is added before the boundary check, so the boundary message itself is kept. For
        // example, if 20 rows are requested and the 5th is a segment head, History returns 5
        // messages.
        val dbList = arrayListOf<IMMsg>()
        for (msg in dbMsgList) {
            dbList.add(msg)
            // History reads stop at a segment head and Latest reads stop at a segment tail; other
            // directions read every row.
            if (msgPullParams.direction == MsgPullDirection.History) {
                val msgUniqueKey = msg.uniqueKey
                if (mMsgPageHelper.isMsgSegmentHead(convUniqueKey, msgUniqueKey)) {
                    //到达分段边界，停止读取
                    break
                }
            }
            if (msgPullParams.direction == MsgPullDirection.Latest) {
                val msgUniqueKey = msg.uniqueKey
                if (mMsgPageHelper.isMsgSegmentTail(convUniqueKey, msgUniqueKey)) {
                    //到达分段边界，停止读取
                    break
                }
            }
        }
        // History results are returned in the reverse of query order. asReversed gives a view
        // backed by dbList, not a copy.
        if (msgPullParams.direction == MsgPullDirection.History) {
            dbList.asReversed()
        } else {
            dbList
        }
    }

    /**
     * Mutates the passed messages and returns only those with no matching stored row. A positive
     * msg_id takes precedence over local_msg_index for matching, and a message with neither
     * positive is always treated as new. The page info is written once, after the loop, inside the
     * same transaction.
     */
    override suspend fun persistConvMsgsWithPageInfo(convUniqueKey: ConvUniqueKey, msgList: List<IMMsg>): List<IMMsg> {
        LoggerUtil.debug(TAG, "persistConvMessages >>> convUniqueKey=$convUniqueKey")
        val newMsgList = mutableListOf<IMMsg>()
        mDBSupplier.get().messageQueries.transaction {
            msgList.forEach { msg ->
                val dbMsg = if (msg.msg_id > 0) {
                    // With a positive nonce the lookup matches on msg_id or local_nonce, so a
                    // stored copy that can only be found by its nonce still counts as a duplicate.
                    if (msg.local_nonce > 0 ) {
                        //如果带有本地noOnce，需要校验重复
                         mDBSupplier.get().messageQueries.findByMsgIdOrNonce(
                            convUniqueKey.convId,
                            convUniqueKey.convType.value,
                            msg.msg_id,
                            msg.local_nonce,
                            msgMapper
                        ).executeAsOneOrNull()
                    } else {
                        mDBSupplier.get().messageQueries.findByMsgId(
                            convUniqueKey.convId,
                            convUniqueKey.convType.value,
                            msg.msg_id,
                            msgMapper
                        ).executeAsOneOrNull()
                    }
                } else if (msg.local_msg_index > 0) {
                    mDBSupplier.get().messageQueries.findByLocalMsgIndex(
                        convUniqueKey.convId,
                        convUniqueKey.convType.value,
                        msg.local_msg_index,
                        msgMapper
                    ).executeAsOneOrNull()
                } else {
                    null
                }
                if (null != dbMsg) {
                    // The stored local index overwrites the incoming one, so the upsert and the
                    // later tryStepTailMsgIndex call use the index already stored. Nonce and
                    // sender name are copied only when the incoming message lacks them.
                    msg.local_msg_index = dbMsg.local_msg_index
                    if (msg.local_nonce == 0L) {
                        msg.local_nonce = dbMsg.local_nonce
                    }
                    if (msg.local_sender_name == null) {
                        msg.local_sender_name = dbMsg.local_sender_name
                    }
                    //更新DB
                    mDBSupplier.get().messageQueries.insertOrUpdate(msg.toDBMsg())
                } else {
                    //插入DB
                    mDBSupplier.get().messageQueries.insertOrUpdate(msg.toDBMsg())
                    // Only messages with no match end up in the returned list, even though both
                    // branches write the same way.
                    newMsgList.add(msg)
                }
                //消息保存后更新页面信息
                mMsgPageHelper.tryStepTailMsgIndex(convUniqueKey, msg.local_msg_index)
            }
            // Read after every tryStepTailMsgIndex call in the loop, so the saved page info
            // includes each step.
            val pageInfo = mMsgPageHelper.getPageInfo(convUniqueKey)
            mDBSupplier.get().convPageInfoQueries.addOrUpdatePageInfo(pageInfo.toDBConvPageInfo())
        }
        return newMsgList
    }

    /**
     * Returns true on every path; a failure inside the transaction surfaces as an exception rather
     * than false.
     */
    override suspend fun persistMsgWithPageInfo(convUniqueKey: ConvUniqueKey, imMsg: IMMsg): Boolean {
        LoggerUtil.debug(TAG, "persistMsgWithPageInfo >>> convUniqueKey=$convUniqueKey， msg=${imMsg.uniqueKey}")
        mDBSupplier.get().messageQueries.transaction {
            mDBSupplier.get().messageQueries.insertOrUpdate(imMsg.toDBMsg())
            //消息保存后更新页面信息
            val pageInfo = mMsgPageHelper.getPageInfo(convUniqueKey)
            mDBSupplier.get().convPageInfoQueries.addOrUpdatePageInfo(pageInfo.toDBConvPageInfo())
        }
        return true
    }

    override suspend fun updateMsgByLocalIndexWithPageInfo(convUniqueKey: ConvUniqueKey, imMsg: IMMsg, localIndex: Long): Boolean {
        LoggerUtil.debug(
            TAG,
            "updateMsgByLocalIndexWithPageInfo >>> convUniqueKey=$convUniqueKey， msg=${imMsg.uniqueKey}, localIndex=$localIndex"
        )
        mDBSupplier.get().messageQueries.transaction {
            // When the message now carries a different index, the row at the old localIndex is
            // removed before the upsert, so the message moves rather than being duplicated.
            // deleteLocalMsg receives only the index, not the conversation key.
            if (localIndex != imMsg.local_msg_index) {
                mDBSupplier.get().messageQueries.deleteLocalMsg(localIndex)
            }
            mDBSupplier.get().messageQueries.insertOrUpdate(imMsg.toDBMsg())
            //消息保存后更新页面信息
            val pageInfo = mMsgPageHelper.getPageInfo(convUniqueKey)
            mDBSupplier.get().convPageInfoQueries.addOrUpdatePageInfo(pageInfo.toDBConvPageInfo())
        }
        return true
    }

    override suspend fun deleteLocalMsgWithPageInfo(convUniqueKey: ConvUniqueKey, imMsg: IMMsg): Boolean {
        LoggerUtil.debug(TAG, "deleteMsgWithPageInfo >>> convUniqueKey=$convUniqueKey， msg=${imMsg.uniqueKey}")
        mDBSupplier.get().messageQueries.transaction {
            // The row is chosen by the message's local_msg_index alone; its msg_id plays no part
            // in the delete.
            mDBSupplier.get().messageQueries.deleteLocalMsg(imMsg.local_msg_index)
            //消息删除后更新页面信息
            val pageInfo = mMsgPageHelper.getPageInfo(convUniqueKey)
            mDBSupplier.get().convPageInfoQueries.addOrUpdatePageInfo(pageInfo.toDBConvPageInfo())
        }
        return true
    }

    override suspend fun cleanMsgAndBefore(convUniqueKey: ConvUniqueKey, msgIndex: Long): Boolean {
        LoggerUtil.debug(TAG, "deleteMsgWithPageInfo >>> convUniqueKey=$convUniqueKey， msgIndex=$msgIndex")
        mDBSupplier.get().messageQueries.transaction {
            // msgIndex is passed with the conversation key. The page info saved afterwards is
            // whatever the helper currently holds, since this method does not change it.
            mDBSupplier.get().messageQueries.deleteConvMsgAndBefores(convUniqueKey.convId, convUniqueKey.convType.value, msgIndex)
            //更新页面信息
            val pageInfo = mMsgPageHelper.getPageInfo(convUniqueKey)
            mDBSupplier.get().convPageInfoQueries.addOrUpdatePageInfo(pageInfo.toDBConvPageInfo())
        }
        return true
    }
}
