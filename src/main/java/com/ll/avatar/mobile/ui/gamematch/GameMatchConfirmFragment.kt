/*
 * Shows the match-confirmation dialog: a title, a countdown number, the game icon, a ready count,
 * overlapping player avatars and a confirm button. The fragment collects two StateFlows from
 * GameMatchViewModel, the UI state and the countdown, and passes them into MatchConfirmScreen.
 * That screen hands parts of them down to GameMatchConfirmMembers and GameMatchConfirmButton. A
 * confirm tap travels back up as a lambda to confirmMatch, which calls the view model one request
 * at a time and shows a toast when it reports failure. The composed view is wrapped by
 * makeDialogDraggable before the fragment returns it.
 */
package com.ll.avatar.mobile.ui.gamematch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import com.blankj.utilcode.util.StringUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.ButtonStyles
import com.ll.avatar.ui.compose.partyui.ButtonWith
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import com.ll.avatar.ui.iconfont.iconFontFamily
import com.ll.avatar.ui.utils.ToastUtils
import com.obvivia.kmpozonelayer.domain.match.api.PlayerInfo
import kotlinx.coroutines.launch

class GameMatchConfirmFragment : DialogFragment() {

    /**
     * Scoped to this fragment, so the collected flows and confirmMatch share one view model
     * instance for the dialog's lifetime.
     */
    private val mMatchViewModel by viewModels<GameMatchViewModel>()

    /**
     * True while a confirm request is pending; it is only touched inside lifecycleScope
     * coroutines, which run on the main thread.
     */
    private var requesting = false

    /**
     * Drops repeat taps while a request is pending: a second call sees requesting set and returns,
     * and the flag clears once the view model answers, whatever the outcome.
     */
    internal fun confirmMatch(assignId: String) = lifecycleScope.launch {
        if (requesting) {
            return@launch
        }
        requesting = true
        // A false result is reported as a network error in a short toast; a true result shows
        // nothing here.
        if (!mMatchViewModel.confirmMatch(assignId)) {
            ToastUtils.normal(requireContext(), StringUtils.getString(R.string.common_network_error))
        }
        requesting = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            setContent {
                // collectAsState recomposes the screen whenever either flow emits, so each
                // countdown tick redraws with the latest value.
                val uiState by mMatchViewModel.obtainConfirmUIState().collectAsState()
                val countDownState by mMatchViewModel.obtainConfirmCountDownState().collectAsState()
                // closeable is passed as false, so the close icon and its popBackStack handler
                // never appear in this dialog.
                MatchConfirmScreen(
                    uiState, countDownState,
                    false,
                    onCloseClick = {
                        findNavController().popBackStack()
                    },
                    onConfirmClick = {
                        val assignId = uiState.matchAssignId
                        if (!uiState.meIsReady && !assignId.isNullOrBlank()) {
                            // Taps are ignored once the local player is ready or while the
                            // assignment id is null or blank, so only a pending, identifiable
                            // match is confirmed.
                            confirmMatch(assignId)
                        }
                    }
                )
            }
        }
        // The returned root is the draggable container built around the ComposeView, using the
        // common dialog background and the dp_12 and dp_6 dimensions as horizontal and vertical
        // padding.
        return makeDialogDraggable(
            view,
            null,
            -2,
            R.drawable.bg_common_dialog,
            false,
            DraggableType.CONTENT,
            false,
            horizontalPadding = resources.getDimensionPixelOffset(R.dimen.dp_12),
            verticalPadding = resources.getDimensionPixelOffset(R.dimen.dp_6)
        )
    }
}

/**
 * Lays out the dialog body top to bottom in a 12dp padded column; it only reads its arguments and
 * reports taps through the two lambdas, so it keeps no state of its own.
 */
