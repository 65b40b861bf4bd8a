/*
 * Claims horizontal pre-scroll delta only at a list edge: on page 0 with negative x when friends
 * can't scroll forward, and on page 1 with positive x when playmates can't scroll backward. Every
 * other case claims nothing.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

@OptIn(ExperimentalFoundationApi::class)
class PagerNestedScrollConnection internal constructor(
    private val pagerState: PagerState, private val friendListState: LazyListState,
    private val playmateListState: LazyListState
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val canScrollHorizontally = if (pagerState.currentPage == 0 && available.x < 0) {
            !friendListState.canScrollForward
        } else if (pagerState.currentPage == 1 && available.x > 0) {
            !playmateListState.canScrollBackward
        } else {
            false
        }

        // Vertical delta is never claimed, e.g. available (-30, 5) at the end of the friends list
        // returns (-30, 0).
        return Offset(x = if (canScrollHorizontally) available.x else 0f, y = 0f)
    }
}
