/*
 * Renders the settings page for a one-to-one, group or official conversation from a
 * ChatInfoUIState, choosing which rows to show by the state's subtype and flags. ChatInfoScreen
 * stacks a nav bar, TopInfoPart, an optional group-name row, the pin and mute switches and an
 * optional quit button inside one scrolling column. TopInfoPart shows either GroupMemberList or
 * SingleMember, followed by the add and remove rows. No state is held here: every tap goes to the
 * caller's lambdas, and the three previews feed sample states with isPreview set to true.
 */
package com.ll.avatar.imui.chat.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.rn.R
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.ButtonWith
import com.ll.avatar.ui.compose.partyui.ListCommonL4_1
import com.ll.avatar.ui.compose.partyui.ListCommonL4_4
import com.ll.avatar.ui.compose.partyui.ListCommonL4_5
import com.ll.avatar.ui.compose.partyui.ListLineL5_1
import com.ll.avatar.ui.compose.partyui.PartyColors
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily
import com.ll.avatar.ui.utils.dp2pix
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.LIMConvType

/**
 * Stateless entry point that reads only uiState and reports actions through the callbacks, so the
 * caller must supply a new uiState after switchPin, switchMute or quit for the page to change.
 * isPreview is only passed on to TopInfoPart, where it fixes the avatar count.
 */
@Composable
fun ChatInfoScreen(
    uiState: ChatInfoUIState,
    onBack: () -> Unit,
    toMemberList: (Int) -> Unit,
    toUserDetail: (String) -> Unit,
    addMember: () -> Unit,
    removeMember: () -> Unit,
    editGroupName: () -> Unit,
    switchPin: (Boolean) -> Unit,
    switchMute: (Boolean) -> Unit,
    quit: () -> Unit,
    isPreview: Boolean = false
) {
    AvatarTheme {
        // verticalScroll makes the whole page scroll as one, so children need bounded heights; the
        // LazyRow further down is pinned to 75dp for that reason.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = PartyColors.backGround)
                .verticalScroll(rememberScrollState()),
        ) {
            ComposeNavBar(
                title = uiState.pageTitle(),
                onBack = onBack,
            )
            TopInfoPart(
                uiState = uiState,
                isPreview = isPreview,
                toMemberList = toMemberList,
                toUserDetail = toUserDetail,
                addMember = addMember,
                removeMember = removeMember,
            )
            // The group name row appears for group and official states, never for one-to-one
            // chats.
            if (uiState is GroupChatInfoUIState || uiState is OfficialChatInfoUIState) {
                // Top gap is 16dp when the member strip sits above it (a group state with
                // imInGroup) and 10dp otherwise. The row shows the jump marker and gets a click
                // handler only when a group state allows editing; official states always get a
                // null onClick.
                ListCommonL4_1(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = if (uiState is GroupChatInfoUIState && uiState.imInGroup) 16.dp else 10.dp),
                    leftText = stringResource(com.ll.avatar.mobile.R.string.group_name),
                    rightText = uiState.groupName(),
                    canJumpDetail = uiState is GroupChatInfoUIState && uiState.allowEdit,
                    onClick = if (uiState is GroupChatInfoUIState && uiState.allowEdit) {
                        { editGroupName() }
                    } else {
                        null
                    }
                )
            }
            // The pin switch is shown for every state; it reflects chatInfoModel.isPin and hands
            // the new value to switchPin without changing anything itself.
            ListCommonL4_4(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                checkedState = uiState.chatInfoModel.isPin,
                checkedThange = { switchPin(it) },
                leftText = stringResource(com.ll.avatar.mobile.R.string.chatsetting_sticky_chat)
            )
            // The mute switch is hidden for official states, so switchMute is never called from
            // this screen for them.
            if (uiState !is OfficialChatInfoUIState) {
                ListCommonL4_4(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    checkedState = uiState.chatInfoModel.isMute,
                    checkedThange = {
                        switchMute(it)
                    },
                    leftText = stringResource(com.ll.avatar.mobile.R.string.friendlist_mute)
                )
            }

            // Whether the quit button shows, and its label, both come from the state; the 36dp top
            // padding sets it apart from the switches.
            if (uiState.showQuitButton()) {
                ButtonWith(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    text = uiState.quitStr(),
                    paddingValues = PaddingValues(top = 36.dp)
                ) {
                    quit()
                }
            }
        }
    }
}

