package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.ll.avatar.mobile.ui.invitecode.LoadingFooter

class SearchStateContent(private val uiState: NewFriendsUIState) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Recompose unless the changed flags allow skipping this group
        if (changed and 81 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-920184323, changed, -1, "com.ll.avatar.imui.chat.newfriends.AddFriendScreen.<anonymous>.<anonymous> (AddFriendScreen.kt:99)")
            }
            // Each state opens a replaceable group with its own key, so switching states replaces
            // the previous branch's content instead of reusing its slots.
            when (uiState.searchState) {
                SearchState.SEARCHING -> {
                    composer.startReplaceableGroup(-1693793289)
                    // While searching, a 43 dp gap sits above the loading animation.
                    Spacer(Modifier.height(43.dp), composer, 6)
                    LoadingFooter(LottieCompositionSpec.Asset("lottie/squad/loading_color.json"), composer, 6)
                    composer.endReplaceableGroup()
                }
                SearchState.EMPTY -> {
                    composer.startReplaceableGroup(-1693793042)
                    EmptySearchPage(composer, 0)
                    composer.endReplaceableGroup()
                }
                else -> {
                    composer.startReplaceableGroup(-1693792995)
                    composer.endReplaceableGroup()
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
