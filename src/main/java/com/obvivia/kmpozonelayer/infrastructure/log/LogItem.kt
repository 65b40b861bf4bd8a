/*
 * One log record, carrying the masked message to interceptors and printers.
 */
package com.obvivia.kmpozonelayer.infrastructure.log

class LogItem(
    val level: KotLogLevel,
    val tag: String,
    val message: String,
    val throwable: Throwable?
)
