/*
 * Maps an integer network type to a mode, and any unrecognised value falls back to Telephony.
 */
package com.ll.avatar.mobile.ui.gameplay.deviceinfo

enum class NetworkMode(val value: Int) {
    Telephony(0),
    Wifi(1);

    companion object {
        fun parseValue(value: Int): NetworkMode {
            return NetworkMode.values().firstOrNull {
                it.value == value
            } ?: NetworkMode.Telephony
        }
    }
}
