/*
 * Draws a bottom panel for a focused user, and optionally that user's squad, which slides up from
 * the bottom edge when the UI state asks for it. FocusPageBottomPanelScreen copies
 * uiState.isShowPanel into local state, animates on that copy, and hands the state and every
 * callback on to BottomPanelContent. The other composables are building blocks: a 48 dp header
 * with a close glyph, a mute and move-out bar, a rounded button that can be greyed out, the list
 * of action rows chosen by relationship, and a squad summary row. Navigation leaves only through
 * the goto callback, which takes a destination id, optional arguments and options. Four previews
 * render sample states.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavOptions
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.common.compose.ActionRowUIModel
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily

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
    // Starts false even when the panel should already be visible, so the first composition shows
    // nothing and the effect then flips it to true; that makes AnimatedVisibility play the
    // slide-in instead of appearing in place.
    var isShow by remember { mutableStateOf(false) }
    // Keyed on isShowPanel, so it runs once on entry and again only when that flag changes; each
    // run logs the new value and copies it into isShow.
    LaunchedEffect(uiState.isShowPanel) {
        LoggerUtil.debug("FocusPageBottomPanelScreen", "uiState.isShowPanel = ${uiState.isShowPanel}")
        isShow = uiState.isShowPanel
    }
    AvatarTheme {
        // Both slides offset by the full content height, so the panel enters from just below its
        // own bounds and leaves the same way; the exit is a fixed 400 ms tween while the enter
        // uses the default spec.
        AnimatedVisibility(
            visible = isShow,
            enter = slideInVertically { height -> height },
            exit = slideOutVertically(tween(400)) { height -> height }
        ) {
            BottomPanelContent(
                uiState = uiState,
                goto = goto,
                onBack = onBack,
                onJoin = onJoin,
                onMute = onMute,
                onMoveOut = onMoveOut,
                onMessage = onMessage,
                addFriends = addFriends,
                inviteSquad = inviteSquad,
            )
        }
    }
}

/**
 * A 48 dp bar with the close glyph pinned at the start, the title after it, an optional 30 dp icon
 * just left of the title and an optional subtitle just right of it. The icon and subtitle are
 * placed only relative to the title, so changing the title's start margin moves them too.
 */
@Composable
fun FocusPageHeader(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes imgSrc: Int? = null,
    subtitle: String? = null,
    backgroundColor: Color = colorResource(R.color.c1_1),
    onBack: (() -> Unit)? = null,
) {
    ConstraintLayout(
        modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(backgroundColor),
    ) {
        val (tvTitle, imgIcon, tvSubtitle, tvBack) = createRefs()
        // Leaves room for the close × at the start (18 dp in, about 20 dp wide) and for the icon
        // when one is shown
        val titleMargin = if (imgSrc != null) 80.dp else 50.dp
        Text(
            text = title,
            color = colorResource(R.color.t1),
            modifier = Modifier.constrainAs(tvTitle) {
                width = Dimension.preferredWrapContent
                start.linkTo(parent.start, margin = titleMargin)
                centerVerticallyTo(parent)
            },
            style = PartyTextStyle.subheading1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (imgSrc != null) {
            Image(
                painterResource(imgSrc),
                null,
                Modifier
                    .constrainAs(imgIcon) {
                        // With an icon the title starts at 80 dp, so the icon's right edge sits at
                        // 80 − 12 = 68 dp and its left edge at 68 − 30 = 38 dp, just past the
                        // close glyph.
                        end.linkTo(tvTitle.start, margin = 12.dp)
                        centerVerticallyTo(tvTitle)
                    }
                    .size(30.dp)
            )
        }
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = colorResource(R.color.m3),
                modifier = Modifier.constrainAs(tvSubtitle) {
                    centerVerticallyTo(tvTitle)
                    // Linked only to the title and not to the parent's end, so the subtitle
                    // follows wherever the title's wrapped width ends.
                    start.linkTo(tvTitle.end, margin = 2.dp)
                },
                style = PartyTextStyle.miniCaption,
            )
        }
        // The close button is a 20 sp glyph from the icon font rather than an image; when onBack
        // is null a tap does nothing.
        Text(
            text = stringResource(R.string.svg_cancel),
            modifier = Modifier
                .constrainAs(tvBack) {
                    start.linkTo(parent.start, margin = 18.dp)
                    centerVerticallyTo(parent)
                }
                .clickableReact { onBack?.invoke() },
            color = colorResource(R.color.t3),
            fontSize = 20.sp,
            fontFamily = iconFontFamily,
        )
    }
}

/**
 * The mute button is always shown; the move-out button is added only when isOwner is true. Both
 * carry weight 1, so an owner gets two equal halves split by a 16 dp gap, while anyone else gets
 * one button across the full row.
 */
