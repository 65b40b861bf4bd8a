/*
 * Writes page entry and exit lines at info level through XLog, under a fixed tag and without stack
 * traces.
 */
package com.ll.avatar.mobile.utils.xlog

import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog

object XLogTrace {
    val xlog: Logger.Builder = XLog.tag("AvatarPageXLogTrace").disableStackTrace()

    fun pageIn(pageName: String) {
        xlog.i("pageIn: ${pageName}")
    }

    fun pageOut(pageName: String) {
        xlog.i("pageOut: ${pageName}")
    }
}
