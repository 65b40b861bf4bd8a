/*
 * Forwards each OzoneLayer log item to XLog, keeping its tag, numeric level, message and
 * throwable.
 */
package com.ll.avatar.mobile.splash_new

import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.infrastructure.log.LogItem
import com.obvivia.kmpozonelayer.infrastructure.log.LogPrinter

internal class OzoneLayerLogPrinter : LogPrinter {
    override fun print(log: LogItem) {
        XLog.tag(log.tag).log(log.level.value, log.message, log.throwable)
    }
}
