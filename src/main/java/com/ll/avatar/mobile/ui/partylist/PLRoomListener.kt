/*
 * Callbacks a room row sends to its owner about one room.
 */
package com.ll.avatar.mobile.ui.partylist

interface PLRoomListener {
    fun onRoomInfoChanged(room: PLRoomBean)
    fun onRoomClicked(room: PLRoomBean)
}
