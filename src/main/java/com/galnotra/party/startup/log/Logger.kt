/*
 * Routes library logging through a replaceable StartupLogger, so assigning logger redirects every
 * later call.
 */
package com.galnotra.party.startup.log

internal object Logger {

    var logger: StartupLogger = DefaultLogger()

    fun d(msg: String) {
        logger.d(msg)
    }

    fun i(msg: String) {
        logger.i(msg)
    }

    fun w(msg: String) {
        logger.w(msg)
    }

    fun e(msg: String, t: Throwable? = null) {
        logger.e(msg, t)
    }
}
