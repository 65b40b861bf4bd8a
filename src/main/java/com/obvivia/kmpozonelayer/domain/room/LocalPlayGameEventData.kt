/*
 * Play-game payload for local play, carrying only a map name.
 */
package com.obvivia.kmpozonelayer.domain.room

data class LocalPlayGameEventData(
    val mapName: String
): PlayGameEventData()
