/*
 * Calls the supplied toggle only while the UI state reports the search page closed.
 */
package com.ll.avatar.imui.chat.newfriends

class CloseSearchPageAction(
    private val uiState: NewFriendsUIState,
    private val toggleSearchPage: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (uiState.isSearchPageClosed) {
            toggleSearchPage()
        }
    }
}
