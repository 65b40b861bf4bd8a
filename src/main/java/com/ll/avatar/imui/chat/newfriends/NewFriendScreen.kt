package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Tab
import kotlinx.coroutines.CoroutineScope
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.rn.R
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.getStatusBarHeightDp
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily

/**
 * 申请添加好友界面。
 *
 * 因为包含“添加好友”搜索页的部分，所以两者交互的状态都包含在这里。
 *
 * 各个 UI 状态封装成 UIState，各个事件则以回调参数的形式由使用方传入。
 *
 * ## 界面结构
 *
 * 导航栏之下的主页面以 pager 实现左右滑动切换的功能。
 */
@Composable
fun NewFriendScreen(
    uiState: NewFriendsUIState,
    onBack: () -> Unit,
    goto: (pageIndex: Int, bundle: Bundle?) -> Unit,
    handleRequest: (requestData: FriendRequestUIModel, reject: Boolean) -> Unit,
    addFriend: (requestData: RecentPlayerUIModel, message: String) -> Unit,
    copyID: (id: String) -> Unit,
    onSearch: (searchText: String) -> Unit,
    toggleSearchPage: () -> Unit,
    clearUnreadRequest: () -> Unit,
    onClearInputText: () -> Unit
): Unit = AvatarTheme {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        // 下面是渐变背景色
                        // EBEEF2
                        Color(color = 0xFFEBEEF2),
                        // E6E9F0
                        Color(color = 0xFFE6E9F0)
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The starting page is uiState.defaultPageIndex. The pager keeps it across recompositions,
        // so later changes to defaultPageIndex do not move the page.
        val pagerState =
            rememberPagerState(uiState.defaultPageIndex) { NewFriendScreenPageCount() }
        val coroutineScope = rememberCoroutineScope()

        // 根据搜索页面是否展示，来设定页面的偏移量
        // 这一偏移量应用在整个 NavBar 上，因此没有再做区分；
        // 而导航栏以下的主页面也要偏移，所以单独设一个值，用于在下面设定主页面的偏移；
        val pixelOffsetOfNavBar by animateDpAsState(
            targetValue = if (uiState.currentSearchPageState > SearchPageState.Closed) {
                (-75).dp
            } else {
                0.dp
            }
        )
        // The content moves up 45dp while the nav bar moves up 75dp. Offsets do not change layout,
        // so a 30dp band of the gradient opens between the nav bar's bottom and the pager's top
        // while search is not Closed.
        val pixelOffsetOfContent by animateDpAsState(
            targetValue = if (uiState.currentSearchPageState > SearchPageState.Closed) {
                (-45).dp
            } else {
                0.dp
            }
        )

        // Passing a modifier replaces NewFriendsNavBar's default white background, so here the bar
        // is transparent over the column's gradient.
        NewFriendsNavBar(
            modifier = Modifier.offset(y = pixelOffsetOfNavBar),
            requestUnReadCount = uiState.unReadCount,
            imUnReadCount = uiState.backUnReadCount,
            pagerState = pagerState,
            isShowMore = false,
            onMore = null,
            onBack = onBack
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .offset(y = pixelOffsetOfContent),
            userScrollEnabled = uiState.currentSearchPageState < SearchPageState.Open,
        ) { page ->
            // The pager's page index is passed on, and every page gets the same arguments.
            NewFriendScreenPagerContent(
                pagerState = pagerState,
                clearUnreadRequest = clearUnreadRequest,
                uiState = uiState,
                goto = goto,
                handleRequest = handleRequest,
                addFriend = addFriend,
                copyID = copyID,
                onSearch = onSearch,
                toggleSearchPage = toggleSearchPage,
                onClearInputText = onClearInputText,
                coroutineScope = coroutineScope
            )(this, page)
        }
    }
}

/**
 * The default modifier gives the bar its white background. A caller that supplies its own modifier
 * must add a background itself if it wants one.
 */
