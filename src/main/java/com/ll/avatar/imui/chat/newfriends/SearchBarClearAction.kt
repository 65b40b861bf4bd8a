/*
 * Wraps a clear step as a plain () -> Unit: each call first runs the caller's onClear callback,
 * then empties the shared search text state.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SearchBarClearAction(
    private val onClear: () -> Unit,
    private val searchText: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        onClear.invoke()
        // copy keeps the rest of the current TextFieldValue and swaps only the text for an empty
        // string.
        searchText.value = searchText.value.copy(text = "")
    }
}