@Composable
fun MatchConfirmScreen(
    confirmUIState: MatchConfirmUIState,
    countDownState: Int = 0,
    closeable: Boolean = true,
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    AvatarTheme {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)) {
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.Center),
                    text = stringResource(R.string.party_matched),
                    style = PartyTextStyle.megaheading2,
                    color = colorResource(id = R.color.t1),
                )
                // The close icon sits at the right end of the same 48dp header box as the centered
                // title, so showing it does not shift the title.
                if (closeable) {
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .align(Alignment.CenterEnd)
                            .clickableReact(onClick = onCloseClick),
                        text = stringResource(R.string.svg_zoomout),
                        fontFamily = iconFontFamily,
                        color = colorResource(id = R.color.t3),
                        fontSize = 20.sp,
                    )
                }
            }

            Spacer(modifier = Modifier.size(3.dp))
            Text(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                text = countDownState.toString(),
                style = PartyTextStyle.megaheading1,
                color = colorResource(id = R.color.m3),
            )

            Spacer(modifier = Modifier.size(15.dp))
            // The image keeps a fixed 88dp rounded square whatever the source size, cropping to
            // fill it.
            AsyncImage(
                modifier = Modifier
                    .width(88.dp)
                    .height(88.dp)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop,
                model = confirmUIState.game?.icon_url,
                contentDescription = "",
            )
            Spacer(modifier = Modifier.size(12.dp))
            // The ready label fills a string template with a ready/total pair, for example 4 ready
            // of 7 players gives "4/7"; the two numbers come from separate fields and are not
            // checked against each other.
            Text(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                text = stringResource(
                    id = R.string.party_str_ready,
                    "${confirmUIState.readyPlayerAmount}/${confirmUIState.playerList.size}"
                ),
                style = PartyTextStyle.body2,
                color = colorResource(id = R.color.t3),
            )
            Spacer(modifier = Modifier.size(12.dp))

            GameMatchConfirmMembers(
                players = confirmUIState.playerList
            )

            Spacer(modifier = Modifier.size(32.dp))
            GameMatchConfirmButton(
                confirmUIState.meIsReady,
                countDownState = countDownState,
                onConfirmClick = onConfirmClick
            )
        }
    }
}


/**
 * Draws the players as overlapping 36dp circular avatars, marking each ready player with a dark
 * translucent circle and the svg_confirm icon-font glyph.
 */
