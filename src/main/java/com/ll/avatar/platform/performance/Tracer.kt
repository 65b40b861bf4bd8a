/*
 * Coroutine helpers that make sure a CoroutineTrace element is in the context and wrap blocks in
 * tracing spans. launchTrace and withTraceContext add a trace element only when the given context
 * lacks one, then run the block. withChildTrace can switch the dispatcher and give the child a
 * fresh trace holding a given id. It then opens a child span and closes it on success or failure.
 * readTraceId reads the top id back from a context.
 */
package com.ll.avatar.platform.performance

import com.ll.avatar.platform.utils.SentryTracer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 启动协程，并确保其上下文中带有追踪元素
 */
fun <T> CoroutineScope.launchTrace(
    name: String,
    operation: String,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Result<T>,
): Job {
    // Only the passed context is checked, so with the default empty context a new CoroutineTrace
    // is added and takes precedence over any trace the scope already carries.
    return launch(context.withTraceElement(), start) {
        try {
            block()
        } catch (e: Exception) {
            throw e
        }
    }
}

/**
 * 在当前协程内开启一个“子追踪”，完成后自动结束
 */
suspend fun <T> withChildTrace(
    operation: String,
    description: String? = null,
    traceId: String? = null,
    dispatcher: CoroutineDispatcher? = null,
    block: suspend CoroutineScope.() -> T
): T {
    // Adding a dispatcher replaces only the dispatcher key; the caller's other elements, including
    // its trace, are kept.
    var traceContext = if (dispatcher != null) {
        coroutineContext + dispatcher // 应用自定义调度器
    } else {
        coroutineContext
    }
    if (!traceId.isNullOrBlank()) {
        // A new element is added so the id is pushed onto the child's own trace and the caller's
        // stack is left as it was.
        val trace = CoroutineTrace()
        traceContext = traceContext + trace
        trace.push(traceId)
    }
    return withContext(traceContext) {
        // When no span is returned, the block runs and neither stopTracing call is made.
        val span = SentryTracer.startChildTracing(operation, description)
        try {
            block().also {
                if (span != null) {
                    // The context built before withContext is passed here, not the inner coroutine
                    // context.
                    SentryTracer.stopTracing(span, coroutineContext = traceContext)
                }
            }
        } catch (e: Exception) {
            if (span != null) {
                // The exception is given to stopTracing so the span records the failure before it
                // is rethrown.
                SentryTracer.stopTracing(span, e, traceContext)
            }
            throw e
        }
    }
}

suspend fun <T> withTraceContext(
    name: String,
    operation: String,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T {
    return withContext(context.withTraceElement()) {
        try {
            block()
        } catch (e: Exception) {
            throw e
        }
    }
}

/**
 * 若上下文中尚无追踪元素，则附加一个新的
 */
fun CoroutineContext.withTraceElement(): CoroutineContext {
    // Reusing an existing element lets nested calls share one trace stack.
    return if (get(CoroutineTrace) == null) this + CoroutineTrace() else this
}

fun CoroutineContext.readTraceId(): String? {
    // Returns null when the context has no CoroutineTrace; otherwise returns what peek gives for
    // its stack.
    return get(CoroutineTrace)?.peek()
}
