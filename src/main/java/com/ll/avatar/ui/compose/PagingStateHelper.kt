/*
 * Picks what to draw for a paged list from its LazyPagingItems load states. pagingState first
 * checks the refresh state: loaded items show the caller's content, an error shows a retry view,
 * and loading shows an empty full-size row. It then checks the append state on its own, so an
 * append error or loading view is drawn after whatever the refresh branch drew. showEmptyScreen
 * lives on the helper instance and lasts across compositions.
 */
package com.ll.avatar.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

class PagingStateHelper {

    @Composable
    fun <T : Any> pagingState(pagingData: LazyPagingItems<T>, content: @Composable () -> Unit) {
        when (val refreshState = pagingData.loadState.refresh) {
            is LoadState.NotLoading -> {
                NotLoading() {
                    // On the first empty pass nothing is drawn. showEmptyScreen is a plain field,
                    // not Compose state, so setting it does not by itself cause a recomposition.
                    if (pagingData.itemCount == 0) {
                        // The first empty result is skipped; only later empty results show the retry screen
                        if (!showEmptyScreen) {
                            showEmptyScreen = true
                        } else {
                            ErrorComposable(message = "暂无数据，请点击重试") {
                                // The empty view reloads from the start with refresh(), while
                                // Error below calls retry() to repeat only the failed load.
                                pagingData.refresh()
                            }
                        }
                    } else {
                        content.invoke()
                    }
                }
            }
            is LoadState.Error -> {
                Error(pagingData)
            }
            LoadState.Loading -> {
                Loading()
            }
            else -> {
            }
        }

        when (val appendState = pagingData.loadState.append) {
            is LoadState.Error -> {
                Error(pagingData)
            }
            LoadState.Loading -> {
                Loading()
            }
            else -> {
            }
        }
    }

    var showEmptyScreen = false

    @Composable
    private fun NotLoading(content: @Composable () -> Unit) {
        content.invoke()
    }

    @Composable
    private fun <T : Any> Error(pagingData: LazyPagingItems<T>) {
        ErrorComposable {
            pagingData.retry()
        }
    }

    @Composable
    private fun Loading() {
        Row(
            modifier =
            Modifier
                .fillMaxSize()
        ) {
        }
    }
}
