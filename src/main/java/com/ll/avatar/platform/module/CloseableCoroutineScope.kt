/*
 * Closeable coroutine scope: children run under a SupervisorJob, so one failing child leaves the
 * others running, and uncaught failures go to exceptionHandler.
 */
package com.ll.avatar.platform.module

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(
    coroutineName: String = "AvatarCoroutine",
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
): Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext =
        coroutineDispatcher + SupervisorJob() + CoroutineName(coroutineName) + exceptionHandler

    /**
     * Children are cancelled first, then the scope's own job, so later launches here are
     * cancelled.
     */
    override fun close() {
        coroutineContext.cancelChildren()
        coroutineContext.cancel()
    }
}
