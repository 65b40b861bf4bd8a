/*
 * Serves as a tab indicator that receives the tab positions but ignores them, drawing an unsized
 * Spacer so no indicator shows.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val NewFriendEmptyTabIndicator: @Composable (List<TabPosition>) -> Unit = {
            Spacer(
                Modifier
            )
        }
