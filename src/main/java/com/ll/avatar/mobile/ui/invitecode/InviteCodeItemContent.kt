/*
 * Renders one paged invite-code row by passing its index, its data, the shared loading flag and
 * three row callbacks to InviteCodeItemView.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

private class InviteCodeItemContent(
    private val lazyPagingListData: LazyPagingItems<InviteCode>,
    private val uiState: InviteCodeUIState,
    private val onCopy: (Int, InviteCodeItem) -> Unit,
    private val onShare: (Int, InviteCodeItem) -> Unit,
    private val onAvatarClick: (Int, InviteCodeItem) -> Unit
) :
    @Composable ((Int, InviteCode) -> Unit) {
    @Composable
    override fun invoke(index: Int, data: InviteCode) {
        // The last-row test uses the current paged count, so with 5 items only index 4 is last;
        // with 0 items the target is -1 and no row matches.
        val isLast = index == lazyPagingListData.itemCount - 1
        InviteCodeItemView(
            index,
            data,
            isLast,
            uiState.isLoading,
            onCopy,
            onShare,
            onAvatarClick
        )
    }
}
