/*
 * Maps channel connection states to byte codes so they can be parceled, and parseValue turns a
 * byte back into a state.
 */
package com.galnotra.avatar.unity.models

enum class UnityChannelState(val value: Byte) {
    Connected(0),
    Connecting(1),
    Reconnecting(2),
    Failed(3),
    Disconnecting(4),
    Disconnected(5), ;

    companion object {
        /**
         * Unknown bytes fall back to Disconnected, so a code of 9 gives Disconnected rather than
         * an error.
         */
        fun parseValue(value: Byte): UnityChannelState {
            return when (value) {
                Connected.value -> Connected
                Connecting.value -> Connecting
                Reconnecting.value -> Reconnecting
                Failed.value -> Failed
                Disconnecting.value -> Disconnecting
                else -> Disconnected
            }
        }
    }
}
