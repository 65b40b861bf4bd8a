/*
 * View-model-side state that keeps isPlayer private and exposes it only by converting to
 * InviteShareUIState.
 */
package com.ll.avatar.mobile.ui.squad.invite

import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel

data class InviteShareViewModelState(
    private val isPlayer: Boolean,
    val avatarList: List<AvatarActionModel>?,
    val playmateList: List<AvatarActionModel>? = null,
    val squadInfo: SquadData? = null
) {
    /**
     * defaultPageIndex is always 0 here; the lists and squad data pass through unchanged.
     */
    fun toUiState() = InviteShareUIState(isPlayer, avatarList, playmateList, 0, squadInfo)
}
