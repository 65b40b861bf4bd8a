/*
 * Holds one upload outcome in a single untyped value and tells the states apart by the class of
 * that value: a Failure or Progress wrapper marks those states, and anything else counts as
 * success. Instances come only from the companion factories, since the constructor is private.
 */
package com.obvivia.kmpozonelayer.domain.oss

class UploadResult<out T> private constructor(@PublishedApi internal val value: Any?) {
    // 判断是否成功
    val isSuccess: Boolean get() = value !is Failure && value !is Progress

    // 判断是否失败
    val isFailure: Boolean get() = value is Failure

    val isProgress: Boolean get() = value is Progress

    // 获取成功的值（如果存在）
    fun getOrNull(): T? {
        @Suppress("UNCHECKED_CAST")
        return if (isSuccess) value as T? else null
    }

    fun getProgressOrNull(): Progress? {
        // The cast cannot fail here because isProgress has already checked the type.
        return if (isProgress) value as Progress else null
    }

    // 获取异常（如果存在）
    fun exceptionOrNull(): Throwable? {
        return if (value is Failure) value.exception else null
    }

    companion object {
        // 成功状态的工厂方法
        fun <T> success(value: T): UploadResult<T> =
            UploadResult(value)

        // 失败状态的工厂方法
        fun <T> failure(exception: Throwable): UploadResult<T> =
            UploadResult(createFailure(exception))

        fun <T> progress(currentSize: Long, totalSize: Long): UploadResult<T> =
            UploadResult(createProgress(currentSize, totalSize))
    }

    // 失败状态的包装类
    class Failure(val exception: Throwable)

    // 加载状态
    class Progress(val currentSize: Long, val totalSize: Long)
}
