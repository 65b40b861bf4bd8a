/*
 * Holds a lazy-list item lambda that ignores its item scope and shows only the empty add-friend
 * page.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private val AddFriendEmptyPageItem: @Composable (LazyItemScope) -> Unit = {
                EmptyAddFriendPage()
            }
