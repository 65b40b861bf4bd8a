/*
 * Performance event in the CPURate category holding one process's CPU rate.
 */
package com.ll.avatar.performance

data class CPURateEvent(
    val processName: String,
    val rate: Float,
) : PerfEvent(PerfCategory.CPURate)
