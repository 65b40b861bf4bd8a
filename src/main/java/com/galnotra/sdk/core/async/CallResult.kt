package com.galnotra.sdk.core.async

/** Outcome of an SDK call: a value, or an error code with its message and extra data. */
sealed class CallResult<out T, out E> {
    class Success<out T>(val data: T) : CallResult<T, Nothing>()
    class Error<out E>(val errCode: Int, val errMsg: String, val extra: E) : CallResult<Nothing, E>()
}
