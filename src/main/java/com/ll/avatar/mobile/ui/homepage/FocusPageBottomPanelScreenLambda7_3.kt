/*
 * Draws a bottom panel that slides up from below whenever the panel state is anything other than
 * the initial state, and slides back down when the state returns to it. Visibility is held in a
 * transition state that is rebuilt for each new uiState. Inside the panel, a header shows the
 * user's name, emoji status and gaming text. Below it comes a bar that depends on the state: a
 * squad bar for the user panel, or an owner operation bar for the squad panel. The panel ends with
 * an action row. All actions are forwarded to caller-supplied callbacks.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavOptions

import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.common.compose.ActionRow
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.PartyTextStyle

/**
 * 首页容器 Bottom 面板界面
 */
@ExperimentalAnimationApi
@Composable
fun FocusPageBottomPanelScreen(
    uiState: FocusPanelUIState,
    goto: (Int, Bundle?, NavOptions?) -> Unit,
    onBack: () -> Unit,
    addFriends: () -> Unit,
    inviteSquad: () -> Unit = {},
    onMute: () -> Unit = {},
    onMoveOut: () -> Unit = {},
    onJoin: () -> Unit = {},
    onMessage: () -> Unit = {}
) {
    // Keyed on uiState, so every new state value gets a fresh transition state. Because that state
    // starts hidden (false) and its target is set right away, a visible state always animates in
    // rather than appearing in place.
    val visibleState = remember(uiState) {
        MutableTransitionState(false).apply {
            // Only InitFocusPanelUIState hides the panel; every other state makes it visible.
            targetState = when (uiState) {
                is FocusPanelUIState.InitFocusPanelUIState -> {
                    false
                }
                else -> {
                    true
                }
            }
        }
    }

    // The slide offsets use the full content height (it), so the panel moves in from just below
    // its own bottom edge and leaves the same way.
    AnimatedVisibility(
        visibleState = visibleState,
        exit = slideOutVertically(targetOffsetY = { it }),
        enter = slideInVertically(initialOffsetY = { it })
    ) {
        // Only the top two corners are rounded, and the panel is at least 214dp tall before the
        // 40dp bottom padding is added.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 214.dp)
                .background(
                    color = Color(0xFFF3F4F8),
                    shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                )
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The emoji lookup runs only for a positive emojiStatus; a value of zero or less, or a
            // value with no match in emojiStatusList, gives null.
            FocusPageHeader(
                modifier = Modifier
                    .padding(top = 10.dp),
                userName = uiState.userModel.userName,
                emojiStatus = if (uiState.userModel.emojiStatus > 0) EmojiStatusBean.emojiStatusList
                    .find { it.emojiStatus == uiState.userModel.emojiStatus }?.emojiStatusSrc else null,
                gamingStr = uiState.gamingStr(),
                onBack = onBack,
                bgColor = Color.Transparent
            )
            // For InitFocusPanelUIState, this returns before ActionRow, so only the header is
            // drawn while the panel slides out.
            when (uiState) {
                is FocusPanelUIState.UserFocusPanelUIState -> {
                    if (uiState.showSquadBar()) {
                        // The squad is passed with !!, so this branch depends on showSquadBar()
                        // being true only when currentSquad is set.
                        SquadInfoBar(
                            modifier = Modifier
                                .padding(top = 9.dp)
                                .padding(horizontal = 16.dp)
                                .clickableReact(onClick = remember(uiState, onJoin) {
                                    {
                                        //私密厢房禁止直接加入
                                        if (uiState.currentSquad == null || uiState.currentSquad?.isPrivate == false) {
                                            // The click lambda is remembered per uiState and
                                            // onJoin. A null currentSquad also passes the check,
                                            // and a click on a private squad does nothing.
                                            onJoin.invoke()
                                        }

                                    }
                                }),
                            squad = uiState.currentSquad!!
                        )
                    }
                }
                is FocusPanelUIState.SquadFocusPanelUIState -> {
                    // When the focused user is the viewer themself, the mute and move-out bar is
                    // left out.
                    if (uiState.userModel.userRelationship != UserRelationship.SELF) {
                        OwnerOperationBar(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp)
                                .padding(horizontal = 16.dp)
                                .padding(top = 10.dp),
                            isOwner = uiState.isOwner,
                            isMute = uiState.isMute,
                            muteEnable = uiState.muteEnable,
                            onMute = onMute,
                            onMoveOut = onMoveOut
                        )
                    }
                }
                is FocusPanelUIState.InitFocusPanelUIState -> {
                    return@AnimatedVisibility
                }
            }
            // isUserPanel is true only for UserFocusPanelUIState, so a SquadFocusPanelUIState
            // builds its actions with false.
            ActionRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .padding(horizontal = 16.dp),
                data = buildPanelActions(
                    uiState = uiState,
                    isUserPanel = uiState is FocusPanelUIState.UserFocusPanelUIState,
                    goto = goto,
                    addFriends = addFriends,
                    inviteSquad = inviteSquad,
                    onMessage = onMessage,
                ),
                textStyle = PartyTextStyle.body2.copy(
                    color = colorResource(
                        id = R.color.t1
                    )
                ),
                imageSize = 28.sp,
                spacedBy = 12.dp,
                textMargin = 0.dp,
                itemWidth = 56.dp,
                horizontalArrangement = Arrangement.SpaceEvenly
            )
        }
    }
}