@Composable
fun NewFriendsNavBar(
    modifier: Modifier = Modifier.background(Color.White),
    requestUnReadCount: Int = 0,
    imUnReadCount: Int = 0,
    pagerState: PagerState,
    isShowMore: Boolean = false,
    isShowBack: Boolean = true,
    onMore: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    themeColor: Color? = null,
) = Column(
    modifier = modifier,
) {
    // When the status bar height comes back as 0, a fixed 25dp keeps the bar below the status bar
    // area.
    val statusBarHeightDp = getStatusBarHeightDp(LocalContext.current)
    Spacer(
        modifier = Modifier
            .height(if (statusBarHeightDp == 0) 25.dp else statusBarHeightDp.dp)
            .fillMaxWidth()
    )
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Every constrainAs block is empty, so the back button and the tab row both sit at the
        // parent's top-start. The tab row's 88dp start padding is the only thing that keeps the
        // tabs out of the back button's space; its 16dp end padding gives each tab room for its
        // title on one line.
        val (back, navBar, more) = createRefs()

        if (isShowBack) {
            Row(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .wrapContentWidth()
                    .height(48.dp)
                    .constrainAs(back) {
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The clip comes before clickable so the press ripple stays inside the rounded
                // shape. The background already takes the shape directly.
                Row(
                    modifier = Modifier
                        .height(30.dp)
                        .widthIn(min = 30.dp)
                        .background(color = colorResource(R.color.t1), shape = RoundedCornerShape(20.dp))
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            // With a null onBack, the button still shows and takes clicks but does
                            // nothing.
                            onBack?.invoke()
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 返回按钮以及可能的未读数标识。
                    Text(
                        text = stringResource(R.string.svg_arrowhead_left),
                        modifier = Modifier.padding(start = 7.dp, end = 6.dp),
                        color = themeColor ?: colorResource(R.color.m1),
                        fontSize = 16.sp,
                        fontFamily = iconFontFamily,
                        textAlign = TextAlign.Center,
                    )
                    // The count shows only when it is positive. From 99 upward it reads "99+", so
                    // 98 shows "98" while 99 and 100 both show "99+".
                    if (imUnReadCount > 0) {
                        Text(
                            text = if (imUnReadCount >= 99) "99+" else imUnReadCount.toString(),
                            modifier = Modifier.padding(end = 11.dp, bottom = 2.dp),
                            color = colorResource(R.color.m1),
                            textAlign = TextAlign.Center,
                            style = PartyTextStyle.body1
                        )
                    }
                }
            }
        }

        // Coroutines launched by the tabs in this scope are cancelled when the nav bar leaves the
        // composition.
        val coroutineScope = rememberCoroutineScope()
        // The selected tab follows the pager's current page. The empty indicator and divider stop
        // TabRow from drawing its default underline and bottom line.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .padding(start = 88.dp, end = 16.dp)
                .constrainAs(navBar) {
                },
            backgroundColor = Color.Transparent,
            indicator = { },
            divider = { },
        ) {
            NewFriendsNavBarTabs(
                isShowMore,
                more,
                onMore,
                pagerState,
                coroutineScope,
                requestUnReadCount,
                themeColor
            )
        }

    }
}

/**
 * The pager's tabs: friend requests with their unread count, then add friend; the "more" icon
 * sits at the bar's end when shown.
 */
@Composable
private fun ConstraintLayoutScope.NewFriendsNavBarTabs(
    isShowMore: Boolean,
    more: ConstrainedLayoutReference,
    onMore: (() -> Unit)?,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    requestUnReadCount: Int,
    themeColor: Color?
) {
    listOf(com.ll.avatar.mobile.R.string.new_friends_tab_requests, com.ll.avatar.mobile.R.string.addFriend_add_friend)
        .forEachIndexed { index, titleRes ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = NewFriendsNavBarPageClick(coroutineScope, pagerState, index)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(titleRes),
                        color = themeColor ?: colorResource(if (pagerState.currentPage == index) R.color.t1 else R.color.t3),
                        style = PartyTextStyle.title1
                    )
                    if (index == 0 && requestUnReadCount > 0) {
                        Text(
                            text = if (requestUnReadCount >= 99) "99+" else requestUnReadCount.toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            color = colorResource(R.color.m1),
                            style = PartyTextStyle.body2
                        )
                    }
                }
            }
        }
    if (isShowMore) {
        Box(modifier = Modifier.constrainAs(more, NewFriendsNavBarEndLink).clickable(onClick = NewFriendsNavBarMoreClick(onMore))) {
            NewFriendsNavBarMoreIcon(themeColor)()
        }
    }
}

