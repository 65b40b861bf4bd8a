/*
 * Chat info UI state for a one-to-one chat: it labels its quit button with the delete-friend
 * string, shows that button only for non-friends, and shows the add button only for friends.
 */
package com.ll.avatar.imui.chat.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean

class SingleChatInfoUIState(
    convData: ChatInfoModel,
    val isFriend: Boolean = false,
    val userID: String = "",
    val emojiStatusBean: EmojiStatusBean? = null,
) : ChatInfoUIState(convData) {

    @Composable
    override fun quitStr() = stringResource(id = R.string.friendlist_delete)

    @Composable
    override fun showQuitButton() = !isFriend

    @Composable
    override fun showAddButton() = isFriend

}
