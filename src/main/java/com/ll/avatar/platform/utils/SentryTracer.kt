/*
 * Keeps a map of running Sentry spans under trace ids that this object generates, and pushes each
 * id onto the coroutine context's CoroutineTrace element so later calls in that context can find
 * their parent span. startTracing and startChildTracing create spans and register them. attachData
 * and attachThrowable only touch spans still in the map. stopTracing removes a span, finishes it
 * and pops its id. Each start should be paired with one stopTracing on the returned id; after
 * that, calls with the id do nothing.
 */
package com.ll.avatar.platform.utils

import co.touchlab.stately.collections.IsoMutableMap
import com.ll.avatar.platform.performance.CoroutineTrace
import com.ll.avatar.platform.performance.readTraceId
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SentryTracer {
    // Spans that are still running, keyed by their trace id
    private val ongoingTransactions = IsoMutableMap<String, SentrySpanProxy>()

    /**
     * Starts a child of the current trace if there is one, otherwise a new transaction.
     */
    internal suspend fun startTracing(name: String, operation: String): String {
        // If the context carries an id whose span is still running, the new span becomes its
        // child; otherwise a new top-level transaction starts.
        val proxy = coroutineContext.readTraceId()?.let { ongoingTransactions[it] }?.startChild(operation, name)
            ?: SentryProxy.startTransaction(name, operation)
        // The id comes from UUID() rather than from the span, so the map key and the id pushed
        // into the context are the same value.
        val traceId = UUID()
        ongoingTransactions[traceId] = proxy
        pushTracId(traceId, coroutineContext)
        return traceId
    }

    internal suspend fun startChildTracing(operation: String, description: String? = null): String? {
        return startChildTracing(operation, description, coroutineContext)
    }

    /**
     * Starts a child span of the current trace; returns null when no trace is running.
     */
    fun startChildTracing(operation: String, description: String? = null, coroutineContext: CoroutineContext): String? {
        var traceId: String? = null
        // Null when the context has no id or that id's span was already stopped, so the method
        // then returns null without pushing anything.
        val proxy = coroutineContext.readTraceId()?.let { ongoingTransactions[it] }
        if (proxy != null) {
            traceId = UUID()
            // A null description is passed to the span as an empty string.
            val child = proxy.startChild(operation, description ?: "")
            ongoingTransactions[traceId] = child
            pushTracId(traceId, coroutineContext)
        }
        return traceId
    }

    fun attachData(traceId: String, key: String, value: Any) {
        if (!isRunningSpan(traceId)) {
            return
        }
        ongoingTransactions[traceId]?.setData(key, value)
    }

    fun attachThrowable(context: CoroutineContext, t: Throwable? = null) {
        context.readTraceId()?.let { attachThrowable(it, t) }
    }

    fun attachThrowable(traceId: String, t: Throwable? = null) {
        if (!isRunningSpan(traceId)) {
            return
        }
        ongoingTransactions[traceId]?.setThrowable(t)
    }

    fun stopTracing(traceId: String, t: Throwable? = null, coroutineContext: CoroutineContext) {
        if (!isRunningSpan(traceId)) {
            return
        }
        // Removing before finishing means a second stop with the same id returns at the
        // isRunningSpan check and does not finish the span twice.
        val proxy = ongoingTransactions.remove(traceId)
        if (proxy != null) {
            if (t != null) {
                proxy.finishWithThrowable(t)
            } else {
                proxy.finishSuccess()
            }
        }
        popTracId(traceId, coroutineContext)
    }

    /**
     * Reports a transaction that lasts [time] milliseconds.
     */
    fun reportTimeTransaction(
        coroutineScope: CoroutineScope,
        name: String,
        operation: String,
        data: Map<String, String>? = null,
        time: Long,
    ) {
        // A zero or negative duration reports nothing; no coroutine is launched.
        if (time <= 0L) {
            return
        }
        coroutineScope.launch(Dispatchers.Default) {
            val traceId = startTracing(name, operation)
            try {
                ongoingTransactions[traceId]?.let { proxy ->
                    data?.forEach { (key, value) -> proxy.setData(key, value) }
                }
                // The span stays open for the delay, so its duration is about the given time, e.g.
                // 1500 gives a span of roughly 1.5 seconds.
                delay(time)
            } catch (e: Exception) {
                // Cancelling the scope during delay throws a CancellationException, which is an
                // Exception, so the span finishes with it as an error before it is rethrown.
                stopTracing(traceId, e, coroutineContext)
                throw e
            }
            stopTracing(traceId, coroutineContext = coroutineContext)
        }
    }

    private fun pushTracId(tracId: String, coroutineContext: CoroutineContext? = null) {
        coroutineContext?.get(CoroutineTrace.Key)?.push(tracId)
    }

    private fun popTracId(tracId: String, coroutineContext: CoroutineContext? = null) {
        coroutineContext?.get(CoroutineTrace.Key)?.pop(tracId)
    }

    private fun isRunningSpan(id: String): Boolean {
        return ongoingTransactions.containsKey(id)
    }
}
