/*
 * Renders the friend-request screen in Compose from a NewFriendsUIState and caller-supplied
 * callbacks, and holds no state of its own. When requestFriends has entries, a lazy list shows
 * section titles and request rows, ending in bottom padding. When it has none, a centered
 * empty-state message is shown instead. Each request row reports taps back to the caller: the
 * avatar calls goto with the user-page destination and its argument bundle, and the two round
 * buttons call the accept callback with false or true. The preview functions build sample states
 * so that both branches and the individual items can be inspected in the IDE.
 */
package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily

/**
 * Chooses between the list and the empty page only from whether requestFriends is empty, so a list
 * holding nothing but title models still takes the list branch. The acceptRequest callback is
 * passed down unchanged to each request row as its handleRequest parameter.
 */
@Composable
fun FriendRequestScreen(
    uiState: NewFriendsUIState,
    goto: (Int, Bundle?) -> Unit,
    acceptRequest: (FriendRequestUIModel, Boolean) -> Unit,
    toAddFriend: () -> Unit,
) {
    if (uiState.requestFriends.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Each entry is drawn by its runtime type: title models become section headers and
            // request models become rows. Because the when is a statement with no else branch, any
            // other RequestUIModel subtype renders nothing in its slot.
            items(uiState.requestFriends) {
                when (it) {
                    is TitleRequestUIModel -> RequestTitleItem(it)
                    is FriendRequestUIModel -> RequestFriendItem(it, goto, acceptRequest)
                }
            }
            // A Spacer with no content takes its size from the padding alone, so this item adds
            // 50dp of empty space after the last row.
            item {
                // 此处填充距离底边距离
                Spacer(
                    modifier = Modifier.padding(bottom = 50.dp),
                )
            }
        }
    } else {
        EmptyRequestPage(toAddFriend)
    }
}

/**
 * The Box centers the Column in the full available space, and the Column stacks the large glyph
 * above the localized explanation text.
 */
@Composable
private fun EmptyRequestPage(toAddFriend: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "\uD83D\uDE48",
                fontSize = 28.sp,
            )
            Text(
                stringResource(id = R.string.new_friends_request_list_null_text),
                modifier = Modifier.padding(top = 8.dp),
                style = PartyTextStyle.body2,
                color = colorResource(id = com.ll.avatar.rn.R.color.m2_2),
            )
        }
    }
}

/**
 * Draws a section header with the text returned by item.title(), inset 20dp from the start and
 * padded 8dp above and below.
 */
@Composable
fun RequestTitleItem(item: TitleRequestUIModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(start = 20.dp)
            .fillMaxWidth(),
    ) {
        Text(
            text = item.title(),
            modifier = Modifier.padding(vertical = 8.dp),
            color = colorResource(id = com.ll.avatar.rn.R.color.t3),
            style = PartyTextStyle.body2,
        )
    }
}

/**
 * Builds one request row at a fixed 74dp height, laid out as avatar, name and sub-line column,
 * cancel button, then confirm button. The cancel button calls handleRequest(item, false) and the
 * confirm button calls handleRequest(item, true). The caller must handle both outcomes.
 */
@Composable
fun RequestFriendItem(
    item: FriendRequestUIModel,
    goto: (Int, Bundle?) -> Unit,
    handleRequest: (FriendRequestUIModel, Boolean) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(start = 16.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(74.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clipping to CircleShape comes before clickableReact, so both the avatar image and
            // its touch feedback stay inside the 50dp circle.
            AvatarImage(
                Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    // click for go to user page
                    .clickableReact(
                        backgroundColor = Color.White,
                        onClick = {
                            goto(
                                R.id.navigation_user_page,
                                UserPageFragmentArgs(userId = item.userId, source = "").toBundle(),
                            )
                        },
                    ),
                iconURL = item.avatar,
            )
            // weight(1f) lets this column take all width left over after the avatar and the two
            // buttons, which keeps the buttons pinned to the end of the row.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With weight(1f), the name fills the space the emoji pill does not need, so a
                    // long name is cut to one line with an ellipsis instead of pushing the pill
                    // off the row.
                    Text(
                        text = item.userName,
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = com.ll.avatar.rn.R.color.t1),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = PartyTextStyle.title1,
                    )
                    // The pill is drawn only when a bean is present and its emojiStatus is
                    // positive. A null bean, or a status of zero or below, leaves the name alone
                    // in the row.
                    item.emojiStatusBean?.let {
                        if (it.emojiStatus > 0) {
                            // The outer Box stacks two children: the tinted text pill, and the
                            // emoji image drawn on top of it at the top-start corner.
                            Box(
                                modifier = Modifier.padding(start = 6.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // The 34dp start padding leaves room for the image that overlaps
                                // the pill: 4dp of image padding plus the 30dp image size equals
                                // 34dp, so the text begins just past the emoji.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .height(22.dp)
                                        .background(
                                            colorResource(id = com.ll.avatar.rn.R.color.m2_5),
                                            shape = RoundedCornerShape(20.dp),
                                        )
                                        .clip(RoundedCornerShape(20.dp))
                                        .padding(start = 34.dp, end = 8.dp),
                                ) {
                                    Text(
                                        text = it.emojiStatusText,
                                        modifier = Modifier
                                            .align(Alignment.Center),
                                        style = PartyTextStyle.body2,
                                        color = colorResource(id = com.ll.avatar.rn.R.color.m2_1),
                                    )
                                }
                                Image(
                                    painter = painterResource(id = it.emojiStatusSrc),
                                    modifier = Modifier
                                        .padding(start = 4.dp)
                                        .size(30.dp),
                                    contentDescription = null,
                                )
                            }
                        }
                    }
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The time text is always shown. The divider and second label below appear
                    // only when subLine() returns a non-empty string.
                    Text(
                        text = item.subLineTime(),
                        color = colorResource(id = com.ll.avatar.rn.R.color.m2_2),
                        style = PartyTextStyle.caption2,
                    )
                    if (item.subLine().isNotEmpty()) {
                        // Padding is applied before the background, so the color fills only the
                        // inner 1dp by 8dp area. The result is a thin vertical divider with 6dp of
                        // clear space on each side.
                        Spacer(
                            modifier = Modifier
                                .padding(horizontal = 6.dp)
                                .background(colorResource(id = com.ll.avatar.rn.R.color.m2_4))
                                .width(1.dp)
                                .height(8.dp),
                        )
                        Text(
                            text = item.subLine(),
                            color = colorResource(id = com.ll.avatar.rn.R.color.m2_2),
                            style = PartyTextStyle.caption2,
                        )
                    }
                }
            }
            // The pill is clipped before clickable, so the press ripple is limited to the rounded
            // shape. The background comes after clickable, so it is drawn under the ripple. The
            // glyph is taken from a string resource and drawn with iconFontFamily.
            Text(
                text = stringResource(id = com.ll.avatar.rn.R.string.svg_cancel),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .clickable @NetworkCheck {
                        handleRequest(item, false)
                    }
                    .background(
                        colorResource(id = com.ll.avatar.rn.R.color.m2_4),
                        RoundedCornerShape(50.dp),
                    )
                    .padding(vertical = 6.dp, horizontal = 10.dp),
                fontSize = 16.sp,
                fontFamily = iconFontFamily,
                color = colorResource(id = com.ll.avatar.rn.R.color.m2_1),
            )
            // Here the background and clip come before clickable, so the dark pill and its ripple
            // share the same 50dp-rounded outline. The extra 16dp end padding keeps the button
            // away from the row's right edge.
            Text(
                text = stringResource(id = com.ll.avatar.rn.R.string.svg_confirm),
                modifier = Modifier
                    .padding(start = 12.dp, end = 16.dp)
                    .background(
                        colorResource(id = com.ll.avatar.rn.R.color.t1),
                        RoundedCornerShape(50.dp),
                    )
                    .clip(RoundedCornerShape(50.dp))
                    .clickable @NetworkCheck {
                        handleRequest(item, true)
                    }
                    .padding(vertical = 6.dp, horizontal = 10.dp),
                fontSize = 16.sp,
                fontFamily = iconFontFamily,
                color = colorResource(id = com.ll.avatar.rn.R.color.m1),
            )
        }
    }
}

