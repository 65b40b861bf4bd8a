/*
 * Click handler that animates the pager to a fixed page index; since the scroll suspends, each
 * click launches it in the given coroutine scope.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class NewFriendsNavBarPageClick(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch { pagerState.animateScrollToPage(index) }
    }
}
