/*
 * Builds the invite-or-share sheet in Compose: tab titles with a close icon, a pager of member
 * rows, a lobby switch or a divider, and a row of share targets. InviteOrShareScreen creates one
 * PagerState and hands it to both InviteNavBar and the HorizontalPager, so a tab tap animates the
 * pager and the highlighted title follows the current page. The two LazyListStates are created
 * there as well, so each tab keeps its own scroll position and the nested scroll connection can
 * pick the visible list. configShareRowData builds the share targets, and the two previews render
 * populated and empty lists with isPlayer on and off.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.common.compose.ActionRowUIModel
import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel
import com.ll.avatar.mobile.ui.common.compose.ActionRow
import com.ll.avatar.mobile.ui.common.compose.AvatarRowList
import com.ll.avatar.pure_ext.isSquadLeader
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.ListCommonL4_4
import com.ll.avatar.ui.compose.partyui.ListLineL5_1
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily
import kotlinx.coroutines.launch

/**
 * Invite sheet with two tabs, a row of avatars, a lobby switch that only the squad leader sees,
 * and a row of share targets. The friends tab lists uiState.avatarList and the recent tab
 * uiState.playmateList, each with its own scroll position.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InviteOrShareScreen(
    uiState: InviteShareUIState,
    switchSquadType: (squadType: SquadType) -> Unit,
    onWeChatShare: () -> Unit,
    onQQShare: () -> Unit,
    onCopyLink: () -> Unit,
    onQuit: () -> Unit,
    onTapAvatar: (AvatarActionModel) -> Unit,
    onShareAction: () -> Unit
) {
    // Read once per composition; when it is null the leader check below fails and only the divider
    // is shown.
    val squadInfo = uiState.squadInfo
    AvatarTheme {
        Column(
            modifier = Modifier.padding(top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The list order fixes the page indexes: 0 is friends and 1 is recent. The scroll
            // connection below relies on that when it maps page 0 to followListState. The list
            // size is also the pager's page count, here 2.
            val pages = listOf<String>(
                stringResource(id = R.string.friend_friends),
                stringResource(id = R.string.chat_recent)
            )
            // defaultPageIndex only applies when the state is first remembered; later changes to
            // it do not move the pager.
            val pagerState = rememberPagerState(uiState.defaultPageIndex) { pages.size }
            // Both list states are created outside the pager, so they outlive any page the pager
            // disposes and each tab returns to where it was scrolled.
            val followListState = rememberLazyListState()
            val recentListState = rememberLazyListState()
            // Remembered without keys and created only once, but it reads pagerState.currentPage
            // on every scroll, so it always checks the page shown at that moment.
            val nestedBehavior = remember {
                object : NestedScrollConnection {
                    // swallow what the visible page's list leaves over while it is scrolling
                    override fun onPostScroll(
                        consumed: Offset,
                        available: Offset,
                        source: NestedScrollSource
                    ): Offset {
                        // Example: on the recent tab (page 1) while its list is being dragged or
                        // flung, recentListState is checked and any leftover delta is consumed
                        // here, so ancestors never receive it.
                        val listState =
                            if (pagerState.currentPage == 0) followListState else recentListState
                        // Returning the whole available offset marks it as consumed. Offset.Zero
                        // passes the leftover up to the parents once the list has stopped.
                        return if (listState.isScrollInProgress) available else Offset.Zero
                    }
                }
            }
            // Sharing pagerState keeps the highlighted title and the shown page in step.
            InviteNavBar(pagerState, pages, onQuit)
            // Swiping is off, so pages change only through the tab clicks in InviteNavBar. The
            // nestedScroll modifier routes the lists' scroll leftovers through nestedBehavior.
            HorizontalPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .nestedScroll(nestedBehavior),
                userScrollEnabled = false,
                state = pagerState
            ) { page ->
                with(InviteMembersPage(uiState, onTapAvatar, followListState, recentListState)) { Content(page) }
            }
            // The lobby switch appears only when squad info exists and isSquadLeader() returns
            // true; in every other case a divider line takes its place.
            if (squadInfo != null && squadInfo.isSquadLeader()) {
                // Only TEAM_TYPE_PUBLIC shows the switch as on; any other squad type shows it as
                // off.
                val isPublic = squadInfo.squadType == SquadType.TEAM_TYPE_PUBLIC
                ListCommonL4_4(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    checked = isPublic,
                    onCheckedChange = SquadTypeSwitch(switchSquadType),
                    title = stringResource(id = R.string.party_post_lobby),
                    backgroundColor = colorResource(id = R.color.a1),
                    textColor = colorResource(id = R.color.m2_5)
                )
            } else {
                // Takes the switch's place for non-leaders and when squadInfo is null, keeping the
                // gap between the pager and the share row.
                ListLineL5_1(
                    modifier = Modifier.padding(horizontal = 16.dp), backgroundColor = colorResource(
                        id = R.color.t5
                    )
                )
            }
            // share item for more
            val modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
                .padding(horizontal = 16.dp)
            // The caption2 style is copied with only its colour replaced by t2.
            val textStyle =
                PartyTextStyle.caption2.copy(color = colorResource(id = R.color.t2))
            // onShareAction is passed only when uiState.isPlayer is true; otherwise null goes in
            // and configShareRowData leaves out the extra target. The row then has three targets
            // instead of four.
            ActionRow(
                modifier = modifier,
                actions = configShareRowData(
                    onWeChatShare,
                    onQQShare,
                    onCopyLink,
                    if (uiState.isPlayer) onShareAction else null
                ),
                textStyle = textStyle,
                // the targets share the row's width, so a narrow screen keeps each label whole
                space = 0.dp,
                horizontalArrangement = Arrangement.SpaceBetween
            )
        }
    }
}

/**
 * The tab titles sit on the left in a 160dp TabRow and the close glyph sits on the right, with
 * SpaceBetween pushing them apart. Tapping a title animates the shared pager to that title's
 * index, and the colour of each title follows pagerState.currentPage.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InviteNavBar(
    pagerState: PagerState,
    pages: List<String>,
    onQuit: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .height(48.dp)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // animateScrollToPage is a suspend call, so clicks launch it in this scope. The scope is
        // tied to the composition, and leaving the composition cancels a running animation.
        val coroutineScope = rememberCoroutineScope()
        // The indicator and divider are left empty, so the selected tab is shown only by its text
        // colour, t1 against t3. The fixed 160dp width is split between the two titles.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .width(160.dp)
                .fillMaxHeight(),
            backgroundColor = Color.Transparent,
            indicator = {},
            divider = {},
        ) {
            // Each title's list index is the pager page it selects.
            pages.forEachIndexed { index, title ->
                val selected = pagerState.currentPage == index
                // selectable gives each cell the Tab role and selected state for accessibility.
                // indication = null removes the press feedback, and the interaction source is
                // remembered per cell.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxHeight()
                        .selectable(
                            selected = selected,
                            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            role = Role.Tab,
                        )
                ) {
                    // One reference is enough: the title is centred on the cell both ways.
                    val titleRef = createRef()
                    Text(
                        modifier = Modifier.constrainAs(titleRef) { centerTo(parent) },
                        text = title,
                        maxLines = 1,
                        color = colorResource(
                            id = if (pagerState.currentPage == index) R.color.t1 else R.color.t3
                        ),
                    )
                }
            }
        }
        // The cancel string is drawn with iconFontFamily, so it renders as a glyph rather than as
        // words. The circle clip bounds what the glyph's clickable area draws.
        Text(
            modifier = Modifier
                .clip(CircleShape)
                .clickableReact {
                    onQuit()
                },
            text = stringResource(id = R.string.svg_cancel),
            color = colorResource(id = R.color.t3),
            fontSize = 20.sp,
            fontFamily = iconFontFamily,
        )
    }
}

// invite members
@Composable
fun InviteMembers(
    avatarList: List<AvatarActionModel>?,
    onTapAvatar: (item: AvatarActionModel) -> Unit,
    listState: LazyListState
) {
    // All three branches take 115dp, so the sheet keeps the same height whether the list is null,
    // empty or filled.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list shows only blank space, with no message and no rows.
        if (avatarList == null) {
            Spacer(Modifier.height(115.dp))
        } else if (avatarList.isEmpty()) {
            // An empty list shows the emoji and the no-friend message centred in the same 115dp.
            EmptyView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(115.dp),
                iconText = "🙈",
                text = stringResource(id = R.string.chatsetting_no_friend)
            )
        } else {
            // The 12dp top padding sits inside the 115dp height. The passed listState keeps this
            // tab's horizontal scroll position.
            AvatarRowList(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(115.dp)
                    .padding(top = 12.dp),
                list = avatarList,
                onItemClick = onTapAvatar,
                horizontalPadding = 16.dp,
                state = listState
            )
        }
    }
}

// empty view for members
@Composable
fun EmptyView(
    modifier: Modifier,
    iconText: String,
    text: String,
) {
    // Height and width come from the caller's modifier. Inside it the content is a 24dp gap, the
    // 24sp icon text, an 8dp gap and then the message, all centred horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = iconText,
            fontSize = 24.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = text,
            color = colorResource(id = R.color.t3),
            style = PartyTextStyle.body2
        )
    }
}

@Composable
private fun configShareRowData(
    onWeChatShare: () -> Unit,
    onQQShare: () -> Unit,
    onCopyLink: () -> Unit,
    onMore: (() -> Unit)? = null
): List<ActionRowUIModel> {
    // WeChat and QQ set only a background colour. Copy link also sets the icon colour m1 on a t1
    // background, the same pair used by the share-to-friend target.
    val data = mutableListOf<ActionRowUIModel>(
        ActionRowUIModel(
            title = stringResource(id = R.string.WeChat),
            icon = stringResource(id = R.string.svg_wechat),
            bgColorResId = R.color.share_wechat,
            onClick = onWeChatShare),
        ActionRowUIModel(
            title = stringResource(id = R.string.QQ),
            icon = stringResource(id = R.string.svg_qq),
            bgColorResId = R.color.share_qq,
            onClick = onQQShare),
        ActionRowUIModel(
            title = stringResource(id = R.string.copy_link),
            icon = stringResource(id = R.string.svg_link),
            iconColorResId = R.color.m1,
            bgColorResId = R.color.t1,
            onClick = onCopyLink)
        )
    // The extra target goes in at index 0, so it always comes before WeChat when present.
    onMore?.let {
        data.add(0, ActionRowUIModel(
            title = stringResource(id = R.string.gameMenu_share_friend),
            icon = stringResource(id = R.string.svg_share),
            iconColorResId = R.color.m1,
            bgColorResId = R.color.t1,
            onClick = it))
    }
    // The mutable list is returned as a read-only List.
    return data
}


/**
 * Renders the screen twice with three sample avatars in different statuses. The isPlayer = true
 * copy shows four share targets and the false copy shows three.
 */
