/*
 * Reconciles the server's full conversation list with the locally stored conversations. The list
 * is fetched through the SDK, and each pulled conversation is matched against database rows by
 * uniqueKey. For each match it either takes the server's last-message data, pushing it into the
 * message page helper, or keeps the locally stored last-message fields. The pulled list is
 * persisted, and then any stored row that the server did not return is deleted. The result lists
 * the changed conversations, the full pulled list, and the conversations that were made visible
 * because of unread messages.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.performance.withChildTrace
import com.ll.avatar.platform.task.ContinuableTask
import com.ll.avatar.platform.task.TaskMode
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.model.ConvLastInfo
import com.ll.imlibrary.model.ConvListDiffResult
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.ll.imlibrary.utils.addFlag

internal class ConvListDiffTask(
    private val mLimSDK: LimSDK,
    private val mMsgPageHelper: MessagePageHelper,
    private val mDataSourceLocator: DataSourceLocator,
    private val mTraceId: String? = null
) : ContinuableTask<ConvListDiffResult>(null) {
    private val TAG = ConvListDiffTask::class.simpleName ?: "ConvListDiffTask"

    override fun getTaskMode(): TaskMode = TaskMode.EXCLUSIVE

    /**
     * The conversation data source is resolved once when the task is built and reused on every
     * run.
     */
    private val mConvDataSource = mDataSourceLocator.getConvDataSource()

    override suspend fun runWithResult(): Result<ConvListDiffResult> {
        // The whole diff runs inside a child trace under "im.repository", tied to the optional
        // parent trace id.
        return withChildTrace("im.repository", TAG, mTraceId) {
            try {
                // 拉取全量会话列表
                val getConversationsResult = mLimSDK.getConversations()
                if (getConversationsResult.isFailure) {
                    // An SDK failure is passed through unchanged; IMRuntimeError is used only when
                    // the failure carries no exception.
                    return@withChildTrace Result.failure(getConversationsResult.exceptionOrNull() ?: IMRuntimeError)
                }
                val konaConvList = getConversationsResult.getOrNull()?.conv_list
                // A null or empty pulled list counts as the server having no conversations: every
                // local conversation is wiped and an empty result is returned without diffing.
                if (konaConvList.isNullOrEmpty()) {
                    // 会话列表为空，清空本地会话数据
                    mConvDataSource.cleanAllConversations()
                    return@withChildTrace Result.success(ConvListDiffResult())
                }

                // 数据库查询，并将会话列表转为map结构，便于快速比较
                val changedList = ArrayDeque<IMConversation>()
                val pullConvList = ArrayDeque<IMConversation>()
                // The map is mutable because matched rows are removed during the loop, so the rows
                // left at the end are exactly those the server no longer returns. If duplicate
                // keys are stored, associateBy keeps the last one.
                val dbConvMap = mConvDataSource.getConversations().associateBy { it.uniqueKey }
                    .toMutableMap()

                // 遍历拉取的会话列表，比较本地数据库的会话数据，构建当前最新会话数据列表
                konaConvList.forEach {
                    val uKey = it.uniqueKey
                    // 将最后一条消息id转换为本地消息索引
                    val lastMsgIdx = IMMsg.toLocalMsgIndex(it.last_msg_id, 0)
                    // Because the row is removed rather than read, a key that appears twice in the
                    // pull matches the database only the first time and is treated as new the
                    // second time.
                    val convDBData = dbConvMap.remove(uKey)
                    // A server index strictly above the helper's tail index counts as newer. For
                    // example, 120 against 118 takes the changed branch, while 118 against 118
                    // keeps the local fields.
                    if (convDBData != null) {
                        // 1.2.数据库中的会话已存在
                        if (lastMsgIdx > mMsgPageHelper.getPageInfo(uKey).tailMsgLocalIndex) {
                            // 1.2.1. 本地的最后一条消息已更改：涉及字段更新，放入changeList
                            changedList.addLast(it)
                            // 同步本地消息的最后一条消息索引
                            it.last_msg_index = lastMsgIdx
                            // The helper's tail index is updated here, so a later pull with the
                            // same last message takes the unchanged branch.
                            mMsgPageHelper.syncConvLastInfoFromPull(uKey, ConvLastInfo(
                                it.last_msg_id,
                                lastMsgIdx,
                                it.last_msg_content,
                                LIMMsgContentType.parseValue(it.last_msg_content_type),
                                it.last_msg_ts,
                                senderId = it.last_sender_id,
                                unreadCount = it.unread_count,
                                lastReadMsgId = it.last_read_msg_id
                            ))
                        } else {
                            // 1.2.2. 本地的最后一条消息未更改：沿用本地的最后一条消息内容
                            it.last_msg_id = convDBData.last_msg_id
                            // Only last-message fields are overwritten; unread_count, visible and
                            // the other pulled fields keep the server's values.
                            it.last_msg_content = convDBData.last_msg_content
                            it.last_msg_content_type = convDBData.last_msg_content_type
                            it.last_msg_ts = convDBData.last_msg_ts
                            it.last_sender_id = convDBData.last_sender_id
                            it.last_sender_name = convDBData.last_sender_name
                            it.last_msg_index = convDBData.last_msg_index
                        }
                        // 保留较大的已读消息id
                        if (convDBData.last_read_msg_id > it.last_read_msg_id) {
                            // The read marker only moves forward: a stored value of 50 and a
                            // pulled value of 45 leave 50.
                            it.last_read_msg_id = convDBData.last_read_msg_id
                        }
                        // Local flags are applied to the pulled entity before it is persisted, so
                        // they carry over the server write.
                        it.addFlag(convDBData.flags)
                    } else {
                        // 1.1.数据库中的会话不存在，放入changeList
                        changedList.addLast(it)
                        // 同步本地消息的最后一条消息索引
                        it.last_msg_index = lastMsgIdx
                        mMsgPageHelper.syncConvLastInfoFromPull(uKey, ConvLastInfo(
                            it.last_msg_id,
                            lastMsgIdx,
                            it.last_msg_content,
                            LIMMsgContentType.parseValue(it.last_msg_content_type),
                            it.last_msg_ts,
                            senderId = it.last_sender_id,
                            unreadCount = it.unread_count,
                            lastReadMsgId = it.last_read_msg_id
                        ))
                    }
                    // 有未读消息但不可见的会话置为可见
                    if (it.unread_count > 0 && it.visible == 0) {
                        it.visible = 1
                        // Only conversations switched from hidden to visible here are collected.
                        pullConvList.add(it)
                    }
                }

                // 将服务器最新会话列表写入数据库
                mConvDataSource.persistConvList(konaConvList)

                // 1.3.本地数据库中存在的会话，最新会话列表中不存在
                //   需要删除本地数据库中的会话
                val removeList = dbConvMap.values.toList()
                // Deletion runs after the pulled list is persisted and covers only keys that the
                // server did not return.
                if (removeList.isNotEmpty()) {
                    // 处理本地脏数据，删除本地数据库中的会话
                    mConvDataSource.cleanConvList(removeList)
                }

                Result.success(ConvListDiffResult(changedList, konaConvList, pullConvList))
            } catch (e: Exception) {
                // Any exception from the steps above is logged and returned as a failure rather
                // than thrown.
                LoggerUtil.error(TAG, "run >>> error!", e)
                return@withChildTrace Result.failure(e)
            }
        }
    }
}
