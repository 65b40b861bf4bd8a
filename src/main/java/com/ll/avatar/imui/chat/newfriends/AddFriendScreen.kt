/*
 * Builds the Jetpack Compose UI of the add-friend page as one lazy list whose first row is always
 * a search bar. After the bar comes either the user's own ID, two QR option rows and the
 * recent-player rows, or the search-state content. All data comes in through a NewFriendsUIState,
 * and every user action leaves through the lambdas given to AddFriendScreen, which passes them on
 * to SearchBar, HeadItem and RecentFriendItem. The search bar reads currentSearchPageState to
 * switch between a collapsed placeholder and an editable field, and writes typed text back into
 * the state's cacheSearchKey. Each recent-player row keeps its own add-button loading flag as
 * local UI state.
 */
package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.share.UserShareFragmentArgs
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.base.clickableNoReact
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.ButtonStyles
import com.ll.avatar.ui.compose.partyui.ButtonWith
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily
import kotlinx.coroutines.delay

/**
 * 添加好友页面 UI (包含搜索栏,添加列表头,最近同玩列表)
 */
@Composable
fun AddFriendScreen(
    uiState: NewFriendsUIState,
    addFriend: (RecentPlayerUIModel, String) -> Unit,
    copyID: (String) -> Unit,
    goto: (Int, Bundle) -> Unit,
    onSearch: (String) -> Unit,
    toggleSearchPage: () -> Unit,
    onClear: () -> Unit
) {
    // Everything sits in one LazyColumn, so the search bar is an ordinary first item and scrolls
    // away with the content rather than staying pinned.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        item { //顶部的搜索栏
            // Tapping the bar calls the CloseSearchPageAction built from the state and
            // toggleSearchPage, while its cancel text calls toggleSearchPage directly.
            SearchBar(
                state = uiState,
                onTapSearchBar = CloseSearchPageAction(uiState, toggleSearchPage),
                onSearch = onSearch,
                onCancel = toggleSearchPage,
                onClear = onClear
            )
        }
        // The body below is chosen by isSearchPageClosed, while the search bar reads
        // currentSearchPageState, so the two values drive different parts of the screen.
        if (uiState.isSearchPageClosed) { //非搜索页面显示头布局(ID展示,QR扫描,最近同玩列表)
            item { HeadItem(uiState, copyID, goto) }
            // With zero recent players the list becomes search bar, head, then EmptyAddFriendPage,
            // with no rows and no bottom spacer.
            if (uiState.recentPlayers.isNotEmpty()) {
                // One RecentFriendItem per player in list order; no item keys are given, so rows
                // are matched by position, and RecentFriendItem keys its own remembered state on
                // userId to cope with that.
                items(uiState.recentPlayers) { player ->
                    RecentFriendItem(
                        item = player,
                        goto = goto,
                        addFriend = addFriend
                    )
                }
                // The 20dp bottom gap is added only after a non-empty player list.
                item { Spacer(modifier = Modifier.height(20.dp)) }
            } else {
                item { EmptyAddFriendPage() }
            }
        } else { //搜索页面
            // The search side is a single item that receives the whole state.
            item { SearchStateContent(uiState) }
        }
    }
}

/**
 * 空白添加好友页面
 */
@Composable
internal fun EmptyAddFriendPage() {
    // The content hangs from the top with an 80dp drop; EmptySearchPage uses the same layout
    // pushed down 290dp.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(modifier = Modifier.padding(top = 80.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // A surrogate-pair emoji string drawn as a 28sp glyph above the message.
            Text(text = "\uD83D\uDCAD", fontSize = 28.sp)
            Text(
                text = stringResource(R.string.new_friends_recent_list_null),
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(R.color.m2_2),
                style = PartyTextStyle.body2
            )
        }
    }
}

/**
 * 空白搜索结果页面
 */
@Composable
internal fun EmptySearchPage() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(modifier = Modifier.padding(top = 290.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "\uD83D\uDE48", fontSize = 28.sp)
            Text(
                text = stringResource(R.string.new_friends_search_null),
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(R.color.m2_2),
                style = PartyTextStyle.body2
            )
        }
    }
}

/**
 * 顶部区 (ID展示,QR扫描,最近同玩列表)
 */
