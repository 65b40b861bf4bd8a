package com.ll.avatar.performance

/**
 * 内存占用数据
 */
data class MemCostEvent(val processName: String, val dalvikPSS: Int, val nativePSS: Int, val totalPSS: Int) :
    PerfEvent(PerfCategory.MemCost)
