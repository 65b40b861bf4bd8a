/*
 * Holds one snapshot of the new-friends screen for the UI. Every field is fixed except
 * cacheSearchKey and the search page state, and the search page state is Compose-observable.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class NewFriendsUIState(
    val unReadCount: Int,
    val backUnReadCount: Int,
    val loginUserId: String,
    val requestFriends: List<RequestUIModel>,
    val recentPlayers: List<RecentPlayerUIModel>,
    val defaultPageIndex: Int = 0,
    val searchState: SearchState = SearchState.NONE,
    currentSearchPag: SearchPageState,
    var cacheSearchKey: String = "",
) {
    /**
     * The constructor value only seeds this state. Later writes go through mutableStateOf, so
     * composables that read it recompose.
     */
    var currentSearchPageState: SearchPageState by mutableStateOf(currentSearchPag)

    /**
     * Relies on SearchPageState's ordering: any state after Closed counts as opened, and
     * isSearchPageClosed is its exact complement.
     */
    val isSearchPageOpened: Boolean
        get() = currentSearchPageState > SearchPageState.Closed

    val isSearchPageClosed: Boolean
        get() = currentSearchPageState <= SearchPageState.Closed
}
