/*
 * Builds the gameplay "more" menu in Compose: GameMoreScreen reads a MenuUIState and, only for
 * SupportAudienceMenuUIState, draws a conversation avatar row and a share row above a menu row
 * that every state gets. createShareRowData and createMenuRowData turn the screen's callbacks into
 * ActionRowUIModel lists, and because they read string resources they can only run inside
 * composition. toConvAvatarModel maps an IMConversation into the ConvAvatarModel that the avatar
 * row displays. Every click leaves through a callback parameter, and the screen keeps no
 * remembered state of its own.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.common.compose.ActionRow
import com.ll.avatar.mobile.ui.common.compose.ActionRowUIModel
import com.ll.avatar.mobile.ui.common.compose.AvatarRowList
import com.ll.avatar.mobile.ui.gameplay.MenuUIState
import com.ll.avatar.mobile.ui.gameplay.NoneAudienceMenuUISate
import com.ll.avatar.mobile.ui.gameplay.SupportAudienceMenuUIState
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.partyui.ListLineL5_1
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMSubType

/**
 * Draws its sections top to bottom: optional avatar row and divider, share row, then the
 * members/settings/quit row, each inset 16dp horizontally.
 */
@Composable
fun GameMoreScreen(
    menuUIState: MenuUIState,
    onWeChatShare: () -> Unit,
    onQQShare: () -> Unit,
    onCopyLink: () -> Unit,
    onMembers: () -> Unit,
    onSetting: () -> Unit,
    onQuit: () -> Unit,
    onInviteAudience: (item: ConvAvatarModel) -> Unit,
) {
    AvatarTheme {
        Column(modifier = Modifier.padding(top = 26.dp)) {
            // Menus without audience support are always shown with the player's quit option
            var isPlayer = true
            // isPlayer only changes for states that support an audience, so for any other state
            // the quit action keeps its player label and icon.
            if (menuUIState is SupportAudienceMenuUIState) {
                isPlayer = menuUIState.isPlayer
                // With an empty convList both the avatar row and its divider are skipped, but the
                // 20dp spacer and share row below still appear.
                if (menuUIState.convList.isNotEmpty()) {
                    // The clicked item is cast back to ConvAvatarModel before it is handed to
                    // onInviteAudience.
                    AvatarRowList(list = menuUIState.convList, onItemClick = { conv ->
                        onInviteAudience(conv as ConvAvatarModel)
                    }, horizontalPadding = 16.dp)
                    Spacer(modifier = Modifier.size(20.dp))
                    ListLineL5_1(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = colorResource(id = R.color.a5)
                    )
                }

                Spacer(modifier = Modifier.size(20.dp))
                // The share row always reads WeChat, QQ, copy link, left to right.
                ActionRow(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    actions = createShareRowData(onQQShare, onWeChatShare, onCopyLink)
                )
                Spacer(modifier = Modifier.size(30.dp))
            }

            ActionRow(
                modifier = Modifier.padding(horizontal = 16.dp),
                actions = createMenuRowData(isPlayer, onMembers, onSetting, onQuit),
            )
            Spacer(modifier = Modifier.size(35.dp))
        }
    }
}

/**
 * Returns the three share actions in a fixed order that does not follow the parameter order. The
 * copy-link entry sets no bgColorResId, so it keeps ActionRowUIModel's default background.
 */
@Composable
fun createShareRowData(
    onQQShare: () -> Unit,
    onWeChatShare: () -> Unit,
    onCopyLink: () -> Unit,
) = listOf(
    ActionRowUIModel(
        icon = stringResource(id = R.string.svg_wechat),
        title = stringResource(id = R.string.WeChat),
        onClick = onWeChatShare,
        bgColorResId = R.color.share_wechat,
    ),
    ActionRowUIModel(
        icon = stringResource(id = R.string.svg_qq),
        title = stringResource(id = R.string.QQ),
        onClick = onQQShare,
        bgColorResId = R.color.share_qq,
    ),
    ActionRowUIModel(
        icon = stringResource(id = R.string.svg_link),
        title = stringResource(id = R.string.copy_link),
        onClick = onCopyLink
    ),
)

