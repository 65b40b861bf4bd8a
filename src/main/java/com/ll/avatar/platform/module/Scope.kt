/*
 * Shared handler that logs every uncaught coroutine failure through LoggerUtil.reportException.
 */
package com.ll.avatar.platform.module

import com.ll.avatar.platform.utils.LoggerUtil
import kotlinx.coroutines.CoroutineExceptionHandler

val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->

    LoggerUtil.reportException("CoroutineExceptionHandler", "got error!", exception)
}
