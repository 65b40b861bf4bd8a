/*
 * Maps each game status to a fixed string held in value.
 */
package com.galnotra.avatar.unity.models

enum class GameStatus(val value: String) {
    None(""),
    InGame("inGame"),
    InSquad("inSquad"),
}
