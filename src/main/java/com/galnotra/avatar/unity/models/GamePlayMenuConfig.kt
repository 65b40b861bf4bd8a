/*
 * Maps integer codes to menu display modes, and parseValue turns a raw code back into its
 * constant.
 */
package com.galnotra.avatar.unity.models

enum class GamePlayMenuConfig(val value: Int) {
    Unknown(0),
    Multi(1),
    Single(2),
    Hide(3);

    companion object {
        fun parseValue(
            value: Int?
        ): GamePlayMenuConfig {
            // Null, 0 and any unmatched code all fall to Unknown; for example, parseValue(7) gives
            // Unknown.
            return when (value) {
                Multi.value -> {
                    Multi
                }
                Single.value -> {
                    Single
                }
                Hide.value -> {
                    Hide
                }
                else -> {
                    Unknown
                }
            }
        }
    }
}
