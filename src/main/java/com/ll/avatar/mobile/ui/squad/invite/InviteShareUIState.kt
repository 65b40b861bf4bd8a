/*
 * Immutable state for a Compose screen: nullable avatar and playmate lists, a starting page index
 * and optional squad data, with the title chosen from isPlayer.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel

data class InviteShareUIState(
    val isPlayer: Boolean,
    val avatarList: List<AvatarActionModel>?,
    val playmateList: List<AvatarActionModel>? = null,
    val defaultPageIndex: Int = 0,
    val squadInfo: SquadData? = null
) {
    /**
     * Callable only from composition; isPlayer true resolves friend_invite, false resolves
     * gameMenu_share_friend.
     */
    @Composable
    fun title() = stringResource(if (isPlayer) R.string.friend_invite else R.string.gameMenu_share_friend)
}
