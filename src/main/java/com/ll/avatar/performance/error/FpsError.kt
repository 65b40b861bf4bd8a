/*
 * Serializable record of one frame-rate sample: fps with drop breakdown, app CPU, memory readings,
 * process, scene, tag and time.
 */
package com.ll.avatar.performance.error

import kotlinx.serialization.Serializable

@Serializable
data class FpsError(
    val cpu_app: Int,
    val dropLevel: DropLevel,
    val dropSum: DropSum,
    val fps: Double,
    val machine: String,
    val mem: Long,
    val mem_free: Int,
    val process: String,
    val scene: String,
    val tag: String,
    val time: Long
)
