/*
 * Maps numeric game-chat authority codes to named values.
 */
package com.ll.avatar.imui.utils

enum class GameChatAuthority(val value: Int) {
    ENABLE(1);

    companion object {
        /**
         * Returns null for a null code or a code with no matching entry.
         */
        fun valueOf(value: Int?): GameChatAuthority? =
            GameChatAuthority.values().find { it.value == value }
    }
}
