/*
 * Stores a success value, a Failure or a Progress in one untyped field, and the three flags decide
 * which one it is by checking that field's runtime type. Callers build instances only through the
 * companion factories, because the constructor is private.
 */
@file:JvmName("UploadResultKt")

package com.ll.imlibrary.network

class UploadResult<out T> private constructor(val value: Any?) {
    /**
     * Only the type is checked, so a success value that is itself a Failure or Progress instance
     * reads as not successful.
     */
    val isSuccess: Boolean
        get() = value !is Failure && value !is Progress

    val isFailure: Boolean
        get() = value is Failure

    val isProgress: Boolean
        get() = value is Progress

    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? =
        when {
            // This cast is unchecked because T is erased, so a value of the wrong type fails
            // later, where the caller uses it.
            isSuccess -> value as T
            else -> null
        }

    inline val progressOrNull: Progress?
        get() = when {
            isProgress -> value as Progress
            else -> null
        }

    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    class Failure(val exception: Throwable)

    class Progress(val currentSize: Long, val totalSize: Long)

    companion object {
        fun <T> success(value: T): UploadResult<T> =
            UploadResult(value)

        fun <T> failure(exception: Throwable): UploadResult<T> =
            UploadResult(createFailure(exception))

        fun <T> progress(currentSize: Long, totalSize: Long): UploadResult<T> =
            UploadResult(createProgress(currentSize, totalSize))

    }
}

fun createFailure(exception: Throwable): Any =
    UploadResult.Failure(exception)

fun createProgress(currentSize: Long, totalSize: Long): UploadResult.Progress =
    UploadResult.Progress(currentSize, totalSize)