/**
 * Passes an empty requestFriends list so the preview takes the empty-state branch, and uses no-op
 * lambdas for all three callbacks.
 */
@Preview(showBackground = true)
@Composable
fun FriendRequestScreenEmptyPreview() {
    FriendRequestScreen(
        NewFriendsUIState(
            0,
            9,
            "",
            emptyList(),
            emptyList(),
            0,
            SearchState.NONE,
            SearchPageState.Closed,
        ),
        { _: Int, _: Bundle? -> },
        { _: FriendRequestUIModel, _: Boolean -> },
        {},
    )
}

@Preview(widthDp = 393, heightDp = 800, showBackground = true)
@Composable
fun FriendRequestScreenPreview() {
    // Builds a mixed list: a "new" title followed by users 0 and 1, then a "history" title
    // followed by users 2 to 4. Every row carries an emoji status bean, so the list shows both
    // item types and the pill layout.
    val list = mutableListOf<RequestUIModel>()
    list.add(TitleRequestUIModel(R.string.new_friends_request_list_new))
    for (i in 0..1) {
        list.add(
            FriendRequestUIModel(
                "",
                i.toString(),
                "UserName",
                EmojiStatusBean(1, R.drawable.am_4, "emoji$i"),
                System.currentTimeMillis() / 1000 - 45 * 60 * 1000,
                FriendRequestSource.FRIEND_REQUEST_SOURCE_RECENT_PLAY,
            ),
        )
    }
    list.add(TitleRequestUIModel(R.string.new_friends_request_list_history))
    for (i in 2..4) {
        list.add(
            FriendRequestUIModel(
                "",
                i.toString(),
                "UserName",
                EmojiStatusBean(1, R.drawable.am_4, "emoji$i"),
                System.currentTimeMillis() / 1000 - 45 * 60 * 1000,
                FriendRequestSource.FRIEND_REQUEST_SOURCE_RECENT_PLAY,
            ),
        )
    }
    FriendRequestScreen(
        NewFriendsUIState(
            0,
            10,
            "LoginUserID",
            list,
            emptyList(),
            0,
            SearchState.NONE,
            SearchPageState.Closed,
        ),
        { _: Int, _: Bundle? -> },
        { _: FriendRequestUIModel, _: Boolean -> },
        {},
    )
}

@Preview(showBackground = true)
@Composable
fun RequestTitleItemPreviewWithTitle() {
    // Shows a single header using the history title resource.
    RequestTitleItem(item = (TitleRequestUIModel(R.string.new_friends_request_list_history)))
}

@Preview(showBackground = true)
@Composable
fun RequestFriendItemPreview() {
    // Shows one request row with an emoji status bean and no-op navigation and handling callbacks,
    // so the row layout can be checked in isolation.
    RequestFriendItem(
        item = FriendRequestUIModel(
            "",
            "1",
            "UserName",
            EmojiStatusBean(1, R.drawable.am_4, "emoji"),
            System.currentTimeMillis() / 1000 - 45 * 60 * 1000,
            FriendRequestSource.FRIEND_REQUEST_SOURCE_RECENT_PLAY,
        ),
        { _, _ -> },
        { _, _ -> },
    )
}
