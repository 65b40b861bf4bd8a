package com.ll.avatar.platform.utils

import io.sentry.ITransaction
import io.sentry.Sentry

object SentryProxy {
    fun startTransaction(name: String, operation: String): SentrySpanProxy {
        // An ITransaction is an ISpan; callers only see the wrapper.
        val transaction: ITransaction = Sentry.startTransaction(name, operation)

        return SentrySpanProxy(transaction)
    }
}
