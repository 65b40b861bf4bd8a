/*
 * Adds exactly one item to a lazy list. That item builds a GameHistoryScreenItemContent from the
 * held goto, record and onAdd, then invokes it with the item's LazyItemScope.
 */
package com.ll.avatar.mobile.ui.gamehistory

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import com.ll.avatar.mobile.ui.userpage.gamerecord.GameRecordBean

private class GameHistoryScreenLazyContent(
    private val goto: (Int, Bundle) -> Unit,
    private val record: GameRecordBean?,
    private val onAdd: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item(
            contentType = null,
            content = { GameHistoryScreenItemContent(goto, record, onAdd)(this) }
        )
    }
}
