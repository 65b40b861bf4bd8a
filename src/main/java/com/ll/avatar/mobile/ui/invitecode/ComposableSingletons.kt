/*
 * Holds fixed composable lambdas that emit lazy-list item content from hard-coded invite-code data
 * with no-op callbacks. Each lambda is stored as a value, so the same instance is reused wherever
 * it is referenced. The third and fourth lambdas put a header, item rows and bottom tips together
 * in one item.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {
    object InviteCodeScreenKt {
        /**
         * Header only, with 24dp top padding, against the 30dp used in the combined lambdas.
         */
        internal val `lambda-1`: @Composable() (LazyItemScope.() -> Unit) =
            @Composable { HeaderView(modifier = Modifier.padding(top = 24.dp)) }
        internal val `lambda-2`: @Composable() (LazyItemScope.() -> Unit) =
            @Composable { BottomTips() }
        internal val `lambda-3`: @Composable() (LazyItemScope.() -> Unit) =
            @Composable {
                HeaderView(modifier = Modifier.padding(top = 30.dp))
                // The range 1 until 3 yields i = 1 and 2. Item 1 is invalid and has no invited
                // user. Item 2 is valid, carries an invited user and gets true as the third
                // positional argument.
                for (i in 1 until 3) InviteCodeItemView(
                    position = i,
                    item =
                    InviteCodeItem(
                        id = "$i",
                        codeText = "PGUY24HF",
                        isValid = i % 2 == 0,
                        invitedUser = if (i % 2 == 0) InvitedUser(
                            userId = "1",
                            numberID = "numberID",
                            name = "name",
                            avatar = "https://lmg.jj20.com/up/allimg/tx19/220321311226787.jpg"
                        ) else null
                    ),
                    i == 2,
                    false,
                    { _, _ -> },
                    { _, _ -> }
                ) { _, _ -> }
                BottomTips()
            }
        internal val `lambda-4`: @Composable() (LazyItemScope.() -> Unit) =
            @Composable {
                HeaderView(modifier = Modifier.padding(top = 30.dp))
                // A single row for the empty placeholder at position 0, passing true where the
                // looped rows pass i == 2.
                InviteCodeItemView(
                    position = 0,
                    item = InviteCodeEmpty,
                    true,
                    false,
                    { _, _ -> },
                    { _, _ -> }
                ) { _, _ -> }
                BottomTips()
            }
    }
}
