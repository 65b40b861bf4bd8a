/*
 * Sends each log item to Napier, converting its level to Napier's and passing the tag, throwable
 * and message.
 */
package com.obvivia.kmpozonelayer.infrastructure.log

import io.github.aakira.napier.Napier

class ConsoleLogPrinter : LogPrinter {
    override fun print(log: LogItem) {
        Napier.log(
            log.level.transToNapierLogLevel(),
            log.tag,
            log.throwable,
            log.message,
        )
    }

}