/**
 * Rounded card holding the identity block and the member actions. The background gets the same
 * 12dp shape before clip, so both the fill and the children's drawing are cut to the rounded
 * corners.
 */
@Composable
private fun TopInfoPart(
    uiState: ChatInfoUIState,
    isPreview: Boolean,
    toMemberList: (Int) -> Unit,
    toUserDetail: (String) -> Unit,
    addMember: () -> Unit,
    removeMember: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 10.dp)
            .background(
                colorResource(id = R.color.c1_1),
                shape = RoundedCornerShape(12.dp)
            )
            .clip(shape = RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The member strip shows only for groups the user is in; a group state with imInGroup
        // false and every official state fall through and show only the rows below.
        if (uiState is GroupChatInfoUIState && uiState.imInGroup) {
            GroupMemberList(
                isPreview,
                groupMembers = uiState.groupMembers,
                groupSize = uiState.groupSize,
                toMemberList = toMemberList,
                toUserDetail = toUserDetail,
            )
        } else if (uiState is SingleChatInfoUIState) {
            val chatInfoModel = uiState.chatInfoModel
            SingleMember(
                title = chatInfoModel.name,
                avatarUrl = chatInfoModel.avatar,
                emojiStatusBean = uiState.emojiStatusBean
            ) {
                // Tapping the one-to-one header opens that user's detail by userID.
                toUserDetail(uiState.userID)
            }
        }

        // A divider line comes before the add row, whose label is taken from addButtonStr on the
        // state.
        if (uiState.showAddButton()) {
            ListLineL5_1(modifier = Modifier.padding(horizontal = 16.dp))
            ListCommonL4_5(
                modifier = Modifier.background(colorResource(id = android.R.color.transparent)),
                text = uiState.addButtonStr(),
                default = false,
            ) {
                addMember()
            }
        }

        // The remove row is offered only for group states that allow editing.
        if (uiState is GroupChatInfoUIState && uiState.allowEdit) {
            // Modifier order matters here: padding comes before background, so the 0.5dp line is
            // painted inset 16dp from each side rather than edge to edge.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
                    .background(colorResource(id = R.color.m2_5))
            )
            ListCommonL4_5(
                modifier = Modifier.background(colorResource(id = android.R.color.transparent)),
                text = stringResource(id = com.ll.avatar.mobile.R.string.chatsetting_remove_member),
                rightText = stringResource(id = R.string.svg_minus),
                default = false,
            ) {
                removeMember()
            }
        }

    }
}

/**
 * Shows as many member avatars as fit in one row. When the group has more members than are drawn,
 * it marks the row as reactive and adds a right arrow leading to the full list.
 */
@Composable
private fun GroupMemberList(
    isPreview: Boolean,
    groupMembers: List<MembersUIModel>?,
    groupSize: Int = 0,
    toMemberList: (Int) -> Unit,
    toUserDetail: (String) -> Unit
) {
    // Number of member avatars that fit into the row
    val itemSize = if (isPreview) 5 else {
        (ScreenUtils.getScreenWidth() - 75.dp2pix(LocalContext.current)) / ConvertUtils.dp2px(
            60f
        )
    }

    // itemSize is the whole number of 60dp slots left after reserving 75dp of screen width. For
    // example, a 1080px screen at density 3 gives (1080 - 225) / 180 = 4, so at most 4 members are
    // taken. A null list gives no avatars, and in preview the count is fixed at 5.
    val member = groupMembers?.take(itemSize) ?: emptyList()
    // needReact is true only when member.size < groupSize; the click lambda passes the total
    // groupSize to toMemberList.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(12.dp))
            .clickableReact(
                needReact = member.size < groupSize,
                color = colorResource(id = R.color.t1)
            ) {
                toMemberList(groupSize)
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A single item holds all the avatars, so the LazyRow does no per-avatar laziness; it
        // stays 75dp tall and only as wide as its content.
        LazyRow(
            modifier = Modifier
                .height(75.dp)
                .wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // otherMember counts members not drawn. For example, with groupSize 12 and 4 shown it
            // is 8, and it is passed to groupMemberItem with the callbacks.
            val otherMember = groupSize - member.size
            item {
                groupMemberItem(member, otherMember, toMemberList, groupSize, toUserDetail)
            }
        }

        // The arrow uses the same test as needReact, so it appears exactly when the row leads to
        // more members.
        if (member.size < groupSize) {
            Text(
                modifier = Modifier.padding(end = 16.dp),
                text = stringResource(id = R.string.svg_arrowhead_right),
                color = colorResource(id = R.color.t4),
                fontSize = 16.sp,
                fontFamily = iconFontFamily
            )
        }

    }
}

