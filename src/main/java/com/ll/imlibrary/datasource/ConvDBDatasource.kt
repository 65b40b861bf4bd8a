/*
 * Keeps conversations in the per-user database obtained from the supplier, read through a single
 * query that maps every row into an IMConversation. Lookups load the whole table and filter in
 * memory. Flows re-run that query each time a write notifies it, then narrow the rows to the
 * visible ones, one key, a count or a sum. Single-field changes load the stored row, change it and
 * write the whole row back. Clearing removes rows from the conversation, message and page-info
 * tables in one transaction, then drops the page helper's cached info.
 */
package com.ll.imlibrary.datasource

import com.ll.avatar.platform.utils.Supplier
import com.ll.imlibrary.db.IMDatabase
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.convMapper
import com.ll.imlibrary.db.entity.toDBConv
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.utils.cleanFlag
import com.ll.imlibrary.utils.hasFlag
import com.ll.imlibrary.utils.syncLastInfo
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Conversations of the current user in the conversation table; the last-message fields come from
 * the page helper's cache.
 */
class ConvDBDatasource(
    private val mMsgPageHelper: MessagePageHelper,
    private val mDBSupplier: Supplier<IMDatabase>,
) : ConvDatasource {

    /**
     * Calls the supplier on every access instead of holding one database instance.
     */
    private val queries get() = mDBSupplier.get().conversationQueries

    /**
     * Returns null when no stored row has this key. Hidden rows are included, because
     * getConversations() does not filter on visible.
     */
    override fun getConversation(convUniqueKey: ConvUniqueKey): IMConversation? =
        getConversations().firstOrNull { it.uniqueKey == convUniqueKey }

    /**
     * Built on the unfiltered flow, so a hidden conversation is still emitted; emits null while no
     * row has the key.
     */
    override fun getConversationFlow(convUniqueKey: ConvUniqueKey): Flow<IMConversation?> =
        allConversationsFlow().map { list -> list.firstOrNull { it.uniqueKey == convUniqueKey } }

    override fun getConversations(): List<IMConversation> = queries.getAllConversations(convMapper).executeAsList()

    /**
     * Every write to the table re-runs the query, and distinctUntilChanged passes a sum on only
     * when it changes. For example, visible rows with unread 2 and 3, excluding the second, give
     * 2.
     */
    override fun getTotalUnreadCountFlow(excludeConv: ConvUniqueKey?): Flow<Int> = getConversationsFlow().map { list ->
        list.filter { it.visible == 1 && it.uniqueKey != excludeConv }.sumOf { it.unread_count }
    }.distinctUntilChanged()

    /**
     * An empty convTypes list matches nothing and gives 0.
     */
    override fun getTotalUnreadCountByConvTypes(convTypes: List<LIMConvType>): Flow<Int> = getConversationsFlow().map { list ->
        list.filter { it.visible == 1 && it.uniqueKey.convType in convTypes }.sumOf { it.unread_count }
    }.distinctUntilChanged()

    /** The list's conversations: a hidden one returns once a message makes it unread again. */
    override fun getConversationsFlow(): Flow<List<IMConversation>> =
        allConversationsFlow().map { list -> list.filter { it.visible == 1 } }

    /**
     * asFlow re-executes the query each time a write notifies the getAllConversations listeners.
     */
    private fun allConversationsFlow() = queries.getAllConversations(convMapper).asFlow().mapToList()

    /**
     * Counts only visible conversations that carry the flag.
     */
    override fun getFlagConvCountFlow(flag: Int): Flow<Int> =
        getConversationsFlow().map { list -> list.count { it.hasFlag(flag) } }.distinctUntilChanged()

    override fun persistConvList(convList: List<IMConversation>) {
        // The whole batch is written in one transaction, so it is stored completely or not at all.
        queries.transaction {
            convList.forEach { queries.insertOrUpdate(it.toDBConv()) }
        }
    }

    /**
     * Returns false and writes nothing when no row has this key.
     */
    override fun cleanConvFlag(convUniqueKey: ConvUniqueKey, flags: Int): Boolean =
        update(convUniqueKey) { cleanFlag(flags) }

    override suspend fun cleanConvList(convList: List<IMConversation>) {
        val db = mDBSupplier.get()
        // Conversation, messages and page info for each key are deleted together in one
        // transaction.
        db.transaction {
            convList.forEach {
                db.conversationQueries.deleteConversation(it.conv_id, it.conv_type)
                db.messageQueries.deleteConverMessages(it.conv_id, it.conv_type)
                db.convPageInfoQueries.deletePageInfo(it.conv_id, it.conv_type)
            }
        }
        // The cache is cleared only after the transaction returns; if it throws, the cached page
        // info is left as it was.
        convList.forEach { mMsgPageHelper.cleanConvPageInfo(it.uniqueKey) }
    }

    override suspend fun cleanAllConversations() {
        val db = mDBSupplier.get()
        db.transaction {
            db.conversationQueries.deleteAll()
            db.messageQueries.deleteAll()
            db.convPageInfoQueries.deleteAll()
        }
        // The page helper's cached info is dropped only after all three tables are emptied.
        mMsgPageHelper.cleanAllConvPageInfo()
    }

    override suspend fun persistConvBaseInfo(
        convUniqueKey: ConvUniqueKey,
        name: String,
        avatar: String,
        unreadCount: Int,
        lastReadMsgId: Long
    ): IMConversation {
        // When no row is stored, a new conversation with default fields is created; otherwise its
        // other fields are kept.
        val conv = getOrNew(convUniqueKey).apply {
            this.name = name
            this.avatar = avatar
            this.unread_count = unreadCount
            this.last_read_msg_id = lastReadMsgId
        }
        // The read in getOrNew and this write are not in one transaction.
        queries.insertOrUpdate(conv.toDBConv())
        return conv
    }

    override fun updateConversationName(convId: Long, convType: Int, name: String): Boolean =
        update(ConvUniqueKey(convId, LIMConvType.parseValue(convType))) { this.name = name }

    override suspend fun persistConvLastInfo(convUniqueKey: ConvUniqueKey): IMConversation {
        val conv = getOrNew(convUniqueKey)
        // When the page helper has no cached last info, the row is written with its current
        // fields, which also creates it if it was absent.
        mMsgPageHelper.getConvLastInfo(convUniqueKey)?.let { conv.syncLastInfo(it) }
        queries.insertOrUpdate(conv.toDBConv())
        return conv
    }

    override suspend fun persistConvNameAndAvatarIfExist(
        convUniqueKey: ConvUniqueKey,
        name: String,
        avatar: String
    ): IMConversation = queries.transactionWithResult {
        // When no row exists, this returns a new IMConversation that has neither the given name
        // nor avatar and is never written.
        val conv = getConversation(convUniqueKey) ?: return@transactionWithResult IMConversation(convUniqueKey.convId, convUniqueKey.convType.value)
        conv.name = name
        conv.avatar = avatar
        queries.insertOrUpdate(conv.toDBConv())
        conv
    }

    /**
     * Pinned, mute and kicked are stored as 1 for true and 0 for false.
     */
    override fun setConversationPin(convUniqueKey: ConvUniqueKey, pin: Boolean): Boolean =
        update(convUniqueKey) { pinned = if (pin) 1 else 0 }

    override fun setConversationMute(convUniqueKey: ConvUniqueKey, mute: Boolean): Boolean =
        update(convUniqueKey) { this.mute = if (mute) 1 else 0 }

    override fun setConversationKicked(convUniqueKey: ConvUniqueKey, kicked: Boolean): Boolean =
        update(convUniqueKey) { this.kicked = if (kicked) 1 else 0 }

    /**
     * Inverted: hide=true stores visible=0, which removes the conversation from the visible-only
     * flows.
     */
    override fun setConversationHide(convUniqueKey: ConvUniqueKey, hide: Boolean): Boolean =
        update(convUniqueKey) { visible = if (hide) 0 else 1 }

    override suspend fun createLocalConv(
        convUniqueKey: ConvUniqueKey,
        name: String,
        avatar: String,
        baseMsgId: Long,
        lastMsgId: Long,
        flags: Int
    ): IMConversation {
        // Insert-or-replace overwrites any stored row with this key, so fields not set here fall
        // back to IMConversation's defaults.
        val conv = IMConversation(convUniqueKey.convId, convUniqueKey.convType.value).apply {
            this.name = name
            this.avatar = avatar
            this.base_msg_id = baseMsgId
            this.last_msg_id = lastMsgId
            this.flags = flags
        }
        queries.insertOrUpdate(conv.toDBConv())
        return conv
    }

    private fun getOrNew(key: ConvUniqueKey) = getConversation(key) ?: IMConversation(key.convId, key.convType.value)

    /**
     * Changes a stored conversation; false when there is none.
     */
    private fun update(key: ConvUniqueKey, change: IMConversation.() -> Unit): Boolean {
        // Loads the whole table to find the row, applies change to it, then writes the full row
        // back.
        val conv = getConversation(key) ?: return false
        conv.change()
        queries.insertOrUpdate(conv.toDBConv())
        return true
    }
}
