/*
 * Turns the library's performance findings into Sentry events. Each report method logs the error
 * through LoggerUtil, wraps the carried throwable in a SentryEvent marked WARNING, attaches
 * issue-specific fields as extras and captures it. startTransaction wraps a new Sentry transaction
 * in SentrySpanProxy, so callers can build span trees without touching the Sentry types.
 */
package com.ll.avatar.performance.utils

import com.ll.avatar.performance.EvilMethodEvent
import com.ll.avatar.performance.IOIssueEvent
import com.ll.avatar.performance.MemoryLeakEvent
import com.ll.avatar.performance.PowerHungryEvent
import com.ll.avatar.performance.error.BadNotificationEvent
import com.ll.avatar.performance.error.BadThreadEvent
import com.ll.avatar.performance.error.WakeLockEvent
import com.ll.avatar.performance.matrix.IOFileOpType
import com.ll.avatar.performance.matrix.IOIssueType

import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel

/**
 * Sentry 代理
 */
object SentryProxy {

    private val TAG = SentryProxy::class.java.simpleName

    fun startTransaction(name: String, operation: String): SentrySpanProxy {
        val span = Sentry.startTransaction(name, operation)
        return SentrySpanProxy(span)
    }

    /**
     * 挂载自定义日志，通过 Sentry 进行上报
     */
    internal fun reportMemoryLeak(leakEvent: MemoryLeakEvent) {
        LoggerUtil.error(TAG, "reportMemoryLeak >>> key=${leakEvent.leakId}", leakEvent.leakError)
        // The event wraps leakError as its throwable; no extras are added for leaks.
        val sentryEvent = SentryEvent(leakEvent.leakError)
        sentryEvent.level = SentryLevel.WARNING
        Sentry.captureEvent(sentryEvent)
    }

    /**
     * 挂载自定义日志，通过 Sentry 进行上报
     */
    internal fun reportEvilMethod(evilMethodEvent: EvilMethodEvent) {
        // The evil-method error is both the logged throwable and the event's throwable, and its
        // evilMethod payload supplies the extras.
        LoggerUtil.error(TAG, "reportEvilMethod >>> key=${evilMethodEvent.id}", evilMethodEvent.evilMethodError)
        val sentryEvent = SentryEvent(evilMethodEvent.evilMethodError)
        sentryEvent.level = SentryLevel.WARNING
        val message = evilMethodEvent.evilMethodError.evilMethod
        sentryEvent.setExtra("scene", message.scene ?: "")
        // A missing scene or cost falls back to an empty string or 0L, so both extras are always
        // set.
        sentryEvent.setExtra("cost", (message.cost ?: 0L))
        Sentry.captureEvent(sentryEvent)
    }

    /**
     * 挂载自定义日志，通过 Sentry 进行上报
     */
    internal fun reportIOIssue(ioIssueEvent: IOIssueEvent) {
        LoggerUtil.error(
            TAG,
            "reportIOError >>> key=${ioIssueEvent.ioError.errorID}",
            ioIssueEvent.ioError
        )
        val sentryEvent = SentryEvent(ioIssueEvent.ioError)
        sentryEvent.level = SentryLevel.WARNING
        val message = ioIssueEvent.ioError.errorMessage
        sentryEvent.setExtra("IOProcess", message.process ?: "")
        // Each nullable field falls back to "", so a missing value still appears as an empty
        // extra.
        sentryEvent.setExtra("IOCost", message.cost ?: "")
        sentryEvent.setExtra("IOPath", message.path ?: "")
        // Stores the parsed name followed by the raw number in parentheses. When type is null,
        // parseValue receives 0 while the parentheses show "null".
        sentryEvent.setExtra("IOIssueType", "${IOIssueType.parseValue(message.type ?: 0)}(${message.type})")
        sentryEvent.setExtra("IOFileOpType", "${IOFileOpType.parseValue(message.opType ?: 0)}(${message.opType})")
        sentryEvent.setExtra("IORepeatCount", message.repeat ?: "")
        sentryEvent.setExtra("IOThread", message.thread ?: "")
        sentryEvent.setExtra("IOBuffer", message.buffer ?: "")
        sentryEvent.setExtra("IOSize", message.size ?: "")
        Sentry.captureEvent(sentryEvent)
    }

    /**
     * 挂载自定义日志，通过 Sentry 进行上报
     */
    internal fun reportBatteryIssue(powerHungryEvent: PowerHungryEvent) {
        LoggerUtil.error(
            TAG,
            "reportBatteryError >>> key=${powerHungryEvent.powerError.errorSummary}",
            powerHungryEvent.powerError
        )
        val sentryEvent = SentryEvent(powerHungryEvent.powerError)
        // Process is set for every battery issue. The when below adds fields only for the three
        // known data types, so other types keep just this extra.
        sentryEvent.setExtra("Process", powerHungryEvent.powerError.data.processName)
        val data = powerHungryEvent.powerError.data
        when (data) {
            is BadThreadEvent -> {
                sentryEvent.setExtra("MoreThreadStack", data.threadInfo)
            }
            is BadNotificationEvent -> {
                sentryEvent.setExtra("NotificationContent", data.content ?: "")
                sentryEvent.setExtra("NotificationTitle", data.title ?: "")
            }
            is WakeLockEvent -> {
                sentryEvent.setExtra("Tag", data.tag)
                sentryEvent.setExtra("Flags", data.flags)
                sentryEvent.setExtra("TimeBgn", data.timeBgn)
                sentryEvent.setExtra("TimeEnd", data.timeEnd)
            }
            else -> {}
        }
        // The level is set after the extras but before capture, so it is part of the sent event.
        sentryEvent.level = SentryLevel.WARNING
        Sentry.captureEvent(sentryEvent)
    }
}
