/*
 * Sealed base class that tags each perf event subtype with its PerfCategory.
 */
package com.ll.avatar.performance

sealed class PerfEvent(protected val category: PerfCategory)
