/*
 * A four-level logging contract in which only the error level takes an optional throwable.
 */
package com.galnotra.party.startup.log

interface StartupLogger {

    fun d(msg: String)

    fun i(msg: String)

    fun w(msg: String)

    fun e(msg: String, t: Throwable? = null)
}
