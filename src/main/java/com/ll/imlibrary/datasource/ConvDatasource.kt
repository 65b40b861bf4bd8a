/*
 * Declares the contract for storing and observing conversation records identified by
 * ConvUniqueKey. It offers one-shot reads, Flow-based observation of single conversations, the
 * full list, unread totals and flag counts, and mutations that return either a Boolean or the
 * resulting IMConversation. Some mutations are suspend functions and others are plain calls, so
 * callers must choose the calling context for each.
 */
package com.ll.imlibrary.datasource

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.flow.Flow

interface ConvDatasource {

    fun getConversation(convUniqueKey: ConvUniqueKey): IMConversation?

    fun getConversationFlow(convUniqueKey: ConvUniqueKey): Flow<IMConversation?>

    fun getConversations(): List<IMConversation>

    /**
     * Nullable with a null default, so callers that need no exclusion can omit the argument.
     */
    fun getTotalUnreadCountFlow(excludeConv: ConvUniqueKey? = null): Flow<Int>

    fun getTotalUnreadCountByConvTypes(convTypes: List<LIMConvType>): Flow<Int>

    fun getConversationsFlow(): Flow<List<IMConversation>>

    fun getFlagConvCountFlow(flag: Int): Flow<Int>

    fun persistConvList(convList: List<IMConversation>)

    fun cleanConvFlag(convUniqueKey: ConvUniqueKey, flags: Int): Boolean
    suspend fun cleanConvList(convList: List<IMConversation>)
    suspend fun cleanAllConversations()

    /**
     * unreadCount and lastReadMsgId default to 0, so a caller that only has a name and avatar can
     * omit them.
     */
    suspend fun persistConvBaseInfo(
        convUniqueKey: ConvUniqueKey,
        name: String,
        avatar: String,
        unreadCount: Int = 0,
        lastReadMsgId: Long = 0L
    ): IMConversation

    /**
     * Unlike the other mutators, this one takes the raw convId and convType values instead of a
     * ConvUniqueKey.
     */
    fun updateConversationName(convId: Long, convType: Int, name: String): Boolean

    suspend fun persistConvLastInfo(convUniqueKey: ConvUniqueKey): IMConversation

    suspend fun persistConvNameAndAvatarIfExist(
        convUniqueKey: ConvUniqueKey,
        name: String,
        avatar: String
    ): IMConversation

    /**
     * These four setters share one shape: a key, a Boolean state, and a Boolean result.
     */
    fun setConversationPin(convUniqueKey: ConvUniqueKey, pin: Boolean): Boolean
    fun setConversationMute(convUniqueKey: ConvUniqueKey, mute: Boolean): Boolean
    fun setConversationKicked(convUniqueKey: ConvUniqueKey, kicked: Boolean): Boolean
    fun setConversationHide(convUniqueKey: ConvUniqueKey, hide: Boolean): Boolean

    suspend fun createLocalConv(
        convUniqueKey: ConvUniqueKey,
        name: String,
        avatar: String,
        baseMsgId: Long,
        lastMsgId: Long,
        flags: Int = 0
    ): IMConversation
}
