/*
 * Contract for one typed invite source: it names its InviteSourceID, emits its current invite list
 * as a Flow, and accepts or rejects one invite in suspending calls.
 */
package com.ll.avatar.mobile.invite

import com.ll.avatar.mobile.invite.model.InviteUIModel

import kotlinx.coroutines.flow.Flow

/**
 * 定义了一个关于邀请模块数据源的结构规则
 *
 * @param T : InviteUIModel
 * @property id InviteSourceID
 */
interface InviteUISource<T : InviteUIModel> {
  val id: InviteSourceID

  /**
   * The result type is Any?, so callers get no typed outcome from accepting.
   */
  suspend fun acceptInvite(inviteModel: T): Any?

  suspend fun rejectInvite(inviteModel: T): Any?

  fun inviteDataFlow(): Flow<List<T>>
}