//region Previews

@Preview
@Composable
fun PreviewNewFriendScreen() {
    val uiState by remember {
        mutableStateOf(
            NewFriendsUIState(
                backUnReadCount = 900,
                unReadCount = 999,
                loginUserId = "loginUserID",
                requestFriends = kotlin.run {
                    mutableListOf<RequestUIModel>().apply {
                        add(TitleRequestUIModel(com.ll.avatar.mobile.R.string.new_friends_request_list_new))
                        // Two requests go under the "new" title and three under "history". classId
                        // comes from the loop index (0..4), so it is unique across both sections
                        // while userId stays empty.
                        for (i in 0..1) {
                            add(
                                FriendRequestUIModel(
                                    userId = "",
                                    avatar = i.toString(),
                                    userName = "UserName",
                                    emojiStatusBean = EmojiStatusBean(
                                        emojiStatus = 1,
                                        emojiStatusSrc = com.ll.avatar.mobile.R.drawable.am_4,
                                        emojiStatusText = "emoji$i"
                                    ),
                                    0L,
                                    source = FriendRequestSource.FRIEND_REQUEST_SOURCE_RECENT_PLAY
                                )
                            )
                        }
                        add(TitleRequestUIModel(com.ll.avatar.mobile.R.string.new_friends_request_list_history))
                        for (i in 2..4) {
                            add(
                                FriendRequestUIModel(
                                    userId = "",
                                    avatar = i.toString(),
                                    userName = "UserName",
                                    emojiStatusBean = EmojiStatusBean(
                                        emojiStatus = 1,
                                        emojiStatusSrc = com.ll.avatar.mobile.R.drawable.am_4,
                                        emojiStatusText = "emoji$i"
                                    ),
                                    0L,
                                    source = FriendRequestSource.FRIEND_REQUEST_SOURCE_RECENT_PLAY
                                )
                            )
                        }
                    }
                },
                recentPlayers = kotlin.run {
                    mutableListOf<RecentPlayerUIModel>().apply {
                        for (i in 1..10) {
                            add(
                                RecentPlayerUIModel(
                                    userId = "userId$i",
                                    avatar = i.toString(),
                                    userName = "Name$i",
                                    emojiStatusBean = EmojiStatusBean(
                                        emojiStatus = 1,
                                        emojiStatusSrc = com.ll.avatar.mobile.R.drawable.am_4,
                                        emojiStatusText = "emoji$i"
                                    ),
                                    playedGame = "GameName$i",
                                    playedGameId = "GameId$i"
                                )
                            )
                        }
                    }
                },
                currentSearchPag = SearchPageState.Closed
            )
        )
    }
    // The outer state is never reassigned. The toggle writes uiState.currentSearchPageState
    // directly, so the preview redraws only if that property is itself observable.
    NewFriendScreen(
        uiState = uiState,
        onBack = { },
        goto = { _, _ -> },
        handleRequest = { _, _ -> },
        addFriend = { _, _ -> },
        copyID = { },
        onSearch = { },
        toggleSearchPage = {
            uiState.currentSearchPageState =
                if (uiState.isSearchPageOpened) SearchPageState.Closed else SearchPageState.Open
        },
        clearUnreadRequest = { },
        onClearInputText = { }
    )
}

@Preview
@Composable
fun PreviewComposeNavBar() {
    // Starting on page 2 assumes newFriendPageCount() returns more than 2. The very large request
    // count is passed straight to the tabs.
    NewFriendsNavBar(
        pagerState = rememberPagerState(2) { NewFriendScreenPageCount() },
        requestUnReadCount = 9999000,
        imUnReadCount = 0,
        isShowMore = false,
        isShowBack = true,
        onMore = {

        },
        onBack = { }
    )
}

//endregion
