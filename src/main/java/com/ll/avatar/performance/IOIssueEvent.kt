package com.ll.avatar.performance

import com.ll.avatar.performance.error.IOError

/**
 * IO 问题
 */
data class IOIssueEvent(val ioError: IOError) : PerfEvent(PerfCategory.IOIssue)
