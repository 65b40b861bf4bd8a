/*
 * Logging sink contract; error also accepts an optional throwable that defaults to null.
 */
package com.ll.imlibrary.log

interface LogPrinter {
    fun info(msg: String)

    fun warn(msg: String)

    fun debug(msg: String)

    fun error(msg: String, t: Throwable? = null)
}
