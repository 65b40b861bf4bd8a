/*
 * Delivers a CallResult to a callback. SimpleResultCallback splits it into onSuccess and onError,
 * the call helpers wrap a raw value or error code into a CallResult, and onMainThread wraps a
 * callback so results run on the main looper.
 */
package com.galnotra.sdk.core.async

import android.os.Handler
import android.os.Looper

/** Receives the result of an SDK call once. */
fun interface ResultCallback<in T, in E> {
    fun onResult(result: CallResult<T, E>)
}

/** A callback split into success and error. */
abstract class SimpleResultCallback<T, E> : ResultCallback<T, E> {
    abstract fun onSuccess(value: T)
    abstract fun onError(errCode: Int, errMsg: String, extra: E)


    override fun onResult(result: CallResult<T, E>) {
        when (result) {
            is CallResult.Success -> onSuccess(result.data)
            is CallResult.Error -> onError(result.errCode, result.errMsg, result.extra)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T, E> ResultCallback<T, E>.callSuccess(value: T?) = onResult(CallResult.Success(value as T))

@Suppress("UNCHECKED_CAST")
fun <T, E> ResultCallback<T, E>.callError(errCode: Int, errMsg: String, extra: E?) =
    onResult(CallResult.Error(errCode, errMsg, extra as E))

/**
 * Gives Java callers a static callSuccessTo that does nothing when the callback is null.
 */
@JvmName("callSuccessTo")
fun <T, E> callSuccess(callback: ResultCallback<T, E>?, value: T?) { callback?.callSuccess(value) }

@JvmName("callErrorTo")
fun <T, E> callError(callback: ResultCallback<T, E>?, errCode: Int, errMsg: String, extra: E?) {
    callback?.callError(errCode, errMsg, extra)
}

/**
 * Lazy, so no Handler exists until a result first has to be posted from another thread.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** The same callback, called on the main thread. */
fun <T, E> ResultCallback<T, E>.onMainThread(): ResultCallback<T, E> = ResultCallback { result ->
    if (Looper.myLooper() == Looper.getMainLooper()) onResult(result) else mainHandler.post { onResult(result) }
}
