/*
 * Serializable record holding five integer counts, one per DROPPED_ category, encoded and decoded
 * through kotlinx.serialization.
 */
package com.ll.avatar.performance.error

import kotlinx.serialization.Serializable

@Serializable
data class DropSum(
        val DROPPED_BEST: Int,
        val DROPPED_FROZEN: Int,
        val DROPPED_HIGH: Int,
        val DROPPED_MIDDLE: Int,
        val DROPPED_NORMAL: Int
)
