/*
 * Sends each StartupLogger level to the matching android.util.Log call under one fixed tag, and
 * passes the throwable through on errors.
 */
package com.galnotra.party.startup.log

import android.util.Log

class DefaultLogger : StartupLogger {

    private val TAG = "AppStartup"

    override fun d(msg: String) {
        Log.d(TAG, msg)
    }

    override fun i(msg: String) {
        Log.i(TAG, msg)
    }

    override fun w(msg: String) {
        Log.w(TAG, msg)
    }

    override fun e(msg: String, t: Throwable?) {
        Log.e(TAG, msg, t)
    }
}
