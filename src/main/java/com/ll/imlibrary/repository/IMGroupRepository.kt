/*
 * Declares group conversation operations as suspend calls, each wrapping its outcome in Result.
 */
package com.ll.imlibrary.repository

import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.LIMConvType

interface IMGroupRepository {
    suspend fun quitGroup(convId: Long, convType: LIMConvType): Result<Unit>

    /**
     * convType is a raw Int here, while quitGroup takes LIMConvType, so callers must convert
     * between the two forms.
     */
    suspend fun editGroupInfo(convId: Long,convType: Int, name: String): Result<String>

    suspend fun groupRemoveUser(
        channelId: Long,
        members: List<Long>,
    ): Result<List<Long>>

    suspend fun groupAddUser(
        channelId: Long,
        members: List<Long>,
    ): Result<List<Long>>

    suspend fun createChannel(
       userId:Long,
       members:List<Long>,
       name:String
    ) : Result<IMConversation>

     /**
      * The pairing of Long and Int in each element is fixed by the implementation.
      */
     suspend fun getChannelInfoAndMembers(
            channelId:Long
    ):Result<List<Pair<Long,Int>>>

}
