/*
 * Maps game category strings from data to a fixed set of game types, with GAME_TYPE_ETC as the
 * catch-all.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

enum class GameType(val value: String) {
    GAME_TYPE_SCRIPT_KILLING("GAME_TYPE_SCRIPT_KILLING"),//剧本杀
    GAME_TYPE_SOCIAL_REASONING("GAME_TYPE_SOCIAL_REASONING"),//桌面推理
    GAME_TYPE_TRIVIA_LIKE("GAME_TYPE_TRIVIA_LIKE"),//你画我猜
    GAME_TYPE_ETC("GAME_TYPE_ETC")//其他
    ;

    companion object {
        fun parseValue(value: String): GameType {
            val gameType = values().firstOrNull { it.value == value }
            // Matching is exact and case-sensitive, so any other string, including a lowercase
            // variant, becomes GAME_TYPE_ETC.
            return gameType ?: GAME_TYPE_ETC
        }
    }

}
