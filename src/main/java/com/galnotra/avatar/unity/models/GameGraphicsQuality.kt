/*
 * Ranks graphics quality levels by integer code, with Unknown (-1) as the fallback.
 */
package com.galnotra.avatar.unity.models

enum class GameGraphicsQuality(val value: Int) {
    Unknown(-1),
    Smooth(1),
    Standard(2),
    High(3),
    Extreme(4);

    companion object {
        /**
         * A null or unmatched code, for example 0 or 5, yields Unknown, and -1 also reaches
         * Unknown through else.
         */
        fun parseValue(value: Int?): GameGraphicsQuality {
            return when (value) {
                Smooth.value -> Smooth
                Standard.value -> Standard
                High.value -> High
                Extreme.value -> Extreme
                else -> Unknown
            }
        }
    }

}
