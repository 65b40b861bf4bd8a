/*
 * Holds one friend request for display: requester id, avatar, shown name, matching emoji status,
 * request time, source and unread flag. The secondary constructor maps a FriendRequestInfo into
 * these fields, and two composable helpers render the time and the source as strings, which are
 * empty when there is nothing to show.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestInfo
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.ll.avatar.imui.chat.ChatViewHelper
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean

data class FriendRequestUIModel(
    val userId: String,
    val avatar: String,
    val userName: String,
    val emojiStatusBean: EmojiStatusBean?,
    val time: Long,
    val source: FriendRequestSource?,
    val isUnreadRequest: Boolean = false
) : RequestUIModel() {
    /**
     * Uses alias unless it is null or empty, so an alias of "" yields name; emojiStatusBean stays
     * null when no listed status matches.
     */
    constructor(node: FriendRequestInfo, isUnreadRequest: Boolean = false) : this(
        userId = node.user.user_id,
        avatar = node.user.icon_url,
        userName = node.user.alias?.ifEmpty { node.user.name } ?: node.user.name,
        emojiStatusBean = EmojiStatusBean.emojiStatusList.firstOrNull { it.emojiStatus == node.user.emoji_status },
        time = node.request_time.toLong(),
        source = node.request_source,
        isUnreadRequest = isUnreadRequest
    )

    @Composable
    fun subLineTime(): String {
        // A zero time means no timestamp, so an empty string is shown.
        return if (time == 0L) {
            ""
        } else {
            ChatViewHelper.displayConvTs(time)
        }
    }

    @Composable
    fun subLine(): String {
        // A null source or any unlisted source falls through to the empty string.
        return when (source) {
            FriendRequestSource.FRIEND_REQUEST_SOURCE_GROUP_CHAT -> stringResource(id = R.string.new_friends_request_list_tag_03)
            FriendRequestSource.FRIEND_REQUEST_SOURCE_RECENT_PLAY -> stringResource(id = R.string.new_friends_request_list_tag_01)
            FriendRequestSource.FRIEND_REQUEST_SOURCE_SEARCH -> stringResource(id = R.string.new_friends_request_list_tag_02)
            else -> {
                ""
            }
        }
    }
}
