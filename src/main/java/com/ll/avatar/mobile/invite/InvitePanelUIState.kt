package com.ll.avatar.mobile.invite

import com.ll.avatar.mobile.invite.model.InviteUIModel

/**
 * 通过 selectedInviteModel 确定UI需要显示哪一个 InviteUIModel
 * @property selectedInviteModel InviteUIModel?
 * @property inviteList List<InviteUIModel>
 * @property showInvitePanel Boolean
 */
class InvitePanelUIState(
  val selectedInviteModel: InviteUIModel?,
  val inviteList: List<InviteUIModel>,
  val showInvitePanel: Boolean
)