@ExtPreviewDarkLight
@Composable
fun InviteOrShareScreenPreview() {
    val list = listOf(
        UserAvatarModel(
            "1",
            "1",
            UserAvatarModel.Status.IN_SQUAD,
            "name1432432",
            "1"
        ),
        UserAvatarModel(
            "2",
            "2",
            UserAvatarModel.Status.PLAYING,
            "name243243",
            "2",
        ),
        UserAvatarModel(
            "3",
            "3",
            UserAvatarModel.Status.NONE,
            "name3243243",
            "3",
        )
    )
    // The second render reuses this state through copy and changes only isPlayer.
    val initUiSate = InviteShareUIState(isPlayer = true, avatarList = list)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InviteOrShareScreen(
            uiState = initUiSate,
            switchSquadType = {},
            onQuit = {},
            onTapAvatar = {},
            onCopyLink = {},
            onQQShare = {},
            onWeChatShare = {},
            onShareAction = {},
        )
        // A divider separates the two renders so they can be told apart.
        ListLineL5_1(backgroundColor = colorResource(R.color.m4))
        InviteOrShareScreen(
            uiState = initUiSate.copy(isPlayer = false),
            switchSquadType = {},
            onQuit = {},
            onTapAvatar = {},
            onCopyLink = {},
            onQQShare = {},
            onWeChatShare = {},
            onShareAction = {},
        )
    }
}

/**
 * The empty avatar list drives InviteMembers into its EmptyView branch, again once with isPlayer
 * true and once with it false.
 */
@ExtPreviewDarkLight
@Composable
fun InviteOrShareScreenEmptyPreview() {
    val initUiSate = InviteShareUIState(isPlayer = true, avatarList = emptyList())
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InviteOrShareScreen(
            uiState = initUiSate,
            switchSquadType = {},
            onQuit = {},
            onTapAvatar = {},
            onCopyLink = {},
            onQQShare = {},
            onWeChatShare = {},
            onShareAction = {},
        )
        ListLineL5_1(backgroundColor = colorResource(R.color.m4))
        InviteOrShareScreen(
            uiState = initUiSate.copy(isPlayer = false),
            switchSquadType = {},
            onQuit = {},
            onTapAvatar = {},
            onCopyLink = {},
            onQQShare = {},
            onWeChatShare = {},
            onShareAction = {},
        )
    }
}