@Composable
private fun HeadItem(state: NewFriendsUIState, copyID: (String) -> Unit, goto: (Int, Bundle) -> Unit) {
    Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
        // Tapping the ID line hands state.loginUserId to copyID; any copying happens in the
        // caller.
        Text(
            text = stringResource(R.string.new_friends_add_list_ID, state.loginUserId),
            modifier = Modifier
                .padding(start = 20.dp, top = 18.dp, bottom = 8.dp).clickableReact {
                    copyID(state.loginUserId)
                },
            style = PartyTextStyle.body2,
            color = colorResource(R.color.t3)
        )
        // The scan row navigates to the QR scan destination with an empty Bundle.
        OptionItem(
            R.string.svg_scan,
            stringResource(R.string.new_friends_scanQR_title),
            Modifier.clickableReact {
                goto(R.id.qrCodeScanFragment, bundleOf())
            },
            colorResource(R.color.t1)
        )
        OptionItem(
            R.string.svg_QRcode,
            stringResource(R.string.new_friends_myQRcode_title),
            Modifier.clickableReact {
                // The my-QR row takes its argument from LoginModule's current user, not from
                // state.loginUserId; with no current user the userID passed is null.
                goto(
                    R.id.userShareFragment,
                    UserShareFragmentArgs(LoginModule.get().currentUser?.userID).toBundle()
                )
            },
            colorResource(R.color.t1)
        )

        // Section label that sits above the recent-player rows, which AddFriendScreen adds as
        // separate items after this one.
        Text(
            text = stringResource(R.string.new_friends_request_list_tag_01),
            modifier = Modifier
                .padding(start = 20.dp, top = 28.dp, bottom = 8.dp),
            style = PartyTextStyle.body2,
            color = colorResource(R.color.t3)
        )
    }
}