@Composable
fun GameMatchConfirmMembers(
    players: List<PlayerInfo>,
) {

    BoxWithConstraints(
        modifier = Modifier
            .height(36.dp)
            .wrapContentWidth(),
    ) {
        val playerWidth = 36.dp
        val totalMembers = players.size

        // Overlap the avatars more tightly when the ideal spacing does not fit the available width
        val ideaSpace = 26.dp
        // The ideal width is one full avatar plus 26dp per extra player; with 14 players that is
        // 13 × 26 + 36 = 374dp. If the box allows only 300dp, the step shrinks to (300 − 36) / 13
        // ≈ 20.3dp, so the last avatar still ends at the edge.
        val ideaWidth = ideaSpace * (totalMembers - 1) + playerWidth
        val myHorizontalSpace =
            if (ideaWidth > maxWidth) {
                (maxWidth - playerWidth) / (totalMembers - 1)
            } else {
                ideaSpace
            }

        // Every Row starts at the box's top-left corner; a zIndex of totalMembers − index puts
        // earlier players on top, so with 7 players the first draws at 7 and the last at 1.
        players.forEachIndexed { index, playerInfo ->
            Row(
                modifier = Modifier.zIndex((totalMembers - index).toFloat()),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The spacer sets each avatar's offset: index 3 with the ideal 26dp step starts at
                // 78dp and overlaps the previous avatar by 10dp.
                Spacer(modifier = Modifier.size(myHorizontalSpace * index))
                Box(modifier = Modifier.size(playerWidth)) {
                    AvatarImage(
                        Modifier
                            .matchParentSize()
                            .clip(CircleShape),
                        playerInfo.iconUrl,
                    )
                    if (playerInfo.isReady) {
                        // The overlay matches the avatar's box and uses a 100dp corner radius,
                        // which on a 36dp square draws a full circle over the clipped image.
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(
                                    color = Color(0x80000000),
                                    shape = RoundedCornerShape(100.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                text = stringResource(R.string.svg_confirm),
                                fontFamily = iconFontFamily,
                                fontSize = 20.sp,
                                color = colorResource(id = R.color.m1),
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * Full-width 45dp button clipped to a 30dp corner radius; its label and overlay depend only on
 * meIsReady.
 */
@Composable
fun GameMatchConfirmButton(
    meIsReady: Boolean,
    countDownMax: Int = 30,
    countDownState: Int = 0,
    onConfirmClick: () -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
            .clip(RoundedCornerShape(30.dp))
    ) {
        val buttonStyle = ButtonStyles.b1()
        val buttonText = if (meIsReady) {
            stringResource(id = R.string.party_waiting_other_players)
        } else {
            stringResource(id = R.string.party_confirm)
        }
        // onConfirmClick is passed in both states; the fragment's handler itself ignores taps once
        // the player is ready.
        ButtonWith(
            text = buttonText,
            paddingValues = PaddingValues(0.dp),
            buttonStyle = buttonStyle,
            onClick = onConfirmClick,
        )
        // 给准备好后给自己的按钮加个蒙版
        if (meIsReady) {
            // Drawn after the button inside the clipped box, so the m1_4 tint covers it with the
            // same rounded shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(
                        color = colorResource(id = R.color.m1_4),
                    )
            )
        }
    }
}


@Preview
@Composable
fun MatchConfirmPreview() {
    // Preview data with 7 players and readyPlayerAmount 4, so the ready label reads "4/7" and the
    // countdown shows 10.
    MatchConfirmScreen(
        confirmUIState = MatchConfirmUIState(
            playerList = listOf(
                PlayerInfo(readyTime = 0L),
                PlayerInfo(readyTime = 123L),
                PlayerInfo(readyTime = 0L),
                PlayerInfo(readyTime = 123L),
                PlayerInfo(readyTime = 123L),
                PlayerInfo(readyTime = 0L),
                PlayerInfo(readyTime = 123L),
            ),
            readyPlayerAmount = 4
        ),
        countDownState = 10,
        closeable = false,
        onCloseClick = {},
        onConfirmClick = {},

        )
}

@Preview
@Composable
fun MatchConfirmMembersPreview() {
    // Fourteen players exercise the overlap path: when the preview width is under the ideal 374dp,
    // the step shrinks below 26dp.
    GameMatchConfirmMembers(
        players = listOf(
            PlayerInfo(readyTime = 0L),
            PlayerInfo(readyTime = 123L),
            PlayerInfo(readyTime = 0L),
            PlayerInfo(readyTime = 123L),
            PlayerInfo(readyTime = 123L),
            PlayerInfo(readyTime = 0L),
            PlayerInfo(readyTime = 123L),
            PlayerInfo(readyTime = 0L),
            PlayerInfo(readyTime = 123L),
            PlayerInfo(readyTime = 123L),
            PlayerInfo(readyTime = 0L),
            PlayerInfo(readyTime = 123L),
            PlayerInfo(readyTime = 0L),
            PlayerInfo(readyTime = 123L),
        )
    )
}

/**
 * This preview and the next render the button unready and ready, the latter with the m1_4 overlay.
 */
@Preview
@Composable
fun MatchConfirmButtonUnreadyPreview() {
    GameMatchConfirmButton(
        meIsReady = false,
        countDownMax = 30,
        countDownState = 0,
        onConfirmClick = {}
    )
}

@Preview
@Composable
fun MatchConfirmButtonReadyPreview() {
    GameMatchConfirmButton(
        meIsReady = true,
        countDownMax = 30,
        countDownState = 0,
        onConfirmClick = {}
    )
}
