/*
 * Keeps per-conversation paging state in memory: one map holds each conversation's IMConvPageInfo
 * (its list of server message-id segments plus head and tail local indexes), and another holds its
 * ConvLastInfo (last message, unread count, last read id, draft). initConvPageInfo loads both maps
 * from the database tables and stores the database, scope and dispatcher; destroy and the clean
 * methods empty them again. Queries and updates then go through getOrCreateMessagePageInfo, so
 * looking up an unknown conversation creates an empty page info entry for it. Every public entry
 * point except destroy and cleanAllConvPageInfo first calls checkParams, which throws
 * IllegalArgumentException when convId is not positive.
 */
package com.ll.imlibrary.db

import co.touchlab.stately.isolate.IsolateState
import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConvPageInfo
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.db.entity.convMapper
import com.ll.imlibrary.db.entity.convPageInfoMapper
import com.ll.imlibrary.model.ConvLastInfo
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgSegment
import com.ll.imlibrary.utils.isLastMsgNewerOrEqualTo
import com.ll.imlibrary.utils.toConvLastInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class MessagePageHelper {
    /**
     * Used as the log tag and inside the checkParams exception message; the literal is only used
     * when simpleName returns null.
     */
    private val TAG = this::class.simpleName?:"MessagePageHelper"

    /**
     * Filled by initConvPageInfo and filled lazily by getOrCreateMessagePageInfo; callers receive
     * and mutate the stored IMConvPageInfo objects directly.
     */
    internal val mPageInfoMap: HashMap<ConvUniqueKey, IMConvPageInfo> = HashMap()
    /**
     * Values are nullable because compareAndSetConvLastInfo may store null for a key, which
     * getConvLastInfo then reports the same as an absent key.
     */
    internal val mConvLastInfoMap: HashMap<ConvUniqueKey, ConvLastInfo?> = HashMap()
    /**
     * These three are assigned in initConvPageInfo and reset to null by destroy.
     */
    internal var mIMDatabase: IMDatabase? = null
    internal var mCoroutineScope: CoroutineScope? = null
    internal var mCoroutineDispatcher: CoroutineDispatcher? = null

    /**
     * Wraps this helper in a stately IsolateState; the shown code uses its access block only in
     * initConvPageInfo.
     */
    private val mAccessLock = IsolateState { this }

    /**
     * 判断是否是分片段的头部
     */
    fun isMsgSegmentHead(uniqueKey: ConvUniqueKey, msgUniqueKey: MsgUniqueKey): Boolean {
        checkParams(uniqueKey)
        val msgId = msgUniqueKey.msgId
        // Non-positive ids are answered before the page info lookup, so they never create a map
        // entry.
        if (msgId <= 0) {
            return false
        }
        val pageInfo = getOrCreateMessagePageInfo(uniqueKey)
        val msgSegments: List<MsgSegment> = pageInfo.msgSegments
        // Linear scan; a match on any segment's head counts, not only the first segment's.
        for (msgSegment in msgSegments) {
            if (msgSegment.headMsgId == msgId) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否是分片段的尾部
     */
    fun isMsgSegmentTail(uniqueKey: ConvUniqueKey, msgUniqueKey: MsgUniqueKey): Boolean {
        checkParams(uniqueKey)
        val msgId = msgUniqueKey.msgId
        if (msgId <= 0) {
            return false
        }
        val pageInfo = getOrCreateMessagePageInfo(uniqueKey)
        val msgSegments: List<MsgSegment> = pageInfo.msgSegments
        for (msgSegment in msgSegments) {
            if (msgSegment.tailMsgId == msgId) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否到达消息最新
     */
    fun isMsgReachTail(convUniqueKey: ConvUniqueKey, msgLocalIndex: Long): Boolean {
        checkParams(convUniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(convUniqueKey)
        // Exact equality only: an index past the stored tail does not count as reaching it.
        return msgLocalIndex == pageInfo.tailMsgLocalIndex
    }

    /**
     * 判断是否到达会话的第一条消息
     * @param convUniqueKey  会话ID和类型
     * @param msgLocalIndex 消息的当地索引 {@link IMMsg.toLocalMsgIndex}
     */
    fun isMsgReachHead(convUniqueKey: ConvUniqueKey, msgLocalIndex: Long): Boolean {
        checkParams(convUniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(convUniqueKey)
        return msgLocalIndex == pageInfo.headMsgLocalIndex
    }

    /**
     * 获取会话最后的有效消息id
     * @param convUniqueKey
     * @return Long 消息ID
     */
    fun getConvLastValidMsgId(convUniqueKey: ConvUniqueKey): Long {
        checkParams(convUniqueKey)
        val convLastInfo = getConvLastInfo(convUniqueKey)
        // The id part comes from the composite local index, not from the msgId field, and a
        // missing entry passes index 0.
        val localMsgIndex = convLastInfo?.msgLocalIndex ?: 0L
        return IMMsg.getMsgIndexId(localMsgIndex)
    }

    internal fun destroy() {
        mPageInfoMap.clear()
        mConvLastInfoMap.clear()
        mIMDatabase = null
        mCoroutineScope = null
        mCoroutineDispatcher = null
    }

    internal suspend fun initConvPageInfo(
        database: IMDatabase,
        coroutineScope: CoroutineScope,
        coroutineDispatcher: CoroutineDispatcher,
    ) = withChildTrace("im.database", "initConvPageInfo") {
        // The field assignments and both map loads happen inside one access block.
        mAccessLock.access {
            mIMDatabase = database
            mCoroutineScope = coroutineScope
            mCoroutineDispatcher = coroutineDispatcher

            // Only the page info map is cleared; mConvLastInfoMap is overwritten key by key, so
            // entries for conversations absent from the table survive a reload.
            mPageInfoMap.clear()
            val allPageInfos = database.convPageInfoQueries.loadPageInfoList(convPageInfoMapper).executeAsList()
            for (pageInfo in allPageInfos) {
                // The map key is rebuilt from the stored conv_id and the parsed conv_type, so it
                // matches keys that callers build from the same pair.
                val uniqueKey = ConvUniqueKey(pageInfo.conv_id, LIMConvType.parseValue(pageInfo.conv_type))
                mPageInfoMap[uniqueKey] = pageInfo
            }

            val allConvLastInfo = database.conversationQueries.getAllConversations(convMapper).executeAsList()
            for (lastInfo in allConvLastInfo) {
                val uniqueKey = ConvUniqueKey(lastInfo.conv_id, LIMConvType.parseValue(lastInfo.conv_type))
                // draftText is not passed here, so any draft kept in memory for this key is
                // replaced by the constructor default.
                mConvLastInfoMap[uniqueKey] = ConvLastInfo(
                    msgId = lastInfo.last_msg_id,
                    msgLocalIndex = lastInfo.last_msg_index,
                    msgContent = lastInfo.last_msg_content,
                    msgContentType = LIMMsgContentType.parseValue(lastInfo.last_msg_content_type),
                    msgTimestamp = lastInfo.last_msg_ts,
                    msgExtra = lastInfo.ext_content,
                    senderId = lastInfo.last_sender_id,
                    senderName = lastInfo.last_sender_name,
                    unreadCount = lastInfo.unread_count,
                    lastReadMsgId = lastInfo.last_read_msg_id,
                )
            }
        }
    }


    @Synchronized
    internal fun getMsgSegment(uniqueKey: ConvUniqueKey, msgId: Long): MsgSegment? {
        checkParams(uniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(uniqueKey)
        val msgSegments: List<MsgSegment> = pageInfo.msgSegments
        for (msgSegment in msgSegments) {
            // Returns the first segment, in list order, whose isIncludeMsgId holds, or null when
            // none does.
            if (msgSegment.isIncludeMsgId(msgId)) {
                return msgSegment
            }
        }
        return null
    }

    @Synchronized
    internal fun getMsgPreSegment(uniqueKey: ConvUniqueKey, msgId: Long): MsgSegment? {
        checkParams(uniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(uniqueKey)
        val msgSegments: List<MsgSegment> = pageInfo.msgSegments
        // Scans from the end, so the highest-placed segment for which isBeforeMsgId holds is
        // returned.
        for (i in msgSegments.indices.reversed()) {
            val msgSegment = msgSegments[i]
            if (msgSegment.isBeforeMsgId(msgId)) {
                return msgSegment
            }
        }
        return null
    }

    @Synchronized
    internal fun getMsgNextSegment(uniqueKey: ConvUniqueKey, msgId: Long): MsgSegment? {
        checkParams(uniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(uniqueKey)
        val msgSegments = pageInfo.msgSegments
        // Scans from the front and returns the first segment for which isAfterMsgId holds.
        for (msgSegment in msgSegments) {
            if (msgSegment.isAfterMsgId(msgId)) {
                return msgSegment
            }
        }
        return null
    }

    internal fun getLastMsgSegmentTail(uniqueKey: ConvUniqueKey): Long {
        checkParams(uniqueKey)
        val msgSegments = getOrCreateMessagePageInfo(uniqueKey).msgSegments
        // Reads the last list element; an empty list yields 0.
        if (msgSegments.size > 0) {
            return msgSegments[msgSegments.size - 1].tailMsgId
        }
        return 0
    }

    @Synchronized
    internal fun removeSegmentsBeforeMsg(uniqueKey: ConvUniqueKey, msgId: Long): List<MsgSegment> {
        checkParams(uniqueKey)
        val msgSegments = getOrCreateMessagePageInfo(uniqueKey).msgSegments
        val removeList: MutableList<MsgSegment> = ArrayList()
        // The clear below drops by count from the front, so it removes exactly the matched
        // segments only when they form a prefix of the list, the order that addSegment maintains.
        for (msgSegment in msgSegments) {
            if (msgSegment.isBeforeMsgId(msgId)) {
                removeList.add(msgSegment)
            }
        }
        // The first removeList.size segments are dropped and the rest are kept. When every
        // segment is before msgId, the list is emptied and the returned list reports those
        // segments.
        if (removeList.isNotEmpty()) {
            msgSegments.subList(0, removeList.size).clear()
        }
        return removeList
    }

    @Synchronized
    internal fun addSegment(uniqueKey: ConvUniqueKey, headMessage: MsgUniqueKey, tailMessage: MsgUniqueKey) {
        checkParams(uniqueKey)
        // Both ids must be positive and head must not exceed tail; a single-message segment with
        // equal ids is allowed.
        if (headMessage.msgId <= 0 || tailMessage.msgId <= 0 || headMessage.msgId > tailMessage.msgId) {
            throw IllegalArgumentException(
                "Frag range message server id invalid! headMsgId=" +
                        headMessage.msgId + ", tailMsgId=" + tailMessage.msgId
            )
        }
        val msgSegment = MsgSegment(headMessage.msgId, tailMessage.msgId)
        val pageInfo = getOrCreateMessagePageInfo(uniqueKey)
        val msgSegments = pageInfo.msgSegments
        if (msgSegments.isEmpty()) {
            msgSegments.add(msgSegment)
            return
        }
        var insertPosition = 0
        // The merged list is built fresh and replaces the stored list at the end, rather than
        // editing the old list in place.
        val newSegments: MutableList<MsgSegment> = ArrayDeque()
        for (oldSegment in msgSegments) {
            // mergeWith widens msgSegment itself, so each later old segment is tested against the
            // already widened range, and every crossing old segment is dropped in favour of the
            // merged one.
            if (msgSegment.isCross(oldSegment)) {
                msgSegment.mergeWith(oldSegment)
            } else {
                newSegments.add(oldSegment)
                if (msgSegment.isAfter(oldSegment)) {
                    // insertPosition counts only kept segments that the new one is after. For
                    // example, with three old segments where the first is uncrossed and precedes,
                    // the second crosses and the third is uncrossed and not preceding, two
                    // segments are kept, insertPosition is 1, and the merged segment lands between
                    // them.
                    insertPosition++
                }
            }
        }
        newSegments.add(insertPosition, msgSegment)
        pageInfo.msgSegments = newSegments
    }

    @Synchronized
    internal fun compareAndSetReachHeadMsg(
        convUniqueKey: ConvUniqueKey, originMsgIndex: Long, targetMsgIndex: Long
    ): Boolean {
        checkParams(convUniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(convUniqueKey)
        // Compare-and-set on the head index: it is replaced only when it still equals
        // originMsgIndex, and the return value tells the caller whether it was.
        if (pageInfo.headMsgLocalIndex == originMsgIndex) {
            pageInfo.headMsgLocalIndex = targetMsgIndex
            return true
        }
        return false
    }

    @Synchronized
    internal fun compareAndSetReachTailMsg(
        convUniqueKey: ConvUniqueKey, originMsgIndex: Long, targetMsgIndex: Long
    ): Boolean {
        checkParams(convUniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(convUniqueKey)
        // Same compare-and-set as the head version, applied to the tail index.
        if (pageInfo.tailMsgLocalIndex == originMsgIndex) {
            pageInfo.tailMsgLocalIndex = targetMsgIndex
            return true
        }
        return false
    }

    @Synchronized
    internal fun compareAndSetConvLastInfo(convUniqueKey: ConvUniqueKey, originMsgIndex: Long, targetLastInfo: ConvLastInfo?) {
        checkParams(convUniqueKey)
        val currentInfo = mConvLastInfoMap[convUniqueKey]
        // The write happens when nothing is cached or when the cached index still equals
        // originMsgIndex. A null targetLastInfo stores null for the key. This method is
        // @Synchronized.
        if (currentInfo == null || currentInfo.msgLocalIndex == originMsgIndex) {
            // Only draftText carries over from the cached entry; unread count, last read id and
            // all other fields come from targetLastInfo.
            mConvLastInfoMap[convUniqueKey] = targetLastInfo?.copy(draftText = currentInfo?.draftText)
        }
    }

    @Synchronized
    internal fun setReachHeadMsgIndex(uniqueKey: ConvUniqueKey, headMsgIndex: Long) {
        checkParams(uniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(uniqueKey)
        // Unconditional overwrite, unlike the compare-and-set and the forward-only tail step.
        pageInfo.headMsgLocalIndex = headMsgIndex
    }

    @Synchronized
    internal fun tryStepTailMsgIndex(uniqueKey: ConvUniqueKey, tailMsgIndex: Long) {
        checkParams(uniqueKey)
        val pageInfo = getOrCreateMessagePageInfo(uniqueKey)
        // The tail index only moves forward; an equal or smaller index leaves it unchanged.
        if (tailMsgIndex > pageInfo.tailMsgLocalIndex) {
            pageInfo.tailMsgLocalIndex = tailMsgIndex
        }
    }

    @Synchronized
    internal fun trySyncConvLastInfo(
        uniqueKey: ConvUniqueKey, convLastInfo: ConvLastInfo, fromPush: Boolean = false
    ): Boolean {
        checkParams(uniqueKey)
        val mineLastInfo = mConvLastInfoMap[uniqueKey]
        // For a pushed update whose message already falls inside a known segment, nothing is
        // written and false is returned. The nested getMsgSegment call takes the same object
        // monitor, which is reentrant.
        if (fromPush && convLastInfo.msgId > 0 && getMsgSegment(uniqueKey, convLastInfo.msgId) != null) {
            return false
        }

        /**
         * 更新会话最新消息
         */
        if (mineLastInfo != null && !convLastInfo.isLastMsgNewerOrEqualTo(mineLastInfo)) {
            LoggerUtil.debug(
                TAG,
                "更新会话最新消息 >>> 失败！convLastInfo.msgLocalIndex=" +
                        IMMsg.getMsgIndexId(convLastInfo.msgLocalIndex) + "-" +
                        IMMsg.getMsgIndexOder(convLastInfo.msgLocalIndex) +
                        ", mineLastInfo.msgLocalIndex=" +
                        IMMsg.getMsgIndexId(mineLastInfo.msgLocalIndex) + "-" +
                        IMMsg.getMsgIndexOder(mineLastInfo.msgLocalIndex) +
                        ", convLastInfo.msgContent=" + convLastInfo.msgContent + " "
            )
            return false
        } else {
            LoggerUtil.debug(
                TAG,
                "更新会话最新消息 >>> 成功！convLastInfo.msgLocalIndex=" +
                        IMMsg.getMsgIndexId(convLastInfo.msgLocalIndex) + "-" +
                        IMMsg.getMsgIndexOder(convLastInfo.msgLocalIndex) +
                        ", mineLastInfo.msgLocalIndex=" +
                        IMMsg.getMsgIndexId(mineLastInfo?.msgLocalIndex ?: 0L) + "-" +
                        IMMsg.getMsgIndexOder(mineLastInfo?.msgLocalIndex ?: 0L) +
                        ", convLastInfo.msgContent=" + convLastInfo.msgContent
            )
        }

        // The incoming unread count and last read id are ignored: both keep the cached values, or
        // default to 0 when nothing is cached, and the draft is kept as well.
        mConvLastInfoMap[uniqueKey] = convLastInfo.copy(
            unreadCount = mineLastInfo?.unreadCount ?: 0,
            lastReadMsgId = mineLastInfo?.lastReadMsgId ?: 0,
            draftText = mineLastInfo?.draftText
        )
        return true
    }

    @Synchronized
    internal fun syncConvLastInfoFromPull(uniqueKey: ConvUniqueKey, convLastInfo: ConvLastInfo) {
        checkParams(uniqueKey)
        val mineLastInfo = mConvLastInfoMap[uniqueKey]
        // A pull overwrites unconditionally and takes unread and last read from the pulled entry;
        // only draftText is kept from the cache.
        mConvLastInfoMap[uniqueKey] = convLastInfo.copy(draftText = mineLastInfo?.draftText)
    }
    @Synchronized
    internal fun cleanConvUnread(uniqueKey: ConvUniqueKey) {
        // Edits the cached entry in place; with no entry this is a no-op. The key check happens
        // inside getConvLastInfo.
        this.getConvLastInfo(uniqueKey)?.apply {
            unreadCount = 0
        }
    }
    @Synchronized
    internal fun syncUnread(uniqueKey: ConvUniqueKey, unreadCount: Int): Boolean{
        this.getConvLastInfo(uniqueKey)?.apply {
            // Inside apply, the name unreadCount resolves to the parameter, which shadows the
            // receiver's property, so this tests the new value. A negative value, or a missing
            // entry, returns false without writing.
            if (unreadCount >= 0) {
                this.unreadCount = unreadCount
                return true
            }
        }
        return false
    }
    @Synchronized
    internal fun trySyncConvLastRead(uniqueKey: ConvUniqueKey, lastReadMsgId: Long): Boolean{
        this.getConvLastInfo(uniqueKey) ?.apply {
            // The last read id only moves forward; a missing entry or a non-greater id returns
            // false.
            if (lastReadMsgId > this.lastReadMsgId) {
                this.lastReadMsgId = lastReadMsgId
                return true
            }
        }
        return false
    }

    @Synchronized
    internal fun syncSendingMsgToConv(uniqueKey: ConvUniqueKey, imMsg: IMMsg) {
        checkParams(uniqueKey)
        val mineLastInfo = getConvLastInfo(uniqueKey)
        var id = IMMsg.getMsgIndexId(mineLastInfo?.msgLocalIndex ?: 0L)
        var order = IMMsg.getMsgIndexOder(mineLastInfo?.msgLocalIndex ?: 0L)

        // A server msgId larger than the id part of the cached local index takes over, with the
        // order restarting at 0.
        if (mineLastInfo != null && (mineLastInfo.msgId > id)) {
            id = mineLastInfo.msgId
            order = 0
        }

        // Example: a cached index made from id 100 and order 2, with msgId 100, gives an index
        // from (100, 3); a cached msgId of 105 gives (105, 1).
        if (id > 0 || order > 0) {
            imMsg.local_msg_index = IMMsg.toLocalMsgIndex(id, order + 1)
        } else {
            // When neither part is positive, the sending message gets index (0, 1) and becomes the
            // conversation's head as well.
            imMsg.local_msg_index = IMMsg.toLocalMsgIndex(0, 1)
            getPageInfo(uniqueKey).headMsgLocalIndex = imMsg.local_msg_index
        }

        LoggerUtil.info(
            TAG,
            "syncSendingMsgToConv >>> " +
                    "convLastInfo.msgId = ${mineLastInfo?.msgId}, " +
                    "local_msg_index=${imMsg.local_msg_index} (${IMMsg.getMsgIndexId(imMsg.local_msg_index)}-${IMMsg.getMsgIndexOder(imMsg.local_msg_index)}) "
        )
        // The previous entry's unread count, last read id and draft are not merged into this
        // value.
        mConvLastInfoMap[uniqueKey] = imMsg.toConvLastInfo()
        // Called after the cache write so the tail index can also advance to the sending message's
        // index.
        tryStepTailMsgIndex(uniqueKey, imMsg.local_msg_index)
    }

    @Synchronized
    internal fun compareAndSyncSentMsgToConv(
        uniqueKey: ConvUniqueKey,
        imMsg: IMMsg,
        sendingLocalIndex: Long
    ) {
        checkParams(uniqueKey)
        val mineLastInfo = getConvLastInfo(uniqueKey)
        // The sent message replaces the cache only when the cached index is at or past
        // sendingLocalIndex. A missing entry or a lower index leaves the cache as it is and only
        // logs.
        if (mineLastInfo != null && mineLastInfo.msgLocalIndex >= sendingLocalIndex) {
            LoggerUtil.debug(
                TAG,
                "同步发送成功后的消息 >>> " +
                        "同步成功!mineLastInfo.msgLocalIndex=" + IMMsg.getMsgIndexId(mineLastInfo.msgLocalIndex) + "-" + IMMsg.getMsgIndexOder(
                    mineLastInfo.msgLocalIndex
                ) +
                        ", imMsg.local_msg_index=" + IMMsg.getMsgIndexId(imMsg.local_msg_index) + "-" + IMMsg.getMsgIndexOder(
                    imMsg.local_msg_index
                ) +
                        " msg_id=" + imMsg.msg_id + ", content=" + imMsg.content
            )
            mConvLastInfoMap[uniqueKey] = imMsg.toConvLastInfo()
        } else {
            LoggerUtil.debug(
                TAG,
                "同步发送成功后的消息 >>> " +
                        "同步失败!mineLastInfo.msgLocalIndex=" + IMMsg.getMsgIndexId(mineLastInfo?.msgLocalIndex ?: 0L) + "-" + IMMsg.getMsgIndexOder(
                    mineLastInfo?.msgLocalIndex ?: 0L
                ) +
                        ", imMsg.local_msg_index=" + IMMsg.getMsgIndexId(imMsg.local_msg_index) + "-" + IMMsg.getMsgIndexOder(
                    imMsg.local_msg_index
                ) +
                        " msg_id=" + imMsg.msg_id + ", content=" + imMsg.content
            )
        }
        // This runs in both branches: a sent message with a server id extends the last segment
        // whether or not the last info was replaced.
        if (imMsg.msg_id > 0) {
            setLastSegmentTailMsgWithLock(uniqueKey, imMsg.msg_id)
        }
    }

    @Synchronized
    private fun setLastSegmentTailMsgWithLock(uniqueKey: ConvUniqueKey, tailMsgId: Long) {
        if (tailMsgId <= 0) {
            throw IllegalArgumentException("Position tail message server id must be positive!")
        }
        val msgSegments = getOrCreateMessagePageInfo(uniqueKey).msgSegments
        // With no segments, a one-message segment is created; otherwise only the last segment's
        // tail is raised, and never lowered.
        if (msgSegments.isEmpty()) {
            msgSegments.add(MsgSegment(tailMsgId, tailMsgId))
            return
        }
        val lastSegment = msgSegments[msgSegments.size - 1]
        if (lastSegment.tailMsgId < tailMsgId) {
            lastSegment.tailMsgId = tailMsgId
        }
    }

    /**
     * 清掉指定会话的分段信息和游标信息
     * @param uniqueKey
     */
    @Synchronized
    internal fun cleanConvPageInfo(uniqueKey: ConvUniqueKey) {
        checkParams(uniqueKey)
        // Removes both entries; a later query on this key recreates an empty page info through
        // getOrCreateMessagePageInfo.
        mPageInfoMap.remove(uniqueKey)
        mConvLastInfoMap.remove(uniqueKey)
    }

    /**
     * 清掉所有的所有会话的分段信息和游标信息
     */
    @Synchronized
    internal fun cleanAllConvPageInfo() {
        // No key check is done here, and the stored database, scope and dispatcher are kept,
        // unlike in destroy.
        mPageInfoMap.clear()
        mConvLastInfoMap.clear()
    }

    /**
     * 获取某一会话的分页信息
     * @param uniqueKey
     */
    internal fun getPageInfo(uniqueKey: ConvUniqueKey): IMConvPageInfo {
        checkParams(uniqueKey)
        // Returns the live stored object, so callers such as syncSendingMsgToConv change the
        // cached state by writing to it.
        return getOrCreateMessagePageInfo(uniqueKey)
    }


    /**
     * 获取某一会话的最后消息
     * @param uniqueKey
     */
    internal fun getConvLastInfo(uniqueKey: ConvUniqueKey): ConvLastInfo? {
        checkParams(uniqueKey)
        return mConvLastInfoMap[uniqueKey]
    }

    @Synchronized
    private fun getOrCreateMessagePageInfo(uniqueKey: ConvUniqueKey): IMConvPageInfo {
        var pageInfo = mPageInfoMap[uniqueKey]
        if (pageInfo == null) {
            // A new entry is built from the key's convId and the numeric value of its convType,
            // then cached so later calls see the same object.
            pageInfo = IMConvPageInfo(uniqueKey.convId, uniqueKey.convType.value)
            mPageInfoMap[uniqueKey] = pageInfo
        }
        return pageInfo
    }

    private fun checkParams(uniqueKey: ConvUniqueKey) {
        // Only convId is validated; the convType is written to the log but never checked.
        if (uniqueKey.convId <= 0) {
            LoggerUtil.error(TAG, "checkParams >>> error! uniqueKey.convId=${uniqueKey.convId}, uniqueKey.convType=${uniqueKey.convType}")
            throw IllegalArgumentException("$TAG >>> ConvUniqueKey invalid!. uniqueKey=${uniqueKey}")
        }
    }
}
