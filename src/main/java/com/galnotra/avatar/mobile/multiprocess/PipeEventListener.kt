/*
 * Callback that MultiProcNative.epollWait takes, receiving an event id as a Long.
 */
package com.galnotra.avatar.mobile.multiprocess

internal interface PipeEventListener {

    fun onPipeEvent(eventId: Long)
}
