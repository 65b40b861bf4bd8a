/*
 * Voice status values, each carrying its own name as a string.
 */
package com.galnotra.avatar.unity.models

enum class VoiceState(val value: String) {
    UnKnown("UnKnown"),
    None("None"),
    Mute("Mute"),
    Speaking("Speaking"),
    MicroOff("MicroOff")
}
