/*
 * Wraps a Sentry span so callers can create children, attach data and finish it as OK or
 * INTERNAL_ERROR. Each child is wrapped in a new proxy.
 */
package com.ll.avatar.performance.utils

import io.sentry.ISpan
import io.sentry.SpanStatus

/**
 * Sentry Span 代理
 */
class SentrySpanProxy(
    private val span: ISpan
) {

    fun startChild(name: String, operation: String): SentrySpanProxy {
        // ISpan.startChild takes the operation first, so name becomes the child's description.
        val childSpan = span.startChild(operation, name)
        return SentrySpanProxy(childSpan)
    }

    fun setData(key: String, value: Any) {
        span.setData(key, value)
    }

    fun setThrowable(throwable: Throwable?) {
        span.throwable = throwable
    }

    fun finishSuccess() {
        span.finish(SpanStatus.OK)
    }

    fun finishWithThrowable(throwable: Throwable?) {
        span.throwable = throwable
        span.finish(SpanStatus.INTERNAL_ERROR)
    }
}
