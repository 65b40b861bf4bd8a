/*
 * Four audio commands, each paired with a lowercase string.
 */
package com.galnotra.avatar.unity.models

enum class AudioCommand(val value: String) {
    Play("play"),
    Stop("stop"),
    Resume("resume"),
    Switch("switch");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Play" yields null, as do null and any unknown
         * string.
         */
        fun fromValue(value: String?): AudioCommand? {
            return when (value) {
                "play" -> Play
                "stop" -> Stop
                "resume" -> Resume
                "switch" -> Switch
                else -> null
            }
        }
    }
}
