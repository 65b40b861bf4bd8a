/*
 * Holds one I/O issue report as a kotlinx-serializable value; keys absent from the input decode to
 * these defaults, while explicit nulls stay null.
 */
package com.ll.avatar.performance.error

import kotlinx.serialization.Serializable

/**
 * op and opType default to -1, while the other numeric fields default to 0.
 */
@Serializable
data class IOIssueMessage(
    val buffer: Int? = 0,
    val cost: Int? = 0,
    val op: Int? = -1,
    val opSize: Int? = 0,
    val opType: Int? = -1,
    val path: String? = "",
    val process: String? = "",
    val repeat: Int? = 0,
    val size: Int? = 0,
    val stack: String? = "",
    val tag: String? = "",
    val thread: String? = "",
    val time: Long? = 0,
    val type: Int? = 0
)
