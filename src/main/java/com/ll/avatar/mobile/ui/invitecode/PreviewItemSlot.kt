/*
 * Adds one list item holding HeaderView to the lazy list scope it receives.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.compose.foundation.lazy.LazyListScope

private object PreviewItemSlot : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            HeaderView()
        }
    }
}