/**
 * Only the third entry depends on isPlayer: true gives gameMenu_quit_game with svg_leave2, and
 * false gives common_quit with svg_leave. Both cases call the same onQuit.
 */
@Composable
fun createMenuRowData(
    isPlayer: Boolean,
    onMembers: () -> Unit,
    onSetting: () -> Unit,
    onQuit: () -> Unit,
) = listOf(
    ActionRowUIModel(
        title = stringResource(id = R.string.gameMenu_player),
        icon = stringResource(id = R.string.svg_createteam),
        onClick = onMembers
    ),
    ActionRowUIModel(
        title = stringResource(id = R.string.gameMenu_setting),
        icon = stringResource(id = R.string.svg_settings),
        onClick = onSetting
    ),
    ActionRowUIModel(
        title = stringResource(id = if (isPlayer) R.string.gameMenu_quit_game else R.string.common_quit),
        icon = stringResource(if (isPlayer) R.string.svg_leave2 else R.string.svg_leave),
        onClick = onQuit,
    ),
)

/**
 * A null avatar yields an empty groupAvatars; "a;b;c;d;e" yields ["a", "b", "c", "d"].
 */
fun IMConversation.toConvAvatarModel(): ConvAvatarModel {
    // clicked is not passed here, so each converted conversation keeps ConvAvatarModel's default
    // for it.
    return ConvAvatarModel(
        convId = this.conv_id,
        convType = this.conv_type,
        subType = this.sub_type,
        name = this.name,
        avatar = this.avatar,
        // at most four member avatars from the ';'-separated avatar string
        groupAvatars = (this.avatar?.split(";") ?: emptyList()).take(4),
    )
}

@Composable
fun GameMorePreview() {
    // Six sample conversations, ids 1 to 6. Ids 2, 3 and 4 get that many group avatars and the
    // rest get none, so both the single-avatar and group layouts show.
    val list = mutableListOf<ConvAvatarModel>()
    (1..6).forEach {
        list.add(
            ConvAvatarModel(
                convId = it.toLong(),
                convType = LIMConvType.Channel.value,
                subType = LIMSubType.UnKnown.value,
                name = "名字$it",
                avatar = it.toString(),
                groupAvatars = when (it) {
                    2 -> listOf("1", "2")
                    3 -> listOf("1", "2", "3")
                    4 -> listOf("1", "2", "3", "4")
                    else -> listOf()
                },
                clicked = it % 2 == 1,
            )
        )
    }

    // isPlayer is true here, so the quit action shows the game-quit label.
    GameMoreScreen(SupportAudienceMenuUIState(true, list),
        onWeChatShare = {},
        onQQShare = {},
        onCopyLink = {},
        onMembers = {},
        onSetting = {},
        onQuit = {},
        onInviteAudience = { })
}

@Composable
fun GameMenuAudiencePreview() {
    val list = mutableListOf<ConvAvatarModel>()
    (1..6).forEach {
        list.add(
            ConvAvatarModel(
                convId = it.toLong(),
                convType = LIMConvType.Channel.value,
                subType = LIMSubType.UnKnown.value,
                name = "名字$it",
                avatar = it.toString(),
                groupAvatars = when (it) {
                    2 -> listOf("1", "2")
                    3 -> listOf("1", "2", "3")
                    4 -> listOf("1", "2", "3", "4")
                    else -> listOf()
                },
                clicked = it % 2 == 1,
            )
        )
    }
    // Uses the same sample list with isPlayer false, so only the quit label and icon differ from
    // GameMorePreview.
    GameMoreScreen(SupportAudienceMenuUIState(false, list),
        onWeChatShare = {},
        onQQShare = {},
        onCopyLink = {},
        onMembers = {},
        onSetting = {},
        onQuit = {},
        onInviteAudience = { })
}

@Composable
fun GameMenuNoneAudiencePreview() {
    // With NoneAudienceMenuUISate no avatar or share row is drawn, leaving only the menu row with
    // the player quit option.
    GameMoreScreen(NoneAudienceMenuUISate,
        onWeChatShare = {},
        onQQShare = {},
        onCopyLink = {},
        onMembers = {},
        onSetting = {},
        onQuit = {},
        onInviteAudience = { })
}
