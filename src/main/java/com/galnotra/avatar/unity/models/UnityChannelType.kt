/*
 * Byte codes for channel types. parseValue maps any unrecognized byte, such as 5, to None.
 */
package com.galnotra.avatar.unity.models

enum class UnityChannelType(val value: Byte) {
    Squad(0),
    Game(1),
    None(2);

    companion object {
        fun parseValue(value: Byte): UnityChannelType {
            return when (value) {
                Squad.value -> Squad
                Game.value -> Game
                else -> None
            }
        }
    }
}
