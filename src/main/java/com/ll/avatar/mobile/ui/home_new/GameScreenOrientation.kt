/*
 * Maps integer orientation codes to orientations; parseValue returns LANDSCAPE for any unlisted
 * code, so UNKNOWN comes back only for 0.
 */
package com.ll.avatar.mobile.ui.home_new

enum class GameScreenOrientation(val value: Int) {
    PORTRAIT(1),
    LANDSCAPE(2),
    BOTH(3),
    UNKNOWN(0);

    companion object {
        fun parseValue(value: Int): GameScreenOrientation {
            GameScreenOrientation.values().forEach {
                if (value == it.value) return it
            }
            return LANDSCAPE
        }
    }
}
