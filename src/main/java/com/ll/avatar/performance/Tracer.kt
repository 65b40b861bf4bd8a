/*
 * Runs coroutine code under a Sentry child span and carries a trace id in the coroutine context
 * through a CoroutineTrace element. withChildTrace builds the target context, pushes an optional
 * id, then starts the span in that context and stops it when the block returns or throws.
 * readTraceId peeks at that element's stack. The other helpers add a CoroutineTrace before
 * switching context or launching.
 */
package com.ll.avatar.performance

import com.ll.avatar.performance.utils.SentryTracer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun <T> withChildTrace(
  operation: String,
  description: String? = null,
  traceId: String? = null,
  dispatcher: CoroutineDispatcher? = null,
  block: suspend CoroutineScope.() -> T
): T {
  var finalCoroutineContext = coroutineContext
  if (dispatcher != null) {
    finalCoroutineContext += dispatcher
  }

  // A null or blank id adds no element, so readTraceId keeps finding whatever id the caller's
  // context holds.
  if (!traceId.isNullOrBlank()) {
    // The child context gets its own CoroutineTrace, leaving the caller's untouched, so
    // readTraceId's peek() sees this id.
    val trace = CoroutineTrace()
    finalCoroutineContext += trace
    trace.push(traceId)
  }

  return withContext(finalCoroutineContext) {
    // The child span is started inside the target context
    val parentSpan = SentryTracer.startChildTracing(operation, description)
    try {
      block().also {
        parentSpan?.let { SentryTracer.stopTracing(it, null, finalCoroutineContext) }
      }
    } catch (e: Exception) {
      // CancellationException is an Exception too, so a cancelled block also ends its span here,
      // with that exception.
      parentSpan?.let { SentryTracer.stopTracing(it, e, finalCoroutineContext) }
      throw e
    }
  }
}

fun CoroutineContext.readTraceId(): String? {
  val trace = this[CoroutineTrace.Key]
  return trace?.peek()
}

internal fun CoroutineContext.withTraceElement(): CoroutineContext {
  // An existing CoroutineTrace is kept rather than replaced, so ids already pushed on it stay
  // readable.
  this[CoroutineTrace.Key]?.let { return this }
  return this + CoroutineTrace()
}

suspend fun <T> withTraceContext(
  name: String, operation: String?, context: CoroutineContext, block: suspend CoroutineScope.() -> T
) = withContext(context.withTraceElement()) {
  block()
}

fun <T> CoroutineScope.launchTrace(
  name: String, operation: String, context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Result<T>
): Job = launch(context = context.withTraceElement(), start = start, block = { block() })
