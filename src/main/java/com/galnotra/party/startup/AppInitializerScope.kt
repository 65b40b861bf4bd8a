/*
 * Supplies a coroutine scope for startup work that combines the given dispatcher with a supervisor
 * job, a coroutine name and the shared exception handler.
 */
package com.galnotra.party.startup

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AppInitializerScope(
    coroutineName: String = "AppInitializerCoroutine",
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : CoroutineScope {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext = coroutineDispatcher +
            SupervisorJob() +
            CoroutineName(coroutineName) +
            exceptionHandler
}
