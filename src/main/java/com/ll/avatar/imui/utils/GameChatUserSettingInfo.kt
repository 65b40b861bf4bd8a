/*
 * Groups one user's overall game-chat switch with their per-channel settings.
 */
package com.ll.avatar.imui.utils

data class GameChatUserSettingInfo(
    val userId: String,
    val enable: Boolean,
    val data: List<GameChatSpecSettingInfo>
)
