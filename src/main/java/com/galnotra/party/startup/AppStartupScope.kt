/*
 * Defines a shared coroutine exception handler that logs each uncaught error and then rethrows it.
 */
package com.galnotra.party.startup

import com.galnotra.party.startup.log.Logger
import kotlinx.coroutines.CoroutineExceptionHandler

val exceptionHandler = CoroutineExceptionHandler { _, exception ->
    Logger.e("got error!", exception)
    throw exception
}
