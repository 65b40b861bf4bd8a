/*
 * Wraps the LimSDK's channel operations (create, fetch members, add or remove users, quit, rename)
 * as suspending calls that return Result, and mirrors successful outcomes into the conversation
 * data source obtained from DataSourceLocator. Each method switches to the task dispatcher's
 * coroutine dispatcher and calls the SDK once. An SDK failure that carries no exception becomes
 * IMRuntimeError. Local writes happen only after the SDK reports success. All methods except
 * editGroupInfo catch Exception, log it under TAG and return it as a failure instead of throwing.
 */
package com.ll.imlibrary.repository

import com.ll.avatar.platform.task.TaskDispatcher
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.sdkwrapper.LIMGroupData
import com.ll.imlibrary.sdkwrapper.LimSDK
import kotlinx.coroutines.withContext

internal class IMGroupRepositoryImpl(
    private val mLimSDK: LimSDK,
    private val mIMTaskDispatcher: TaskDispatcher,
    private val mDataSourceLocator: DataSourceLocator,
) : IMGroupRepository {
    companion object {
        /**
         * Falls back to a fixed string when the class has no simple name.
         */
        private val TAG = IMGroupRepositoryImpl::class.simpleName ?: "IMGroupRepository"
    }

    override suspend fun createChannel(
        userId: Long,
        members: List<Long>,
        name: String
    ): Result<IMConversation> = withContext(mIMTaskDispatcher.coroutineDispatcher()) {
        try {
            val resp = mLimSDK.createChannel(userId, members, name)
            if (resp.isFailure) {
                LoggerUtil.error(TAG, "createChannel >>> failed.", resp.exceptionOrNull())
                return@withContext Result.failure(resp.exceptionOrNull() ?: IMRuntimeError)
            }
            // Both a missing response body and a missing id become 0, so a successful SDK call
            // without a positive id still fails here.
            val chId = resp.getOrNull()?.channelId ?: 0L
            if (chId <= 0L) {
                LoggerUtil.error(TAG, "createChannel >>> failed. channelId invalid")
                return@withContext Result.failure(IMRuntimeError)
            }
            // Prefers the name returned by the SDK and falls back to the requested name. For
            // example, if the response has no name and the caller asked for "Team", the stored
            // name is "Team". The avatar falls back to an empty string.
            val conv = mDataSourceLocator.getConvDataSource().persistConvBaseInfo(
                ConvUniqueKey(chId, LIMConvType.Channel),
                resp.getOrNull()?.name ?: name,
                resp.getOrNull()?.extra?.avatar ?: ""
            )
            // The success value is the conversation returned by persistConvBaseInfo, not the raw
            // SDK response.
            return@withContext Result.success(conv)
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "createChannel >>> error!", e)
            return@withContext Result.failure(e)
        }
    }

    override suspend fun getChannelInfoAndMembers(
        channelId: Long
    ): Result<List<Pair<Long, Int>>> = withContext(mIMTaskDispatcher.coroutineDispatcher()) {
        try {
            LoggerUtil.info(TAG, "getChannelInfoAndMembers >>> channelId=$channelId")
            val resp = mLimSDK.channelMembersGet(channelId)
            if (resp.isFailure) {
                LoggerUtil.error(TAG, "getChannelMembers >>> failed.", resp.exceptionOrNull())
                return@withContext Result.failure(resp.exceptionOrNull() ?: IMRuntimeError)
            }
            val chResp = resp.getOrNull()
            // A successful SDK result can still hold null, so that case is turned into
            // IMRuntimeError.
            if (chResp == null) {
                LoggerUtil.error(TAG, "getChannelMembers >>> failed. resp null")
                return@withContext Result.failure(IMRuntimeError)
            }
            // Writes the name and avatar from the response, passing empty strings when they are
            // absent. This happens before the members are returned.
            mDataSourceLocator.getConvDataSource().persistConvNameAndAvatarIfExist(
                ConvUniqueKey(channelId, LIMConvType.Channel),
                chResp.name ?: "",
                chResp.extra?.avatar ?: ""
            )
            // Each member becomes a (uid, role) pair. A null member list gives an empty list that
            // is still a success.
            return@withContext Result.success(
                chResp.members?.map { Pair(it.uid, it.role) } ?: emptyList()
            )
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "getChannelInfoAndMembers >>> error!", e)
            return@withContext Result.failure(e)
        }
    }

    override suspend fun groupRemoveUser(
        channelId: Long,
        members: List<Long>
    ): Result<List<Long>> = withContext(mIMTaskDispatcher.coroutineDispatcher()) {
        try {
            val result = mLimSDK.channelRemoveUser(channelId, members)
            if (result.isSuccess) {
                // The success value echoes the caller's list rather than anything the SDK reports.
                return@withContext Result.success(members)
            } else {
                return@withContext Result.failure(result.exceptionOrNull() ?: IMRuntimeError)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "groupRemoveUser >>> error!", e)
            return@withContext Result.failure(e)
        }
    }

    override suspend fun groupAddUser(
        channelId: Long,
        members: List<Long>
    ): Result<List<Long>> = withContext(mIMTaskDispatcher.coroutineDispatcher()) {
        try {
            val result = mLimSDK.channelAddUser(channelId, members)
            if (result.isSuccess) {
                // As in groupRemoveUser, the requested members are returned unchanged on success.
                return@withContext Result.success(members)
            } else {
                return@withContext Result.failure(result.exceptionOrNull() ?: IMRuntimeError)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "groupAddUser >>> error!", e)
            return@withContext Result.failure(e)
        }
    }

    override suspend fun quitGroup(convId: Long, convType: LIMConvType): Result<Unit> =
        withContext(mIMTaskDispatcher.coroutineDispatcher()) {
            try {
                // The SDK call takes only the id. convType is used only for the local lookup
                // below.
                val result = mLimSDK.quitChannel(convId)
                if (result.isSuccess) {
                    val convDataSource = mDataSourceLocator.getConvDataSource()
                    val conv = convDataSource.getConversation(
                        ConvUniqueKey(convId, convType)
                    )
                    // When no local conversation matches, nothing is cleaned, but the quit still
                    // counts as a success.
                    if (conv != null) convDataSource.cleanConvList(listOf(conv))
                    return@withContext Result.success(Unit)
                } else {
                    return@withContext Result.failure(result.exceptionOrNull() ?: IMRuntimeError)
                }
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "quitGroup >>> error!", e)
                return@withContext Result.failure(e)
            }
        }

    override suspend fun editGroupInfo(
        convId: Long, convType: Int, name: String
    ): Result<String> = withContext(mIMTaskDispatcher.coroutineDispatcher()) {
        // convType is not sent to the SDK. It only selects the local row to rename after success.
        val result = mLimSDK.editChannelInfo(LIMGroupData(convId, name))
        return@withContext if (result.isSuccess) {
            mDataSourceLocator.getConvDataSource().updateConversationName(
                convId, convType, name
            )
            // The success value is always an empty string. Callers get the new name only from
            // their own argument.
            Result.success("")
        } else {
            Result.failure(result.exceptionOrNull() ?: IMRuntimeError)
        }
    }
}
