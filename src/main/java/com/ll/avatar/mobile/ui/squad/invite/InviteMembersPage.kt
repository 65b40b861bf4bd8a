/*
 * Renders one pager page of invitable members by handing InviteMembers a list, the avatar tap
 * callback and a scroll state, all picked by page index. Because friends and playmates each get
 * their own LazyListState, their scroll positions are held apart.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel

@OptIn(ExperimentalFoundationApi::class)
internal class InviteMembersPage(
    private val uiState: InviteShareUIState,
    private val onTapAvatar: (AvatarActionModel) -> Unit,
    private val friendListState: LazyListState,
    private val playmateListState: LazyListState,
) {
    // Page 0 lists friends, any other page lists playmates
    @Composable
    fun PagerScope.Content(page: Int) {
        InviteMembers(
            if (page == 0) uiState.avatarList else uiState.playmateList,
            onTapAvatar,
            if (page == 0) friendListState else playmateListState
        )
    }
}
