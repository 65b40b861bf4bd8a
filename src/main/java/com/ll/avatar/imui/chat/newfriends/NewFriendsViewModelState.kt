/*
 * Holds the view model's internal screen state. It defaults to empty lists, page 0, no search and
 * a closed search page, and it maps to the UI-facing NewFriendsUIState.
 */
package com.ll.avatar.imui.chat.newfriends

internal data class NewFriendsViewModelState(
    val unReadCount: Int,
    val backUnreadCount: Int,
    val loginUserId: String,
    val requestFriends: List<RequestUIModel> = emptyList(),
    val recentPlayers: List<RecentPlayerUIModel> = emptyList(),
    val defaultPageIndex: Int = 0,
    val searchState: SearchState = SearchState.NONE,
    val searchPageState: SearchPageState = SearchPageState.Closed,
    var cacheSearchKey: String = "",
) {

    fun toUiState(): NewFriendsUIState {
        // Arguments are passed by position, so they must follow NewFriendsUIState's constructor
        // order. searchPageState becomes the initial value of that class's observable search page
        // state.
        return NewFriendsUIState(
            unReadCount,
            backUnreadCount,
            loginUserId,
            requestFriends,
            recentPlayers,
            defaultPageIndex,
            searchState,
            searchPageState,
            cacheSearchKey
        )
    }
}
