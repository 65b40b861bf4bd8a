/*
 * Defines the interface for sinks that receive each performance event through report.
 */
package com.ll.avatar.performance.reporter

import com.ll.avatar.performance.PerfEvent

interface PerfDataReporter {

    fun report(event: PerfEvent)
}
