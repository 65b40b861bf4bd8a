/*
 * Shows a paged list inside a pull-to-refresh layout, with optional items before and after the
 * paged rows. A pull sets a local refreshing flag and asks the paging items to reload. An effect
 * keyed on that flag clears it once the refresh load leaves Loading. The list is drawn inside
 * PagingStateHelper's pagingState wrapper.
 */
package com.ll.avatar.mobile.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.ll.avatar.ui.compose.PagingStateHelper
import com.ll.avatar.ui.compose.refresh.SwipeRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * 刷新轉圈出現
 */
@Composable
fun <T : Any> SwipeRefreshContent(
    swipeEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    modifier: Modifier = Modifier,
    lazyPagingListData: LazyPagingItems<T>,
    state: LazyListState = rememberLazyListState(),
    headItemContent: LazyListScope.() -> Unit = {},
    bottomItemContent: LazyListScope.() -> Unit = {},
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable (index: Int, data: T) -> Unit,
) {
    // Owned by this composable and true only from a pull until the effect below resets it.
    var refreshing by remember { mutableStateOf(false) }
    // Resetting to false relaunches this effect with false, which does nothing.
    LaunchedEffect(refreshing) {
        if (refreshing) {
            // The spinner stays at least one second, then clears once the refresh load has
            // settled.
            delay(1000)
            // This suspends until the refresh state is NotLoading or Error, so a failed load also
            // ends the spinner; if loading already finished during the delay, it returns at once.
            snapshotFlow { lazyPagingListData.loadState.refresh }.first { it !is LoadState.Loading }
            refreshing = false
        }
    }
    // The caller's modifier sizes this outer column, not the list.
    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Setting the flag before calling refresh() shows the spinner at once.
        SwipeRefreshLayout(
            isRefreshing = refreshing,
            onRefresh = {
                refreshing = true
                lazyPagingListData.refresh()
            },
            isSwipeEnabled = swipeEnabled
        ) {
            PagingStateHelper().pagingState(
                pagingData = lazyPagingListData,
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = state,
                    reverseLayout = reverseLayout,
                    verticalArrangement = verticalArrangement,
                ) {
                    // Head items come before the paged rows and bottom items after them, so
                    // reverseLayout also swaps which edge each group appears at.
                    headItemContent()
                    // Rows are read by index from the paging items as they are composed.
                    items(lazyPagingListData.itemCount) { index ->
                        content(index, lazyPagingListData[index]!!)
                    }
                    bottomItemContent()
                }
            }
        }
    }
}