/**
 * One-to-one header with an avatar, a one-line name and an optional emoji status chip. The whole
 * 72dp row is one click target that calls onItemClick when set.
 */
@Composable
private fun SingleMember(
    title: String,
    avatarUrl: String,
    emojiStatusBean: EmojiStatusBean?,
    onItemClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(color = colorResource(id = R.color.transparent), shape = RoundedCornerShape(12.dp))
            .clip(shape = RoundedCornerShape(12.dp))
            .clickableReact(color = colorResource(id = R.color.t5), onClick = { onItemClick?.invoke() })
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AvatarImage(
            modifier = Modifier.size(50.dp),
            iconURL = avatarUrl
        )

        // weight with fill = false lets a long name shrink and end in an ellipsis, leaving room
        // for the chip. A short name keeps its natural width, so the chip sits right after it.
        Text(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f, fill = false),
            text = title,
            color = colorResource(id = R.color.t1),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = PartyTextStyle.subheading1
        )

        // The chip is drawn only for a positive emojiStatus; a null bean or a zero or negative
        // value shows nothing.
        if (emojiStatusBean != null && emojiStatusBean.emojiStatus > 0) {
            Box(modifier = Modifier.padding(start = 6.dp), contentAlignment = Alignment.TopStart) {
                // The pill is 22dp tall with 34dp of start padding, which leaves room on its left
                // for the 30dp icon. The outer Box draws that icon 4dp in, after the pill, so the
                // taller icon sits on top of it.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(22.dp)
                        .background(color = colorResource(id = R.color.m2_5), shape = RoundedCornerShape(20.dp))
                        .clip(shape = RoundedCornerShape(20.dp))
                        .padding(start = 34.dp, end = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = emojiStatusBean.emojiStatusText,
                        color = colorResource(id = R.color.m2_1),
                        style = PartyTextStyle.body2
                    )
                }
                Image(painter = painterResource(id = emojiStatusBean.emojiStatusSrc), contentDescription = null, modifier = Modifier
                    .padding(start = 4.dp)
                    .size(30.dp))
            }
        }
    }
}

/**
 * Each preview passes isPreview = true as the last argument, so GroupMemberList uses its fixed
 * count instead of reading the screen size.
 */
@Preview
@Composable
fun PreviewSingleScreen() {
    ChatInfoScreen(
        uiState = SingleChatInfoUIState(
            ChatInfoModel(IMConversation(0L, 0).apply {
                name = "用户名字"
                pinned = 1
            }),
            true
        ),
        onBack = { },
        toMemberList = {},
        toUserDetail = {},
        addMember = {},
        removeMember = {},
        editGroupName = {},
        switchPin = {},
        switchMute = {},
        quit = {},
        true,
    )
}

@Preview
@Composable
fun PreviewGroupScreen() {
    ChatInfoScreen(
        uiState = GroupChatInfoUIState(
            groupMembers = ArrayList<MembersUIModel>().apply {
                // Ten sample members exercise the member strip; with the preview count of 5, only
                // the first five are drawn.
                for (i in 1..10) {
                    add(
                        MembersUIModel(
                            displayName = i.toString(),
                            numberId = i.toString()
                        )
                    )
                }
            },
            convData = ChatInfoModel(IMConversation(0L, LIMConvType.Group.value).apply {
                mute = 1
                name = "自定义群名"
            })
        ),
        onBack = { },
        toMemberList = {},
        toUserDetail = {},
        addMember = {},
        removeMember = {},
        editGroupName = {},
        switchPin = {},
        switchMute = {},
        quit = {},
        true,
    )
}

@Preview
@Composable
fun PreviewOfficialScreen() {
    // This official preview uses a Group conversation type, but the branches in ChatInfoScreen
    // check the state's subtype, not this type value.
    ChatInfoScreen(
        uiState = OfficialChatInfoUIState(
            ChatInfoModel(IMConversation(0L, LIMConvType.Group.value).apply {
                mute = 1
                name = "官方名字"
            })
        ),
        onBack = { },
        toMemberList = {},
        toUserDetail = {},
        addMember = {},
        removeMember = {},
        editGroupName = {},
        switchPin = {},
        switchMute = {},
        quit = {},
        true,
    )
}
