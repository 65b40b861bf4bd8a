package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ItemContent(private val items: List<RequestUIModel>, private val goto: (Int, Bundle) -> Unit, private val acceptRequest: (FriendRequestUIModel, Boolean) -> Unit) {
    // Content of one row of the request list, chosen by the kind of model at the index
    @Composable
    fun invoke(scope: LazyItemScope, p1: Int) {
        // p1 must be a valid index into items, or the lookup throws.
        val item = items[p1]
        // Any other RequestUIModel subtype renders nothing for its row.
        when (item) {
            is FriendRequestUIModel -> {
                RequestFriendItem(friendRequest = item, goto, acceptRequest)
            }
            is TitleRequestUIModel -> {
                RequestTitleItem(titleUiModel = item)
            }
            else -> {
            }
        }
    }
}
