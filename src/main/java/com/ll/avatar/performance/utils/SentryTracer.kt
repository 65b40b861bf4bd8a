/*
 * Tracks performance spans for coroutines: each started span gets an id from UUID(), is kept in a
 * shared map, and that id is pushed onto the CoroutineTrace element of the coroutine context. A
 * later start reads the trace id from the context and, if a span with that id is still running,
 * nests under it. Data and throwables are attached only while the id is in the map. stopTracing
 * finishes the span and pops its id, so starts and stops should pair up in the same context.
 */
package com.ll.avatar.performance.utils

import co.touchlab.stately.collections.IsoMutableMap
import com.ll.avatar.performance.CoroutineTrace
import com.ll.avatar.performance.readTraceId
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

object SentryTracer {
    /**
     * Open spans keyed by the ids handed to callers; an id counts as running only while it is in
     * this map.
     */
    private val ongoingTransactions = IsoMutableMap<String, SentrySpanProxy>()

    internal suspend fun startTracing(
        name: String,
        operation: String,
    ): String {
        val traceId = coroutineContext.readTraceId()
        val parentTraceSpan = if (traceId != null) ongoingTransactions[traceId] else null
        // With no id in the context, or an id whose span has already stopped, a new root
        // transaction is started instead of a child span.
        val currTracingSpan =
            parentTraceSpan?.startChild(operation, name) ?: SentryProxy.startTransaction(name, operation)
        val currId = UUID()
        ongoingTransactions[currId] = currTracingSpan
        pushTracId(currId, coroutineContext)
        return currId
    }

    internal suspend fun startChildTracing(
        operation: String,
        description: String? = null,
    ): String? {
        return startChildTracing(operation, description, coroutineContext)
    }

    fun startChildTracing(
        operation: String,
        description: String? = null,
        coroutineContext: CoroutineContext
    ): String? {
        // Unlike startTracing, this never opens a root transaction: with no running parent it
        // returns null and records nothing.
        val traceId = coroutineContext.readTraceId()
        val parentTraceSpan = if (traceId != null) ongoingTransactions[traceId] else null
        return parentTraceSpan?.let {
            val currId = UUID()
            ongoingTransactions[currId] = it.startChild(operation, description ?: "")
            pushTracId(currId, coroutineContext)
            return currId
        }
    }

    fun attachData(traceId: String, key: String, value: Any) {
        if (!isRunningSpan(traceId)) {
            return
        }
        ongoingTransactions[traceId]?.setData(key, value)
    }

    fun attachThrowable(context: CoroutineContext, t: Throwable? = null) {
        context.readTraceId()?.let {
            attachThrowable(it, t)
        }
    }
    fun attachThrowable(traceId: String, t: Throwable? = null) {
        if (!isRunningSpan(traceId)) {
            return
        }
        ongoingTransactions[traceId]?.setThrowable(t)
    }

    fun stopTracing(
        traceId: String,
        t: Throwable? = null,
        coroutineContext: CoroutineContext
    ) {
        // A repeated stop for the same id returns here, so a span is finished at most once and its
        // id is not popped twice.
        if (!isRunningSpan(traceId)) {
            return
        }
        ongoingTransactions.remove(traceId)?.let {
            if (t != null) {
                it.finishWithThrowable(t)
            } else {
                it.finishSuccess()
            }
        }
        popTracId(traceId, coroutineContext)
    }
    private fun pushTracId(tracId: String, coroutineContext: CoroutineContext? = null) {
        coroutineContext?.get(CoroutineTrace.Key)?.push(tracId)
    }

    private fun popTracId(tracId: String, coroutineContext: CoroutineContext? = null) {
        coroutineContext?.get(CoroutineTrace.Key)?.pop(tracId)
    }
    private fun isRunningSpan(id: String) = ongoingTransactions.containsKey(id)

    fun reportTimeTransaction(
        coroutineScope: CoroutineScope,
        name: String,
        operation: String,
        data: Map<String, String>? = null,
        time: Long,
    ) {
    }
}
