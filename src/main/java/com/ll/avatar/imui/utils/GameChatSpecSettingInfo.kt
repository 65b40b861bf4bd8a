/*
 * Holds one channel and authority setting as raw integers, with enum forms that stay null until
 * initEnumData runs.
 */
package com.ll.avatar.imui.utils

data class GameChatSpecSettingInfo(
    val channel: Int,
    val authority: Int,
    val value: Boolean,

    var channelEnum: GameChatChannel? = null,
    var authorityEnum: GameChatAuthority? = null
) {
    /**
     * Codes that match no entry leave the matching enum field null.
     */
    fun initEnumData() {
        this.channelEnum = GameChatChannel.valueOf(channel)
        this.authorityEnum = GameChatAuthority.valueOf(authority)
    }
}