/**
 * 搜索栏
 * @param onCancel 点击取消搜索
 * @param onClear 点击搜索栏x,清除搜索值
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun SearchBar(
    state: NewFriendsUIState,
    onTapSearchBar: () -> Unit,
    onSearch: (String) -> Unit,
    onCancel: () -> Unit,
    onClear: () -> Unit
) {
    // Both sizes animate whenever the state is ordered after SearchPageState.Closed: the cancel
    // text slides from a 68dp offset to 0, and the bar's end padding grows from 20dp to 68dp to
    // leave room for it.
    val cancelOffset =
        animateDpAsState(if (state.currentSearchPageState > SearchPageState.Closed) 0.dp else 68.dp)
    val endPadding =
        animateDpAsState(if (state.currentSearchPageState > SearchPageState.Closed) 68.dp else 20.dp)
    // Remembered so the same requester stays attached to the text field and is reused by the focus
    // effect across recompositions.
    val focusRequester = remember {
        FocusRequester()
    }
    // CenterEnd alignment places the cancel text at the right end, in the gap that the widened end
    // padding opens beside the bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        // The whole bar is tappable in both states and forwards each tap to onTapSearchBar.
        Row(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = endPadding.value
                )
                .fillMaxWidth()
                .height(34.dp)
                .background(
                    colorResource(R.color.c1_1),
                    shape = RoundedCornerShape(12.dp)
                )
                .clickableNoReact { onTapSearchBar() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = if (state.currentSearchPageState > SearchPageState.Closed) Arrangement.SpaceBetween else Arrangement.Center
        ) {
            // The open state shows an editable field with a clear icon; the closed state shows
            // only a static icon and hint.
            if (state.currentSearchPageState > SearchPageState.Closed) {
                // The local field value is seeded from state.cacheSearchKey with the cursor at its
                // end, so a cached "abc" starts with selection TextRange(3). It is forgotten when
                // this branch leaves composition, so every edit is also written to cacheSearchKey,
                // and reopening restores the text.
                var searchText by remember {
                    mutableStateOf(
                        value = TextFieldValue(
                            text = state.cacheSearchKey,
                            selection = TextRange(state.cacheSearchKey.length)
                        ),
                    )
                }
                // Runs once each time the open branch enters composition and requests focus so the
                // keyboard appears; by the time the effect runs, the focusRequester modifier below
                // has attached the requester.
                LaunchedEffect(Unit) { focusRequester.requestFocus() } //自动唤出键盘
                // Edits are capped at 400 characters: pasting a 450-character string keeps the
                // first 400 and puts the cursor at 400, while shorter values pass through
                // unchanged. The accepted text goes to both the local value and
                // state.cacheSearchKey, and the keyboard's Search action calls onSearch with the
                // current text, which may be empty.
                BasicTextField(
                    value = searchText,
                    onValueChange = { newVal: TextFieldValue ->
                        // 超过400字时截断,光标移到末尾
                        val curVal =
                            if (newVal.text.length > 400) searchText.copy(
                                newVal.text.substring(0, 400),
                                selection = TextRange(400)
                            ) else newVal
                        searchText = curVal
                        state.cacheSearchKey = curVal.text
                    },
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f)
                        .focusRequester(focusRequester),
                    textStyle = PartyTextStyle.body2.copy(color = colorResource(R.color.m2)),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(onSearch = { onSearch(searchText.text) }),
                    singleLine = true,
                    cursorBrush = SolidColor(colorResource(R.color.m2)),
                ) { todoSearch ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The leading icon is a glyph drawn by rendering a string resource in
                        // iconFontFamily.
                        Text( //搜索icon
                            text = stringResource(R.string.svg_search),
                            modifier = Modifier
                                .padding(end = 12.dp),
                            fontFamily = iconFontFamily,
                            fontSize = 16.sp,
                            color = colorResource(R.color.t4)
                        )
                        // The hint and the real input share this box, so the hint sits under the
                        // field and disappears as soon as any text exists.
                        Box(contentAlignment = Alignment.TopStart) {
                            if (searchText.text.isEmpty())
                                Text(
                                    text = stringResource(R.string.new_friends_search_text),
                                    modifier = Modifier.align(Alignment.CenterStart),
                                    style = PartyTextStyle.body2,
                                    color = colorResource(R.color.t4)
                                )
                            todoSearch()
                        }
                    }
                }

                // The clear icon appears only while the field holds text, and fades and scales in
                // and out.
                AnimatedVisibility(
                    visible = searchText.text.length > 0,
                    enter = fadeIn() + scaleIn(),
                    exit = fadeOut() + scaleOut()
                ) {
                    Text(
                        text = stringResource(R.string.svg_clear),
                        modifier = Modifier
                            .clickableNoReact {
                                // Empties the local field value first, then notifies onClear.
                                searchText = TextFieldValue("")
                                onClear()
                            }
                            .padding(horizontal = 10.dp),
                        fontFamily = iconFontFamily,
                        fontSize = 14.sp,
                        color = colorResource(R.color.t4)
                    )
                }
            } else {
                // The collapsed look is an icon plus a hint, centred by the Row's Center
                // arrangement in this state.
                Text( //搜索icon
                    text = stringResource(R.string.svg_search),
                    modifier = Modifier
                        .padding(start = if (state.currentSearchPageState > SearchPageState.Closed) 12.dp else 0.dp),
                    fontFamily = iconFontFamily,
                    fontSize = 16.sp,
                    color = colorResource(R.color.t4)
                )
                Text(
                    text = stringResource(R.string.new_friends_search_text),
                    modifier = Modifier.padding(start = 6.dp),
                    style = PartyTextStyle.body2,
                    color = colorResource(R.color.t4)
                )
            }
        }
        // The cancel text stays composed in both states; when the search is closed it is only
        // shifted 68dp to the right by cancelOffset, and taps on it still reach onCancel.
        Text(
            text = stringResource(R.string.common_cancel),
            modifier = Modifier
                .offset(cancelOffset.value, 0.dp)
                .clickableNoReact { onCancel() }
                .padding(end = 24.dp),
            textAlign = TextAlign.Center,
            style = PartyTextStyle.body2,
            color = colorResource(R.color.m2)
        )
    }
}

/**
 * 选项按钮 (QR码扫描,我的QR码)
 */
