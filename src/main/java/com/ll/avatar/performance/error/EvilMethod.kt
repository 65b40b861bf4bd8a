/*
 * Holds one serializable record of stack traces, view info, cost, time, scene, process, machine,
 * CPU and memory readings, where every field may be null.
 */
package com.ll.avatar.performance.error

import kotlinx.serialization.Serializable

/**
 * Keys missing on decode take the defaults: 0 for cost, time, memTotal and memFree, and null for
 * every other field.
 */
@Serializable
data class EvilMethod(
    val stackKey: String? = null,
    val stack: String? = null,
    val threadStack: String? = null,
    val detail: String? = null,
    val viewInfo: ViewInfo? = null,
    val subType: Int? = null,
    val cost: Long? = 0,
    val time: Long? = 0,
    val usage: String? = null,
    val scene: String? = null,
    val process: String? = null,
    val machine: String? = null,
    val cpu_app: Int? = null,
    val memTotal: Long? = 0,
    val memFree: Long? = 0,
)