@Composable
fun OwnerOperationBar(
    modifier: Modifier,
    isOwner: Boolean,
    isMute: Boolean,
    muteEnable: Boolean,
    onMute: () -> Unit,
    onMoveOut: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        OperationButton(
            modifier = Modifier
                .weight(1F)
                .fillMaxHeight(),
            icon = stringResource(if (isMute) R.string.svg_speakeron else R.string.svg_speakeroff),
            text = stringResource(if (isMute) R.string.team_unmute_him else R.string.team_mute_him),
            iconColor = colorResource(R.color.m3),
            enable = muteEnable,
            onClick = onMute,
        )
        if (isOwner) {
            Spacer(Modifier.width(16.dp))
            OperationButton(
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight(),
                icon = stringResource(R.string.svg_move),
                text = stringResource(R.string.team_move_out_party),
                iconColor = colorResource(R.color.m4),
                onClick = onMoveOut,
            )
        }
    }
}

/**
 * Fills the size its modifier gives it with a 14 dp rounded row holding an icon-font glyph, a 6 dp
 * gap and a label. Disabling keeps the same layout but covers the button and stops onClick.
 */
@Composable
fun OperationButton(
    modifier: Modifier = Modifier,
    icon: String,
    text: String,
    iconColor: Color,
    enable: Boolean = true,
    onClick: () -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(R.color.a2),
                    RoundedCornerShape(14.dp)
                )
                .clickableReact {
                    // The click handler stays attached in both states; when disabled it just skips
                    // onClick, so the button still takes touches.
                    if (enable) {
                        onClick()
                    }
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = icon,
                color = iconColor,
                fontSize = 24.sp,
                fontFamily = iconFontFamily
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = text,
                color = colorResource(R.color.t1),
                style = PartyTextStyle.body4
            )
        }
        // Drawn after the row inside the same Box, so this a3 layer with the same 14 dp corners
        // sits on top of it; matchParentSize sizes it to the Box without changing the Box's own
        // measured size.
        if (!enable) {
            Spacer(
                Modifier
                    .matchParentSize()
                    .background(colorResource(R.color.a3), RoundedCornerShape(14.dp))
            )
        }
    }
}


/**
 * Composable only because it reads string resources; it builds a fresh list on each call.
 * Relationship-specific rows come first and the profile homepage row always comes last.
 */
@Composable
fun buildPanelActions(
    uiState: FocusPanelUIState,
    showGameAction: Boolean,
    goto: (Int, Bundle?, NavOptions?) -> Unit,
    addFriends: () -> Unit,
    onMessage: () -> Unit,
    inviteSquad: () -> Unit
): List<ActionRowUIModel> {
    val actions: MutableList<ActionRowUIModel> = ArrayList()
    val rightIconFont = stringResource(R.string.svg_mepage)
    val rightText = stringResource(R.string.profile_homepage)
    val rightIconSize = 24.sp
    // Opens the user page for the focused user's id with the source argument "focus", using
    // NavUtils.unityMapOption as the navigation options.
    val rightClick: () -> Unit = {
        goto(
            R.id.navigation_user_page,
            UserPageFragmentArgs(uiState.userModel.userId, "focus").toBundle(),
            NavUtils.unityMapOption
        )
    }
    // Every other row is a copy of this one, so all rows share its 24 sp icon size, its two colour
    // resources and its boolean flag, and differ only in title, icon and click.
    val rightAction = ActionRowUIModel(
        rightText,
        rightIconFont,
        rightIconSize,
        R.color.m1,
        R.color.t1,
        true,
        rightClick
    )
    val messageAction = rightAction.copy(
        title = stringResource(R.string.common_message_sent),
        icon = stringResource(R.string.svg_chatpage),
        onClick = onMessage
    )
    // SELF gives change avatar, then homepage; STRANGER gives add friend, message, homepage;
    // FRIEND gives play game only when showGameAction is true, then message, then homepage; any
    // other relationship value gives the homepage row alone.
    when (uiState.userModel.userRelationship) {
        UserRelationship.SELF -> {
            val text = stringResource(R.string.profile_change_avatar)
            val iconFont = stringResource(R.string.svg_figure)
            // Opens the dress-up destination with no arguments and no navigation options.
            actions.add(rightAction.copy(icon = iconFont, title = text, onClick = {
                goto(R.id.dressMainFragment, null, null)
            }))
        }

        UserRelationship.STRANGER -> {
            val action = rightAction.copy(
                title = stringResource(R.string.common_add_friend),
                icon = stringResource(R.string.svg_addfriends),
                onClick = addFriends
            )
            actions.add(action)
            actions.add(messageAction)
        }

        UserRelationship.FRIEND -> {
            if (showGameAction) {
                val action = rightAction.copy(
                    title = stringResource(R.string.im_play_game),
                    icon = stringResource(R.string.svg_games),
                    onClick = inviteSquad
                )
                actions.add(action)
            }
            actions.add(messageAction)
        }

        else -> {}
    }
    // Appended after the when in every case, so the list is never empty and its last entry is
    // always the homepage row.
    actions.add(rightAction)
    return actions
}

