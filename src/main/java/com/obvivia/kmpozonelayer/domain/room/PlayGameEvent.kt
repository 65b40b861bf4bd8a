/*
 * One event to start a game: payload, play mode and package path.
 */
package com.obvivia.kmpozonelayer.domain.room

data class PlayGameEvent(val playGameData: PlayGameEventData,val playMode: PlayGameMode,val pakPath: String)
