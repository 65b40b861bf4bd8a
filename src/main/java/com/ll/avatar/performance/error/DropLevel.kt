/*
 * Serializable holder of five integer values, one for each named drop level.
 */
package com.ll.avatar.performance.error

import kotlinx.serialization.Serializable

@Serializable
data class DropLevel(
    val DROPPED_BEST: Int,
    val DROPPED_FROZEN: Int,
    val DROPPED_HIGH: Int,
    val DROPPED_MIDDLE: Int,
    val DROPPED_NORMAL: Int
)
