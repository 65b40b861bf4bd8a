/*
 * Holds invite state for the UI: the selected invite, the squad invite list and panel visibility,
 * which default to none, empty and hidden.
 */
package com.ll.avatar.mobile.invite

import com.ll.avatar.mobile.invite.model.InviteUIModel

/**
 * 这里只定义需要传递给 UI 的数据，如果有只和 logic 相关的数据要隐藏掉，不要传给 UI
 */
internal data class CommonInviteViewModelState(
    val selectedInviteModel: InviteUIModel? = null,
    /**
     * 组队邀请列表
     */
    val inviteList: List<InviteUIModel> = emptyList(),
    val showInvitePanel: Boolean = false
) {
    /**
     * Copies all three fields, in order, into an InvitePanelUIState.
     */
    fun toSquadInviteUiState() = InvitePanelUIState(
        this.selectedInviteModel,
        this.inviteList,
        this.showInvitePanel
    )
}
