/*
 * Supplies a coroutine scope on the Default dispatcher with a SupervisorJob, so one failing child
 * does not cancel its siblings. close cancels the whole scope.
 */
package com.obvivia.kmpozonelayer.bloc

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

open class BloCCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext =
        Dispatchers.Default + SupervisorJob() + CoroutineName("BloCCoroutine")

    fun close() {
        coroutineContext.cancelChildren()
        // After this the scope's job is cancelled, so coroutines launched in it later never run
        // their bodies.
        coroutineContext.cancel()
    }
}
