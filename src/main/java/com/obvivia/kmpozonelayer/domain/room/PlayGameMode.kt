/*
 * Play mode stored as a byte; parse maps any unknown byte to the player mode instead of failing.
 */
package com.obvivia.kmpozonelayer.domain.room

/**
 * 游戏时模式
 */
enum class PlayGameMode(val value: Byte) {

    /**
     * 玩家加入
     */
    PlayGameMode_Player(0),

    /**
     * 观众模式
     */
    PlayGameMode_Spectator(1);

    companion object {
        fun parse(value: Byte): PlayGameMode {
            return values().find { it.value == value } ?: PlayGameMode_Player
        }
    }
}
