/*
 * Fills a required composable slot with an unsized Spacer, so nothing visible appears there.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val NewFriendEmptySlot: @Composable () -> Unit = {
                        Spacer(modifier = Modifier)
                    }
