/*
 * Wraps an FpsError as a perf event in the FpsIssue category.
 */
package com.ll.avatar.performance

import com.ll.avatar.performance.error.FpsError

data class FpsIssueEvent(val fpsError: FpsError) : PerfEvent(PerfCategory.FpsIssue)
