/*
 * Game categories whose string values equal their names; parseValue matches exactly, case
 * included, and returns GAME_TYPE_ETC for any other string, so it never returns null.
 */
package com.ll.avatar.mobile.ui.home_new

enum class GameType(val value:String) {
    GAME_TYPE_SCRIPT_KILLING("GAME_TYPE_SCRIPT_KILLING"),
    GAME_TYPE_SOCIAL_REASONING("GAME_TYPE_SOCIAL_REASONING"),
    GAME_TYPE_TRIVIA_LIKE("GAME_TYPE_TRIVIA_LIKE"),
    GAME_TYPE_ETC("GAME_TYPE_ETC");

    companion object{
        fun parseValue(value: String): GameType {
            GameType.values().forEach {
                if(value == it.value) return it
            }
            return GAME_TYPE_ETC
        }
    }
}
