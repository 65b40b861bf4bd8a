/*
 * Maps numeric game-chat channel codes to named values, giving null for unknown codes.
 */
package com.ll.avatar.imui.utils

enum class GameChatChannel(val value: Int) {
    SQUAD(0);

    companion object {
        fun valueOf(value: Int?): GameChatChannel? =
            GameChatChannel.values().find { it.value == value }
    }
}
