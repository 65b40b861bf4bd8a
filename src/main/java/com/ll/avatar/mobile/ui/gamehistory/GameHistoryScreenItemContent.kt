/*
 * Composes the body of one list item in order: an 8dp spacer, the history head, an 18dp spacer,
 * then the record's item body.
 */
package com.ll.avatar.mobile.ui.gamehistory

import android.os.Bundle
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ll.avatar.mobile.ui.userpage.gamerecord.GameRecordBean

internal class GameHistoryScreenItemContent(
    private val goto: (Int, Bundle) -> Unit,
    private val record: GameRecordBean?,
    private val onAdd: (String) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Spacer(Modifier.height(8.dp))
        // The head is drawn even when record is null and receives the nullable record as is.
        GameHistoryHead(goto, record)
        Spacer(Modifier.height(18.dp))
        // run passes a non-null record to GameHistoryItem as this; when record is null, nothing
        // follows the 18dp spacer.
        record?.run { GameHistoryItem(onAdd, goto, this) }
    }
}
