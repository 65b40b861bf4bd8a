/*
 * Coroutine scope that runs on IO by default, which close() cancels as a whole, so it fits
 * anywhere a Closeable is released.
 */
package com.ll.avatar.lib.module

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class CloseableCoroutineScope(
    coroutineName: String = "AvatarCoroutine",
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : Closeable, CoroutineScope {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and exceptionHandler
     * logs the failures nobody catches.
     */
    override val coroutineContext: CoroutineContext =
        coroutineDispatcher + SupervisorJob() + CoroutineName(coroutineName) + exceptionHandler

    override fun close() {
        coroutineContext.cancel()
    }
}
