/*
 * Wraps a Sentry ISpan so callers can build span trees, attach data or a throwable, and finish
 * with OK or INTERNAL_ERROR without handling Sentry types.
 */
package com.ll.avatar.platform.utils

import io.sentry.ISpan
import io.sentry.SpanStatus

class SentrySpanProxy(private val span: ISpan) {

    fun startChild(name: String, operation: String): SentrySpanProxy {
        // ISpan.startChild takes the operation first, so name becomes the child's description.
        val child = span.startChild(operation, name)
        return SentrySpanProxy(child)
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

    fun finishWithThrowable(throwable: Throwable) {
        span.throwable = throwable
        span.finish(SpanStatus.INTERNAL_ERROR)
    }
}
