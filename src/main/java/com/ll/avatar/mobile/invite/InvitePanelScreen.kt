/*
 * Draws the selected invite only while uiState shows the panel and has a selected model; otherwise
 * it emits nothing. A vertical drag anywhere on the panel adds up in dragY. When the drag ends, a
 * total more than 100 pixels upward calls onEnter, and then the sum resets. The three buttons call
 * onFull, onExceed and onClose. The sender row appears only for two or more invites and is handed
 * onSwitch.
 */
package com.ll.avatar.mobile.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.AvatarImage

/**
 * The invite panel: the selected invite with its join and ignore buttons, and, with more than one
 * invite, a row of their senders to switch between. Swiping the card up joins but stays on the
 * current page (onEnter).
 */
@Composable
fun InvitePanelScreen(
    uiState: InvitePanelUIState,
    onFull: () -> Unit,
    onExceed: () -> Unit,
    onEnter: () -> Unit,
    onSwitch: (Int) -> Unit,
    onClose: () -> Unit,
) {
    val model = uiState.selectedInviteModel
    if (!uiState.showInvitePanel || model == null) return
    // Keyed on model, so picking another invite starts from 0. pointerInput uses the same key, so
    // the restarted detector writes into the new state.
    var dragY by remember(model) { mutableStateOf(0f) }
    Column(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .pointerInput(model) {
                // Example: moves of -60 and -50 give -110, which is below -100, so onEnter runs. A
                // total of -80, or any downward drag, does nothing, and both cases reset to 0.
                detectVerticalDragGestures(onDragEnd = {
                    if (dragY < -100f) onEnter()
                    dragY = 0f
                }) { _, dragAmount -> dragY += dragAmount }
            }
    ) {
        if (uiState.inviteList.size > 1) {
            LazyRow { item { Row { InviteListRowItem(uiState, onSwitch) } } }
        }
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            AvatarImage(Modifier.size(40.dp), model.iconURL)
            // weight(1f) gives the title whatever width the avatar and the buttons leave.
            Text(model.title(), Modifier.weight(1f).padding(horizontal = 8.dp))
            TextButton(onClick = onFull) { Text(model.positiveBtnStr()) }
            TextButton(onClick = onExceed) { Text(stringResource(R.string.common_Cancel)) }
            TextButton(onClick = onClose) { Text("×") }
        }
    }
}