/**
 * A 52 dp rounded row: the squad name, one line and ellipsised, over a games glyph and the game
 * name on the left, and on the right either a lock glyph or a Join pill depending on
 * squad.isPrivate().
 */
@Composable
fun SquadInfoBar(modifier: Modifier, squad: FocusPanelUIState.SquadModel) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(
                colorResource(R.color.a2),
                RoundedCornerShape(14.dp)
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = squad.squadName,
                color = colorResource(R.color.t1),
                style = PartyTextStyle.title1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.svg_games),
                    color = colorResource(R.color.m2_2),
                    fontFamily = iconFontFamily,
                    fontSize = 14.sp
                )
                Text(
                    text = squad.gameName,
                    modifier = Modifier.padding(start = 2.dp),
                    color = colorResource(R.color.m2_1),
                    style = PartyTextStyle.body2
                )
            }
        }
        if (squad.isPrivate()) {
            Text(
                text = stringResource(R.string.svg_locked),
                color = colorResource(R.color.m2_3),
                fontFamily = iconFontFamily,
                fontSize = 14.sp
            )
        } else {
            // The Join pill is only drawn; this row attaches no click handler to it.
            val iconFont = stringResource(R.string.common_Join)
            Text(
                text = iconFont,
                modifier = Modifier
                    .background(colorResource(R.color.m2_4), RoundedCornerShape(20.dp))
                    .padding(horizontal = 16.dp, vertical = 5.dp),
                color = colorResource(R.color.m2),
                style = PartyTextStyle.body1
            )
        }
    }
}

/**
 * Preview with a FRIEND relationship and a public squad that is playing; onMessage is left to its
 * empty default.
 */
@Preview
@Composable
fun UserFocusPanelScreenPreview() {
    FocusPageBottomPanelScreen(
        uiState = FocusPanelUIState.UserFocusPanelUIState(
            FocusPanelUIState.FocusUserModel("userId", 10, "UserName", UserRelationship.FRIEND),
            FocusPanelUIState.SquadModel(
                "squadId",
                "squadName",
                "gameName",
                SquadState.TEAM_STATUS_PLAYING,
                SquadType.TEAM_TYPE_PUBLIC
            ),
            true
        ),
        goto = { _, _, _ -> },
        onBack = {},
        addFriends = {},
        inviteSquad = {},
        onMute = {},
        onMoveOut = {},
        onJoin = {},
    )
}

/**
 * Preview of the panel for the user's own profile, with the squad passed as null.
 */
@Preview
@Composable
fun UserFocusPanelSelfScreenPreview() {
    FocusPageBottomPanelScreen(
        uiState = FocusPanelUIState.UserFocusPanelUIState(
            FocusPanelUIState.FocusUserModel("userId", 10, "UserName", UserRelationship.SELF),
            null,
            true
        ),
        goto = { _, _, _ -> },
        onBack = {},
        addFriends = {},
        inviteSquad = {},
        onMute = {},
        onMoveOut = {},
        onJoin = {},
    )
}

/**
 * Preview of the squad panel state for a stranger, with the first two boolean flags set to true.
 */
@Preview
@Composable
fun SquadFocusPanelOwnerScreenPreview() {
    FocusPageBottomPanelScreen(
        uiState = FocusPanelUIState.SquadFocusPanelUIState(
            FocusPanelUIState.FocusUserModel("userId", 10, "UserName", UserRelationship.STRANGER),
            true,
            true,
            false,
            true
        ),
        goto = { _, _, _ -> },
        onBack = {},
        addFriends = {},
        inviteSquad = {},
        onMute = {},
        onMoveOut = {},
        onJoin = {},
    )
}

/**
 * Same stranger squad panel as the previous preview, but with the first two boolean flags set to
 * false.
 */
@Preview
@Composable
fun SquadFocusPanelScreenPreview() {
    FocusPageBottomPanelScreen(
        uiState = FocusPanelUIState.SquadFocusPanelUIState(
            FocusPanelUIState.FocusUserModel("userId", 10, "UserName", UserRelationship.STRANGER),
            false,
            false,
            false,
            true
        ),
        goto = { _, _, _ -> },
        onBack = {},
        addFriends = {},
        inviteSquad = {},
        onMute = {},
        onMoveOut = {},
        onJoin = {},
    )
}
