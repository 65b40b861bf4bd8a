/*
 * Wraps content in Material's pull-to-refresh gesture and overlays an indicator at the top centre.
 * The caller owns isRefreshing, and onRefresh fires when a pull is released past the threshold.
 * SwipeRefreshState mirrors the refresh flag and the pull progress on each composition, so a
 * custom indicator lambda can read them.
 */
package com.ll.avatar.ui.compose.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** What a refresh header shows: whether a refresh runs, and how far the list is pulled (0..1+). */
@Stable
class SwipeRefreshState(isRefreshing: Boolean) {
    /**
     * Both properties are snapshot state, so an indicator reading them recomposes when they
     * change.
     */
    var isRefreshing by mutableStateOf(isRefreshing)
    var pullProgress by mutableFloatStateOf(0f)
}

/**
 * Pull-to-refresh around content: pulling down past the threshold calls onRefresh, and the
 * indicator shows at the top while pulled or while isRefreshing is true.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeRefreshLayout(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    isSwipeEnabled: Boolean = true,
    indicator: @Composable (SwipeRefreshState) -> Unit = {
        CircularProgressIndicator(Modifier.padding(8.dp).size(24.dp), strokeWidth = 2.dp)
    },
    content: @Composable () -> Unit,
) {
    // The state object is created once and then updated in place on each composition, so the
    // indicator lambda always gets the same instance.
    val state = remember { SwipeRefreshState(isRefreshing) }
    // The pull state receives the caller's flag and callback on each composition, so it follows
    // the latest isRefreshing.
    val pull = rememberPullRefreshState(isRefreshing, onRefresh)
    state.isRefreshing = isRefreshing
    state.pullProgress = pull.progress
    // isSwipeEnabled = false turns off pull gestures, and the indicator can still show while
    // isRefreshing is true.
    Box(modifier.pullRefresh(pull, isSwipeEnabled)) {
        content()
        // At rest with no refresh running the indicator is not composed at all. It is drawn after
        // the content, so it sits on top.
        if (isRefreshing || pull.progress > 0f) {
            Box(Modifier.fillMaxWidth().align(Alignment.TopCenter), contentAlignment = Alignment.Center) {
                indicator(state)
            }
        }
    }
}
