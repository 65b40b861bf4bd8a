/*
 * Renders one pager page per call by handing the shared UI state and the matching callbacks to one
 * of two screens chosen by page index. The pager state and coroutine scope are held so the request
 * screen can move the pager forward.
 */
package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Page 0 shows the friend requests, every other page the add-friend screen.
@OptIn(ExperimentalFoundationApi::class)
internal class NewFriendScreenPagerContent(
    private val pagerState: PagerState,
    private val clearUnreadRequest: () -> Unit,
    private val uiState: NewFriendsUIState,
    private val goto: (Int, Bundle?) -> Unit,
    private val handleRequest: (item: FriendRequestUIModel, approve: Boolean) -> Unit,
    private val addFriend: (item: RecentPlayerUIModel, content: String) -> Unit,
    private val copyID: (userId: String) -> Unit,
    private val onSearch: (text: String) -> Unit,
    private val toggleSearchPage: () -> Unit,
    private val onClearInputText: () -> Unit,
    private val coroutineScope: CoroutineScope
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        if (page == 0) {
            // This clears unread requests only while page 0 is also the current page, so composing
            // page 0 offscreen while page 1 is shown leaves them unread; it runs on each
            // recomposition of this page.
            if (pagerState.currentPage == 0) clearUnreadRequest()
            // The last lambda launches the scroll in the held scope because animateScrollToPage
            // suspends and cannot run inside composition.
            FriendRequestScreen(
                uiState,
                goto,
                handleRequest,
                { coroutineScope.launch { pagerState.animateScrollToPage(1) } }
            )
        } else {
            AddFriendScreen(
                uiState,
                addFriend,
                copyID,
                goto,
                onSearch,
                toggleSearchPage,
                onClearInputText
            )
        }
    }
}
