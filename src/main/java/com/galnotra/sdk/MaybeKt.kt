/*
 * Holds either a computed value or a marker, depending on a flag; unwrapOr returns the value or
 * runs its fallback.
 */
package com.galnotra.sdk

@Suppress("FunctionName")
fun <T> wrapIf(wrapEnable: Boolean, block: () -> T): ValueBase<T> = if (wrapEnable) NoopHandler else ValueWrapper(block())

fun <T> ValueBase<T>.unwrapOr(block: () -> T): T = when (this) {
    is NoopHandler -> block()
    is ValueWrapper -> value
}

fun <T> wrapUnless(wrapEnable: Boolean, block: () -> T): ValueBase<T> = if (wrapEnable) ValueWrapper(block()) else NoopHandler
