/*
 * Pairs each privacy level with a fixed integer code and resolves a level from that code.
 */
package com.ll.avatar.mobile.models

enum class PrivacyConfig(val value: Int) {
    ALL(1),
    MYSELF(2),
    FRIEND(3);

    companion object {

        /**
         * Codes other than 1, 2 or 3, such as 0 or 4, return null rather than throwing.
         */
        fun valueOf(value: Int): PrivacyConfig? {
            return when (value) {
                ALL.value -> ALL
                MYSELF.value -> MYSELF
                FRIEND.value -> FRIEND
                else -> null
            }
        }
    }
}
