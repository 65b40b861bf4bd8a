/*
 * Wraps the list of per-user game-chat settings.
 */
package com.ll.avatar.imui.utils

data class GameChatInfo(
    val data: List<GameChatUserSettingInfo>
)
