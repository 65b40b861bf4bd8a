/*
 * The header is drawn for every state, then a branch on the state's type picks the bar. The action
 * row comes from buildPanelActions, with true for a user panel and false for a squad panel. All
 * taps and navigation go out through the callbacks, so the composable keeps no state of its own.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavOptions
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.common.compose.ActionRow
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean

/**
 * The focus panel's body: header with the user's name, then the squad bar or the owner's mute and
 * move-out bar, then the action row.
 */
@Composable
fun BottomPanelContent(
    uiState: FocusPanelUIState,
    goto: (Int, Bundle?, NavOptions?) -> Unit,
    onBack: () -> Unit,
    onJoin: () -> Unit,
    onMute: () -> Unit,
    onMoveOut: () -> Unit,
    onMessage: () -> Unit,
    addFriends: () -> Unit,
    inviteSquad: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().background(colorResource(R.color.c1_1))) {
        FocusPageHeader(
            title = uiState.userModel.userName,
            imgSrc = if (uiState.userModel.emojiStatus > 0) EmojiStatusBean.emojiStatusList
                .find { it.emojiStatus == uiState.userModel.emojiStatus }?.emojiStatusSrc else null,
            subtitle = uiState.gamingStr(),
            onBack = onBack
        )
        when (uiState) {
            is FocusPanelUIState.UserFocusPanelUIState -> {
                val squad = uiState.currentSquad
                // Both checks are needed: the bar stays hidden when showSquadBar is false even if
                // a squad is set, and when no squad is set. Tapping it calls onJoin.
                if (uiState.showSquadBar() && squad != null) {
                    SquadInfoBar(Modifier.padding(16.dp).clickable(onClick = onJoin), squad)
                }
                ActionRow(
                    modifier = Modifier.padding(16.dp),
                    actions = buildPanelActions(uiState, true, goto, addFriends, onMessage, inviteSquad)
                )
            }

            is FocusPanelUIState.SquadFocusPanelUIState -> {
                // The bar gets ownership, mute state and mute enablement as plain values, and its
                // taps come back through onMute and onMoveOut.
                OwnerOperationBar(
                    Modifier.fillMaxWidth().padding(16.dp).height(52.dp),
                    uiState.isOwner, uiState.isMute, uiState.muteEnable, onMute, onMoveOut
                )
                ActionRow(
                    modifier = Modifier.padding(16.dp),
                    actions = buildPanelActions(uiState, false, goto, addFriends, onMessage, inviteSquad)
                )
            }

            is FocusPanelUIState.InitFocusPanelUIState -> Unit
        }
    }
}
