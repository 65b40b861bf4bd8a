/*
 * Adds a single list item containing BottomTips to the lazy list scope it is given.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.compose.foundation.lazy.LazyListScope

private object InviteCodeSlotTwo : (LazyListScope) -> Unit {
    override fun invoke(swipeRefreshContent: LazyListScope) {
        swipeRefreshContent.item {
            BottomTips()
        }
    }
}