@Composable
fun OptionItem(iconRes: Int, text: String, modifier: Modifier, iconBg: Color) {
    // The caller's modifier is applied first, so a clickable passed in covers the whole 74dp-high
    // row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(74.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 50dp badge filled with iconBg behind the glyph.
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .size(50.dp)
                .background(iconBg, shape = RoundedCornerShape(90.dp)),
            contentAlignment = Alignment.Center
        ) {
            // iconRes names a string resource whose text is drawn in iconFontFamily to form the
            // icon.
            Text(
                text = stringResource(iconRes),
                fontFamily = iconFontFamily,
                fontSize = 22.sp,
                color = colorResource(R.color.m1),
                textAlign = TextAlign.Center
            )
        }
        // Weight 1f makes the title take all remaining width, which pushes the arrow glyph to the
        // end.
        Text(
            text = text, modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            style = PartyTextStyle.title1,
            color = colorResource(R.color.t1)
        )
        Text(
            text = stringResource(R.string.svg_arrowhead_right),
            modifier = Modifier
                .padding(end = 16.dp), fontFamily = iconFontFamily,
            fontSize = 14.sp,
            color = colorResource(R.color.t4)
        )
    }
}

/**
 * 添加好友的item
 */
@Composable
fun RecentFriendItem(
    item: RecentPlayerUIModel,
    goto: (Int, Bundle) -> Unit,
    addFriend: (RecentPlayerUIModel, String) -> Unit
) {
    // Keyed on userId, so a row slot reused for a different player starts without the spinner.
    var showButtonLoading by remember(item.userId) {
        mutableStateOf(false)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Tapping the avatar opens the user page with this userId and an empty string as the
        // second argument.
        AvatarImage(modifier = Modifier
            .size(50.dp)
            .clip(CircleShape)
            .clickableReact(rippleColor = Color.White) {
                goto(
                    R.id.navigation_user_page,
                    UserPageFragmentArgs(item.userId, "").toBundle()
                )
            }, iconURL = item.avatar)
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, fill = false) lets a long name shrink and ellipsize so the status and
                // friend tags after it stay visible, while a short name keeps its natural width.
                Text(
                    text = item.userName,
                    modifier = Modifier.weight(weight = 1f, fill = false),
                    style = PartyTextStyle.title1,
                    color = colorResource(R.color.t1), maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The status pill is shown only when a bean exists and its emojiStatus is
                // positive; a value of 0 or below hides it.
                if (item.emojiStatusBean != null && item.emojiStatusBean.emojiStatus > 0) {
                    Box(
                        modifier = Modifier.padding(start = 6.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The 34dp start padding leaves room for the image drawn after this pill:
                        // its 4dp padding plus 30dp size ends at exactly 34dp.
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .height(22.dp)
                                .background(
                                    colorResource(R.color.m2_5),
                                    shape = RoundedCornerShape(20.dp)
                                )
                                .clip(RoundedCornerShape(20.dp))
                                .padding(start = 34.dp, end = 8.dp), //前面放emoji图标
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                item.emojiStatusBean.emojiStatusText,
                                modifier = Modifier.align(Alignment.Center),
                                style = PartyTextStyle.body2,
                                color = colorResource(R.color.m2_1),
                            )
                        }
                        // Drawn later in the same Box, so it sits on top of the pill's left end.
                        Image(
                            painterResource(item.emojiStatusBean.emojiStatusSrc), null,
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .size(30.dp)
                        )
                    }
                }

                // The friend tag follows item.isFriend(); the same check also hides the add button
                // further down.
                if (item.isFriend()) { //已是好友
                    Box(
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .wrapContentWidth().wrapContentHeight()
                            .background(
                                colorResource(R.color.m2_4),
                                shape = RoundedCornerShape(20.dp)
                            )
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            stringResource(R.string.party_friend),
                            style = PartyTextStyle.miniCaption,
                            color = colorResource(R.color.m2_2)
                        )
                    }
                }
            }
            // Second line: the played-together caption, formatted with playedGame.
            Text(
                text = stringResource(R.string.imfriend_played_together, item.playedGame),
                style = PartyTextStyle.caption2,
                color = colorResource(R.color.m2_2)
            )
        }
        // The spinner is only a timed visual that shows for 800ms after a tap, whatever addFriend
        // does.
        if (showButtonLoading) {
            // Launched when the spinner enters composition and cancelled if it leaves. After 800ms
            // the flag drops, and the row shows the add button again unless isFriend() now returns
            // true.
            LaunchedEffect(key1 = item.userId) {
                delay(800)
                showButtonLoading = false
            }
            // A 68x28dp box with 26dp horizontal and 6dp vertical padding leaves 16x16dp inside,
            // exactly the indicator's size.
            Box(
                modifier = Modifier
                    .width(68.dp)
                    .height(28.dp)
                    .background(colorResource(R.color.t1), shape = RoundedCornerShape(50.dp))
                    .padding(horizontal = 26.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = colorResource(R.color.m1_1),
                    strokeWidth = 1.5.dp
                )
            }
        } else if (!item.isFriend()) {
            // The add button appears only for non-friends while no spinner is showing.
            ButtonWith(
                text = stringResource(R.string.common_add_friend),
                buttonStyle = ButtonStyles.b3()
            ) {
                // The flag is set before the callback so the spinner replaces the button on the
                // next recomposition; the request source is passed as the enum constant's name
                // string.
                showButtonLoading = true
                addFriend(item, FriendRequestSource.FRIEND_REQUEST_SOURCE_RECENT_PLAY.name)
            }
        }

    }
}

