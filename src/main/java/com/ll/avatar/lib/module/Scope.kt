/*
 * Shared handler that reports any uncaught coroutine throwable through LoggerUtil.
 */
package com.ll.avatar.lib.module

import com.ll.avatar.lib.utils.LoggerUtil
import kotlinx.coroutines.CoroutineExceptionHandler

val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
    LoggerUtil.reportException("CoroutineExceptionHandler", "got error!", throwable)
}
