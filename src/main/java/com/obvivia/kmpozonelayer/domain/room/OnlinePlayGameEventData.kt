/*
 * Online play payload: the game record plus the room to connect to.
 */
package com.obvivia.kmpozonelayer.domain.room

data class OnlinePlayGameEventData(
    val onlineGameInfo: OnlineGame,
    val roomInfo: ConnectRoomInfo
): PlayGameEventData()
