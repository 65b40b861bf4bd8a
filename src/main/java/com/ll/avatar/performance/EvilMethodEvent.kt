package com.ll.avatar.performance

import com.ll.avatar.performance.error.EvilMethodError

/**
 * 耗时方法
 */
data class EvilMethodEvent(
    val id: String,
    val evilMethodError: EvilMethodError
) : PerfEvent(PerfCategory.EvilMethod)
