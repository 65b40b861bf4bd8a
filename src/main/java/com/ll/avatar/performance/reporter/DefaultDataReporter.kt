/*
 * A reporter whose report call ignores every event and sends nothing.
 */
package com.ll.avatar.performance.reporter

import com.ll.avatar.performance.PerfEvent

class DefaultDataReporter : PerfDataReporter {

    override fun report(event: PerfEvent) {

    }
}
