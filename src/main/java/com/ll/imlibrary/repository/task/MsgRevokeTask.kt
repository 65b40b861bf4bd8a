/*
 * Revokes one message identified by its message key. A message with a positive msg_id is revoked
 * through the SDK and then rewritten in local storage as a revoked placeholder; otherwise the
 * message is deleted locally instead. Both paths load the message from its conversation's message
 * data source and persist the change. They refresh the conversation's last-message summary only
 * when the touched message is the one currently recorded as last. The local delete path also moves
 * the page helper's head or tail marker to the neighbouring message, and every outcome, including
 * thrown errors, comes back as a Result.
 */
package com.ll.imlibrary.repository.task

import com.ll.avatar.platform.task.ContinuableTask
import com.ll.avatar.platform.task.TaskMode
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.datasource.DataSourceLocator
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.ll.imlibrary.utils.toConvLastInfo

/**
 * 消息撤回任务 <br></br>
 *
 * @see com.ll.avatar.platform.task.ContinuableTask
 */
class MsgRevokeTask(
    private val mLimSDK: LimSDK,
    private val mMsgPageHelper: MessagePageHelper,
    private val mDataSourceLocator: DataSourceLocator,
    private val msgUniqueKey: MsgUniqueKey,
    private val msgExtra: LIMMsgExtra? = null,
    private val fromPush: Boolean = false
) : ContinuableTask<IMMsg>() {

  private val TAG = MsgRevokeTask::class.simpleName ?: "MsgRevokeTask"

  override fun getTaskMode(): TaskMode = TaskMode.NON_SEQUENTIAL

  override suspend fun runWithResult(): Result<IMMsg> {
    return try {
      val convUniqueKey = ConvUniqueKey(
          convId = msgUniqueKey.convId,
          convType = msgUniqueKey.convType
      )
      // The conversation key is built from the message key's conv fields. A message missing
      // locally ends the task with an IMRuntimeError failure instead of throwing.
      val localMsg = mDataSourceLocator.getMsgDataSource(convUniqueKey).loadMsg(msgUniqueKey)
          ?: run {
            LoggerUtil.error(TAG, "MsgRevokeTask >>> msg not exist! msgUniqueKey=$msgUniqueKey")
            return Result.failure(IMRuntimeError)
          }

      // A msg_id of zero or below skips the SDK entirely, so no network call is made for such a
      // message.
      if (localMsg.msg_id <= 0L) {
        // 待发送消息直接本地删除
        deleteLocalMsg(convUniqueKey, localMsg)
      } else {
        revokeMsg(convUniqueKey, localMsg)
      }
    } catch (e: Throwable) {
      // Errors from loading, the SDK or persistence are logged and returned as a failed Result
      // instead of propagating to the caller.
      LoggerUtil.errorBreadcrumb(TAG, "MsgRevokeTask >>> error!", e)
      Result.failure(e)
    }
  }

  private suspend fun revokeMsg(
      convUniqueKey: ConvUniqueKey,
      imMsg: IMMsg
  ): Result<IMMsg> {
    LoggerUtil.debug(TAG, "revokeMsg >>> Start! msgUniqueKey=$msgUniqueKey")

    // Revoking an already revoked message fails, so a repeated revoke leaves storage untouched.
    if (imMsg.msg_type == LIMMsgContentType.Revoked.value) {
      LoggerUtil.error(TAG, "revokeMsg >>> Msg already revoked! msgUniqueKey=$msgUniqueKey")
      return Result.failure(IMRuntimeError)
    }

    if (!fromPush) {
      // 非PUSH消息，需要远程请求
      val revokeRes = mLimSDK.revokeMessage(imMsg)
      // On a remote failure the method returns before any local change, so the stored message
      // keeps its original type and content.
      if (revokeRes.isFailure) {
        LoggerUtil.errorBreadcrumb(
            TAG, "revokeMsg >>> Error! msgUniqueKey=$msgUniqueKey", revokeRes.exceptionOrNull()
        )
        return Result.failure(revokeRes.exceptionOrNull() ?: IMRuntimeError)
      }
    }

    // 修改本地消息
    val msgWithExtra = imMsg.apply {
      // apply mutates the loaded instance in place, so msgWithExtra and imMsg are the same object.
      msg_type = LIMMsgContentType.Revoked.value
      content = null

      // extra and notify_data are replaced only when a msgExtra was supplied; otherwise they keep
      // their stored values.
      msgExtra?.let { extra ->
        this.extra = extra
        notify_data = extra.noti_data
      }
    }

    // 持久化消息
    val msgDataSource = mDataSourceLocator.getMsgDataSource(convUniqueKey)
    msgDataSource.persistMsgWithPageInfo(convUniqueKey, msgWithExtra)

    // 更新会话时间和摘要
    val convLastInfo = mMsgPageHelper.getConvLastInfo(convUniqueKey)
    // The summary is rewritten only if the revoked message is the conversation's last one, matched
    // by local index. That index is also passed to compareAndSetConvLastInfo as the expected
    // value.
    if (convLastInfo != null && convLastInfo.msgLocalIndex == msgWithExtra.local_msg_index) {
      mMsgPageHelper.compareAndSetConvLastInfo(
          convUniqueKey, msgWithExtra.local_msg_index, msgWithExtra.toConvLastInfo()
      )
      // 持久化会话最后一条消息的摘要和时间
      val convDataSource = mDataSourceLocator.getConvDataSource()
      convDataSource.persistConvLastInfo(convUniqueKey)
    }

    return Result.success(msgWithExtra)
  }

  private suspend fun deleteLocalMsg(
      convUniqueKey: ConvUniqueKey,
      imMsg: IMMsg
  ): Result<IMMsg> {
    LoggerUtil.debug(TAG, "deleteLocalMsg >>> Start! msgUniqueKey=$msgUniqueKey")

    // 更新游标
    if (mMsgPageHelper.isMsgReachTail(convUniqueKey, imMsg.local_msg_index)) {
      // 消息已达到Tail, 需要更新Tail
      val preMsg = queryPreMsg(convUniqueKey, imMsg.uniqueKey)
      // The tail marker moves to the previous message's index, or to 0 when none exists. For
      // example, deleting tail index 42 whose predecessor is 41 moves the tail to 41.
      mMsgPageHelper.compareAndSetReachTailMsg(
          convUniqueKey, imMsg.local_msg_index, preMsg?.local_msg_index ?: 0L
      )
    } else if (mMsgPageHelper.isMsgReachHead(convUniqueKey, imMsg.local_msg_index)) {
      // 消息已达到Head, 需要更新Head
      val nextMsg = queryNextMsg(convUniqueKey, imMsg.uniqueKey)
      // The head marker moves the same way, to the next message's index, or to 0 when none exists.
      mMsgPageHelper.compareAndSetReachHeadMsg(
          convUniqueKey, imMsg.local_msg_index, nextMsg?.local_msg_index ?: 0L
      )
    }

    // 删除本地消息
    imMsg.local_status = IMMessageStatus.Deleted
    val msgDataSource = mDataSourceLocator.getMsgDataSource(convUniqueKey)
    // The markers are adjusted before this delete, while the neighbouring lookups can still start
    // from the message being removed.
    msgDataSource.deleteLocalMsgWithPageInfo(convUniqueKey, imMsg)

    // 更新会话摘要
    val convLastInfo = mMsgPageHelper.getConvLastInfo(convUniqueKey)
    if (convLastInfo == null || convLastInfo.msgLocalIndex != imMsg.local_msg_index) {
      return Result.success(imMsg)
    }

    // The previous message becomes the new last message; if there is none, a null summary is
    // passed.
    val preMsg = queryPreMsg(convUniqueKey, imMsg.uniqueKey)
    mMsgPageHelper.compareAndSetConvLastInfo(
        convUniqueKey, imMsg.local_msg_index, preMsg?.toConvLastInfo()
    )
    // 持久化会话最后一条消息的摘要和时间
    val convDataSource = mDataSourceLocator.getConvDataSource()
    convDataSource.persistConvLastInfo(convUniqueKey)

    return Result.success(imMsg)
  }

  private suspend fun queryPreMsg(
      convUniqueKey: ConvUniqueKey,
      msgUniqueKey: MsgUniqueKey
  ): IMMsg? {
    val msgDataSource = mDataSourceLocator.getMsgDataSource(convUniqueKey)
    val pullParams = MsgPullParams(
        convUniqueKey = convUniqueKey,
        direction = MsgPullDirection.History,
        startMsgKey = msgUniqueKey
    )
    // Requests at most one message in History direction, starting from the given key, and returns
    // the first result or null.
    val res = msgDataSource.loadListFromSpecifyMsg(pullParams, 1, false)
    return if (res.isEmpty()) null else res[0]
  }

  private suspend fun queryNextMsg(
      convUniqueKey: ConvUniqueKey,
      msgUniqueKey: MsgUniqueKey
  ): IMMsg? {
    val msgDataSource = mDataSourceLocator.getMsgDataSource(convUniqueKey)
    val pullParams = MsgPullParams(
        convUniqueKey = convUniqueKey,
        direction = MsgPullDirection.Latest,
        startMsgKey = msgUniqueKey
    )
    // Mirrors queryPreMsg in Latest direction, yielding the following message or null.
    val res = msgDataSource.loadListFromSpecifyMsg(pullParams, 1, false)
    return if (res.isEmpty()) null else res[0]
  }
}
