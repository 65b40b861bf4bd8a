package com.ll.avatar.platform.utils

import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.Sentry

object SentryProxy {
    fun startTransaction(name: String, operation: String): SentrySpanProxy {
        // An ITransaction is an ISpan, so the cast holds; callers only see the wrapper.
        val transaction: ITransaction = Sentry.startTransaction(name, operation)

        val span = transaction as ISpan

        return SentrySpanProxy(span)
    }
}
