package com.ll.avatar.performance

import com.ll.avatar.performance.error.MemoryLeakError

/**
 * 内存泄漏事件
 */
data class MemoryLeakEvent(val leakId: String, val leakError: MemoryLeakError) :
    PerfEvent(PerfCategory.MemoryLeak)
