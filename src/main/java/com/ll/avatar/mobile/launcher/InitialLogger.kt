/*
 * Adapts the startup library's logger interface to XLog, sending every debug, warning, error and
 * info message through one logger tagged PartyInitial.
 */
package com.ll.avatar.mobile.launcher

import com.elvishew.xlog.XLog
import com.galnotra.party.startup.log.StartupLogger

class InitialLogger : StartupLogger {

    private val mLogger = XLog.tag(TAG)

    companion object {
        val TAG = "PartyInitial"
    }

    override fun d(msg: String) {
        mLogger.d(msg)
    }

    override fun w(msg: String) {
        mLogger.w(msg)
    }

    override fun e(msg: String, t: Throwable?) {
        mLogger.e(msg, t)
    }

    override fun i(msg: String) {
        mLogger.i(msg)
    }
}
