package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class HeadItemContent(
    private val uiState: NewFriendsUIState,
    private val onCopyId: (String) -> Unit,
    private val onGoto: (Int, Bundle) -> Unit,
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
                traceEventStart(267195572, changed, -1, "com.ll.avatar.imui.chat.newfriends.AddFriendScreen.<anonymous>.<anonymous> (AddFriendScreen.kt:82)")
            }
            // HeadItem receives the same uiState, onCopyId and onGoto this item was built with.
            HeadItem(
                uiState,
                onCopyId,
                onGoto,
                composer,
                8 or (dirty shr 3 and 112) or (dirty shr 3 and 896),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
