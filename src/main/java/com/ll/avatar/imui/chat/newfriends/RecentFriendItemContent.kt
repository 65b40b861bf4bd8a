package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class RecentFriendItemContent(
    private val items: List<*>,
    private val onGoto: (Int, Bundle) -> Unit,
    private val onAddFriend: (RecentPlayerUIModel, String) -> Unit,
    private val dirty: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemsScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changedFlags: Int = changed
        sourceInformation(composer, "C145@6530L22:LazyDsl.kt#428nma")
        // A zero slot means the caller did not settle this parameter, so it is compared here: 4 or
        // 32 mark it changed, 2 or 16 unchanged.
        if (changed and 14 == 0) {
            changedFlags = changedFlags or if (composer.changed(itemsScope)) 4 else 2
        }
        if (changed and 112 == 0) {
            changedFlags = changedFlags or if (composer.changed(index)) 32 else 16
        }
        // Recompose unless the changed flags allow skipping this group
        if (changedFlags and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, changedFlags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
            }
            RecentFriendItem(
                items[index] as RecentPlayerUIModel,
                onGoto,
                onAddFriend,
                composer,
                8 or (dirty shr 6 and 112) or (dirty shl 3 and 896),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
