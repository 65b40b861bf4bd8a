/*
 * Builds one recent-players row from a playmate record by copying user and game fields and looking
 * up the matching emoji status; friendship is asked of the friend service each time it is needed.
 */
package com.ll.avatar.imui.chat.newfriends

import com.obvivia.kmpozonelayer.domain.friend.api.PlaymateInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean

data class RecentPlayerUIModel(
    val userId: String,
    val avatar: String,
    val userName: String,
    val emojiStatusBean: EmojiStatusBean?,
    val playedGame: String,
    val playedGameId:String
) {
    /**
     * emojiStatusBean takes the first entry in EmojiStatusBean.emojiStatusList whose emojiStatus
     * equals the user's emoji_status, and stays null when none matches.
     */
    constructor(
        node: PlaymateInfo
    ): this(
        userId = node.user.user_id,
        avatar = node.user.icon_url,
        userName = node.user.name,
        emojiStatusBean = EmojiStatusBean.emojiStatusList.firstOrNull { it.emojiStatus == node.user.emoji_status },
        playedGame = node.game.name,
        playedGameId = node.game.game_id
    )
    /**
     * Nothing is stored, so the answer reflects the friend service at call time, not when the row
     * was built.
     */
    fun isFriend(): Boolean{
        return OzoneLayer.friendService.isFriend(userId)
    }
}
