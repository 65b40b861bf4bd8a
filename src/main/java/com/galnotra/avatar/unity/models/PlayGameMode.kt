/*
 * Maps play mode bytes to enum values, and any unknown byte becomes Player.
 */
package com.galnotra.avatar.unity.models

enum class PlayGameMode(val value: Byte) {
    PlayGameMode_Player(0), PlayGameMode_Spectator(1);


    companion object {
        fun parse(value: Byte): PlayGameMode {
            val result = PlayGameMode.values().firstOrNull { it.value == value }
            // For example, byte 5 matches no entry and yields Player.
            return result ?: PlayGameMode_Player
        }
    }
}
