/*
 * Wraps Android logcat and Sentry: debug output is gated by a flag set through init, while info
 * and error output always reaches logcat. The breadcrumb and report variants write to logcat
 * first, then add a Sentry breadcrumb or capture an exception or message. Breadcrumbs are only
 * recorded here, so they appear on whichever Sentry event is captured afterwards.
 */
package com.ll.avatar.performance.utils

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

object LoggerUtil {
    private const val TAG = "AvatarLog"
    /**
     * Starts true, so debug lines are printed until init(false) is called.
     */
    private var isDebug = true

    fun init(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    fun debug(msg: String) {
        if (isDebug) {
            android.util.Log.d(TAG, msg)
        }
    }

    fun debug(tag: String, msg: String) {
        if (isDebug) {
            android.util.Log.d(tag, msg)
        }
    }

    fun info(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }

    fun infoBreadcrumb(tag: String, breadcrumb: String) {
        android.util.Log.i(tag, breadcrumb)
        if (breadcrumb.isNotBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
    }

    fun error(msg: String) {
        android.util.Log.e(TAG, msg)
    }

    fun error(msg: String, t: Throwable? = null) {
        android.util.Log.e(TAG, msg, t)
    }

    fun error(tag: String, msg: String, t: Throwable? = null, breadcrumb: String? = null) {
        android.util.Log.e(tag, msg, t)
        if (!breadcrumb.isNullOrBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
    }

    /**
     * The breadcrumb text doubles as the logcat message, and Sentry gets an event only when t is
     * non-null.
     */
    fun errorBreadcrumb(tag: String, breadcrumb: String, t: Throwable? = null) {
        android.util.Log.e(tag, breadcrumb, t)
        if (breadcrumb.isNotBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
        if (t != null) {
            Sentry.captureException(t)
        }
    }

    fun reportException(tag: String, msg: String, t: Throwable, breadcrumb: String? = null) {
        android.util.Log.e(tag, msg, t)
        if (!breadcrumb.isNullOrBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
        Sentry.captureException(t)
    }

    /**
     * No throwable is involved, so the message itself is captured as a Sentry event at ERROR
     * level.
     */
    fun reportErrorMsg(tag: String, msg: String, breadcrumb: String? = null) {
        android.util.Log.e(tag, msg)
        if (!breadcrumb.isNullOrBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
        Sentry.captureMessage(msg, SentryLevel.ERROR)
    }

}
