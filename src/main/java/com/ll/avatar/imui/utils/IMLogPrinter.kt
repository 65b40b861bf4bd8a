/*
 * Routes the library's LogPrinter calls to XLog under one fixed tag, drops debug messages, and
 * attaches a throwable to error output only when one is given.
 */
package com.ll.avatar.imui.utils

import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.ll.imlibrary.log.LogPrinter

class IMLogPrinter : LogPrinter {

    val imLog: Logger.Builder = XLog.tag("AvatarIM")

    override fun debug(msg: String) {
        // Debug output is intentionally suppressed
    }

    override fun info(msg: String) {
        imLog.i(msg)
    }

    override fun warn(msg: String) {
        imLog.w(msg)
    }

    override fun error(msg: String, t: Throwable?) {
        if (t != null) imLog.e(msg, t) else imLog.e(msg)
    }
}
