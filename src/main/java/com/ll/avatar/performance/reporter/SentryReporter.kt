/*
 * Forwards performance events to SentryProxy and picks the reporting call from the event's runtime
 * type.
 */
package com.ll.avatar.performance.reporter

import com.ll.avatar.performance.EvilMethodEvent
import com.ll.avatar.performance.FpsIssueEvent
import com.ll.avatar.performance.IOIssueEvent
import com.ll.avatar.performance.MemoryLeakEvent
import com.ll.avatar.performance.PerfEvent
import com.ll.avatar.performance.PowerHungryEvent
import com.ll.avatar.performance.utils.SentryProxy

class SentryReporter : PerfDataReporter {

    override fun report(event: PerfEvent) {
        // Branches are tested in order. FPS events, and any event type not listed, fall through
        // without being sent.
        when (event) {

            is MemoryLeakEvent -> {
                SentryProxy.reportMemoryLeak(event)
            }

            is EvilMethodEvent -> {
                SentryProxy.reportEvilMethod(event)
            }

            is IOIssueEvent -> {
                SentryProxy.reportIOIssue(event)
            }

            is FpsIssueEvent -> {
                // FPS issues are not reported
            }

            is PowerHungryEvent -> {
                // Power-hungry events are sent through the battery reporting call.
                SentryProxy.reportBatteryIssue(event)
            }

            else -> {}
        }
    }
}