//===================================================================================================
@Preview(showBackground = false, widthDp = 375)
@Composable
fun EmptyAddFriendPagePreview() {
    EmptyAddFriendPage()
}

@Preview(showBackground = false, widthDp = 375)
@Composable
fun EmptySearchPagePreview() {
    EmptySearchPage()
}

@Preview(showBackground = false, widthDp = 375)
@Composable
fun HeadItemPreview() {
    // Closed search state with empty lists, so the head renders as it does on the main page.
    HeadItem(
        state = NewFriendsUIState(
            0,
            9,
            "loginUserID",
            emptyList(),
            emptyList(),
            currentSearchPag = SearchPageState.Closed
        ),
        copyID = {},
        goto = { _, _ -> }
    )
}

@Preview(showBackground = false, widthDp = 375)
@Composable
fun SearchBarPreview() {
    // The Closed state renders the collapsed placeholder form of the bar, without the text field
    // or clear icon.
    SearchBar(
        state = NewFriendsUIState(
            0,
            9,
            "loginUserID",
            emptyList(),
            emptyList(),
            currentSearchPag = SearchPageState.Closed
        ),
        onTapSearchBar = {},
        onSearch = {},
        onCancel = {},
        onClear = {}
    )
}

@Preview(showBackground = false, widthDp = 375)
@Composable
fun OptionItemPreview() {
    Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
        OptionItem(
            iconRes = R.string.svg_scan,
            text = stringResource(R.string.new_friends_scanQR_title),
            modifier = Modifier.clickableReact {},
            iconBg = colorResource(R.color.t1)
        )
    }
}

@Preview(showBackground = false, widthDp = 375)
@Composable
fun RecentFriendItemPreview() {
    // emojiStatus 1 is positive, so this preview shows the status pill next to the name.
    RecentFriendItem(
        item = RecentPlayerUIModel(
            userId = "",
            avatar = "",
            userName = "UserName",
            emojiStatusBean = EmojiStatusBean(
                emojiStatus = 1,
                emojiStatusSrc = R.drawable.am_4,
                emojiStatusText = "emoji\$"
            ),
            playedGame = "觉醒",
            playedGameId = "GameId"
        ),
        goto = { _, _ -> },
        addFriend = { _, _ -> }
    )
}

/**
 * The taller 1024dp canvas makes room for the search bar, head and ten player rows.
 */
@Preview(showBackground = false, widthDp = 375, heightDp = 1024)
@Composable
fun AddFriendScreenPreview() {
    AddFriendScreen(
        NewFriendsUIState(
            0,
            99,
            "loginUserID",
            emptyList(),
            mutableListOf<RecentPlayerUIModel>().apply {
                // 1 until 11 yields indices 1 through 10, so ten players with distinct IDs, names
                // and games.
                for (index in 1 until 11) {
                    add(
                        RecentPlayerUIModel(
                            userId = "userId${index}",
                            avatar = "${index}",
                            userName = "Name${index}",
                            emojiStatusBean = EmojiStatusBean(
                                emojiStatus = 1,
                                emojiStatusSrc = R.drawable.am_4,
                                emojiStatusText = "emoji${index}"
                            ),
                            playedGame = "GameName${index}",
                            playedGameId = "GameId${index}"
                        )
                    )
                }
            },
            currentSearchPag = SearchPageState.Closed
        ),
        addFriend = { _, _ -> },
        copyID = {},
        goto = { _, _ -> },
        onSearch = {},
        toggleSearchPage = {},
        onClear = {}
    )
}
