/*
 * Picks what to draw from the search state: a spacer and loading animation while searching, the
 * empty page for EMPTY, and nothing for other states.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.ll.avatar.mobile.ui.invitecode.LoadingFooter

/**
 * The search page's content below the search bar, chosen by the search state.
 */
@Composable
fun SearchStateContent(uiState: NewFriendsUIState) {
    when (uiState.searchState) {
        SearchState.SEARCHING -> {
            Spacer(Modifier.height(43.dp))
            // The footer plays a Lottie animation loaded from the app's assets folder.
            LoadingFooter(LottieCompositionSpec.Asset("lottie/squad/loading_color.json"))
        }
        SearchState.EMPTY -> EmptySearchPage()
        else -> {}
    }
}
