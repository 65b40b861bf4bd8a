/*
 * Maps the integer codes 0 and 1 to room kinds.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

enum class GameRoomType(val value: Int) {
    PLAY_ROOM(0),
    WATCH_ROOM(1);

    companion object {
        fun fromValue(value: Int): GameRoomType {
            // Any other code makes first throw NoSuchElementException.
            return values().first { it.value == value }
        }
    }
}
