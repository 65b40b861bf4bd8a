@file:JvmName("UploadResultKt")

package com.ll.imlibrary.network

/**
 * Returns Any so the wrapper fits straight into UploadResult's untyped value field.
 */
fun createFailure(exception: Throwable): Any =
    UploadResult.Failure(exception)

fun createProgress(currentSize: Long, totalSize: Long): UploadResult.Progress =
    UploadResult.Progress(currentSize, totalSize)
