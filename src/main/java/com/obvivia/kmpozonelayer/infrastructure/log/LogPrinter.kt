/*
 * Output target that receives every item passing the level check and the interceptors.
 */
package com.obvivia.kmpozonelayer.infrastructure.log

interface LogPrinter {
    fun print(log: LogItem)
}
