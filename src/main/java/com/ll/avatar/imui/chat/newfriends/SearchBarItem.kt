package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class SearchBarItem(
    private val uiState: NewFriendsUIState,
    private val onSearch: (String) -> Unit,
    private val toggleSearchPage: () -> Unit,
    private val onClear: () -> Unit,
    private val dirty: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Recompose unless the changed flags allow skipping this group
        if (changed and 81 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1327530841, changed, -1, "com.ll.avatar.imui.chat.newfriends.AddFriendScreen.<anonymous>.<anonymous> (AddFriendScreen.kt:67)")
            }
            // Only the close action is built here, as a new CloseSearchPageAction on every
            // recomposition. uiState and the three callbacks are passed through unchanged.
            SearchBar(
                uiState,
                CloseSearchPageAction(uiState, toggleSearchPage),
                onSearch,
                toggleSearchPage,
                onClear,
                composer,
                8 or (dirty shr 6 and 896) or (dirty shr 6 and 7168) or (dirty shr 6 and 57344),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
