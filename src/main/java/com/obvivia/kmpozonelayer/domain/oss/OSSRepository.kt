package com.obvivia.kmpozonelayer.domain.oss

/**
 * 创建上传进度
 */
fun createProgress(currentSize: Long, totalSize: Long): UploadResult.Progress =
    UploadResult.Progress(currentSize, totalSize)

/**
 * 创建上传失败结果
 */
fun createFailure(exception: Throwable): Any = UploadResult.Failure(exception)
