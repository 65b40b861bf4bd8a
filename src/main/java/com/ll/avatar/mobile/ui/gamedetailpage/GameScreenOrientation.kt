/*
 * Maps integer codes to a game's screen orientation setting.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

/**
 * 游戏横竖屏
 */
enum class GameScreenOrientation(val value: Int) {
    PORTRAIT(1), LANDSCAPE(2), BOTH(3), UNKNOWN(0);

    companion object {
        fun parseValue(value: Int): GameScreenOrientation {
            val orientation = values().firstOrNull { it.value == value }
            // An unmatched code falls back to LANDSCAPE, not UNKNOWN.
            return orientation ?: LANDSCAPE
        }
    }
}
