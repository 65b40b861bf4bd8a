/*
 * Provides a lazy-list item lambda that inserts a fixed vertical gap between list content.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The Spacer has only a height of 50 dp and no width, so it pushes later items down without
 * drawing anything.
 */
private val AddFriendSpacerItem: @Composable (LazyItemScope) -> Unit = {
                Spacer(modifier = Modifier.height(50.dp))
            }
