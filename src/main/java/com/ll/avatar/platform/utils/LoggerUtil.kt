/*
 * Sends log lines to an injected LogPrinter when one is set and otherwise to android.util.Log. The
 * breadcrumb and report variants also feed Sentry, adding breadcrumbs before captureException or
 * captureMessage so they travel with the event that follows. The printer receives only the
 * message, so tags reach Log alone.
 */
package com.ll.avatar.platform.utils

import android.util.Log
import com.ll.imlibrary.log.LogPrinter
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

object LoggerUtil {

    private const val TAG = "AvatarIMLog"

    /**
     * Null until setLogPrinter is called. While it is null, every method falls back to Log with
     * the given tag or TAG.
     */
    private var logPrinter: LogPrinter? = null

    fun setLogPrinter(printer: LogPrinter) {
        logPrinter = printer
    }

    fun debug(msg: String) {
        logPrinter?.debug(msg) ?: Log.d(TAG, msg)
    }

    fun debug(tag: String, msg: String) {
        logPrinter?.debug(msg) ?: Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        logPrinter?.info(msg) ?: Log.i(tag, msg)
    }

    fun infoBreadcrumb(tag: String, breadcrumb: String) {
        info(tag, breadcrumb)
        if (breadcrumb.isNotBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
    }

    fun warn(tag: String, msg: String) {
        logPrinter?.warn(msg) ?: Log.w(tag, msg)
    }

    fun warnBreadcrumb(tag: String, breadcrumb: String) {
        warn(tag, breadcrumb)
        if (breadcrumb.isNotBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
    }

    fun error(msg: String) {
        logPrinter?.error(msg) ?: Log.e(TAG, msg)
    }

    /**
     * A one-argument call error(msg) resolves to the overload above, because Kotlin prefers a
     * candidate that needs no default values.
     */
    fun error(msg: String, t: Throwable? = null) {
        logPrinter?.error(msg, t) ?: Log.e(TAG, msg, t)
    }

    /**
     * Error logging routine with optional breadcrumb.
     */
    fun error(tag: String, msg: String, t: Throwable? = null, breadcrumb: String? = null) {
        logPrinter?.error(msg, t) ?: Log.e(tag, msg, t)
        if (!breadcrumb.isNullOrBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
    }

    /**
     * Add exception to Sentry and also log error.
     */
    fun errorBreadcrumb(tag: String, breadcrumb: String, t: Throwable? = null) {
        // The breadcrumb text serves as the log message, and error() adds it as a breadcrumb when
        // it is not blank. The exception is captured only when t is non-null.
        error(tag, breadcrumb, t, breadcrumb)
        if (t != null) {
            Sentry.captureException(t)
        }
    }

    /**
     * Report exception to Sentry and log error.
     */
    fun reportException(tag: String, msg: String, t: Throwable, breadcrumb: String? = null) {
        // No breadcrumb is passed to error() here, so it is added just once below, before the
        // capture.
        error(tag, msg, t)
        if (!breadcrumb.isNullOrBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
        Sentry.captureException(t)
    }

    /**
     * Report error message to Sentry and log it.
     */
    fun reportErrorMsg(tag: String, msg: String, breadcrumb: String? = null) {
        error(tag, msg)
        if (!breadcrumb.isNullOrBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
        Sentry.captureMessage(msg, SentryLevel.ERROR)
    }
}
