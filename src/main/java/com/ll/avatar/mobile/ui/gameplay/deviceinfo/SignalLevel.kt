/*
 * Turns raw signal readings into four ordered levels, with None for anything out of range.
 */
package com.ll.avatar.mobile.ui.gameplay.deviceinfo

enum class SignalLevel(val value: Int) {
    None(-1),
    Poor(0),
    Medium(1),
    Great(2);

    companion object {
        fun parseWlanLevel(value: Int): SignalLevel {
            return SignalLevel.values().firstOrNull {
                it.value == value
            } ?: SignalLevel.None
        }

        fun parsePhoneLevel(value: Int): SignalLevel {
            // Readings above 3 count as 3 and then shift down by one: 0 gives None, 1 Poor, 2
            // Medium, 3 or more Great.
            var newLevel = value
            if (newLevel > 3) {
                newLevel = 3
            }
            newLevel -= 1

            return SignalLevel.values().firstOrNull {
                it.value == newLevel
            } ?: SignalLevel.None
        }
    }
}
