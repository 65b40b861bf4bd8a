/*
 * Routes each log call either to XLog or to Android's Log, chosen by a flag that enableXLog sets
 * and nothing clears, and mirrors selected messages to Sentry as breadcrumbs, captured exceptions
 * or captured messages. Debug output goes only to Android's Log, and only after init has been
 * called with true, while info, warn and error always log. The breadcrumb helpers add a breadcrumb
 * only when its text is non-blank, whereas the report methods always send an event to Sentry.
 */
package com.ll.avatar.lib.utils

import android.util.Log
import androidx.lifecycle.Lifecycle
import com.elvishew.xlog.XLog
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * Logger utility for the avatar library
 */
object LoggerUtil {
    private const val TAG = "AvatarLog"
    /**
     * Starts false, so every call logs through Android's Log under the given tag or TAG until
     * enableXLog is called.
     */
    private var useXLog = false
    /**
     * Gates only the debug overloads and stays false until init runs.
     */
    private var isDebug = false

    fun init(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    fun enableXLog() {
        useXLog = true
    }

    fun debug(msg: String) {
        if (isDebug) Log.d(TAG, msg)
    }

    fun debug(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    fun info(msg: String) {
        if (useXLog) {
            XLog.i(msg)
        } else {
            Log.i(TAG, msg)
        }
    }

    fun info(tag: String, msg: String) {
        if (useXLog) {
            XLog.tag(tag).i(msg)
        } else {
            Log.i(tag, msg)
        }
    }

    fun infoBreadcrumb(
        tag: String,
        breadcrumb: String
    ) {
        if (useXLog) {
            XLog.tag(tag).i(breadcrumb)
        } else {
            Log.i(tag, breadcrumb)
        }

        // A blank message is still logged locally but yields no breadcrumb.
        if (breadcrumb.isNotBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
    }

    fun warn(msg: String) {
        if (useXLog) {
            XLog.w(msg)
        } else {
            Log.w(TAG, msg)
        }
    }

    fun warn(
        msg: String,
        t: Throwable? = null
    ) {
        if (useXLog) {
            XLog.w(msg, t)
        } else {
            Log.w(TAG, msg, t)
        }
    }

    fun error(msg: String) {
        if (useXLog) {
            XLog.e(msg)
        } else {
            Log.e(TAG, msg)
        }
    }

    fun error(
        msg: String,
        t: Throwable? = null
    ) {
        if (useXLog) {
            XLog.e(msg, t)
        } else {
            Log.e(TAG, msg, t)
        }
    }

    fun error(
        tag: String,
        msg: String,
        t: Throwable? = null,
        breadcrumb: String? = null
    ) {
        if (useXLog) {
            XLog.tag(tag).e(msg, t)
        } else {
            Log.e(tag, msg, t)
        }

        // A null or blank breadcrumb skips Sentry entirely, and this overload never captures t as
        // an exception.
        if (!breadcrumb.isNullOrBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.error(breadcrumb))
        }
    }

    fun errorBreadcrumb(
        tag: String,
        breadcrumb: String,
        t: Throwable? = null
    ) {
        if (useXLog) {
            XLog.tag(tag).e(breadcrumb, t)
        } else {
            Log.e(tag, breadcrumb, t)
        }

        // Recorded at info level and added before captureException, so it is among the breadcrumbs
        // of that event.
        if (breadcrumb.isNotBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
        t?.let { Sentry.captureException(it) }
    }

    fun reportFragmentLifecycle(
        id: String,
        lifecycleEvent: Lifecycle.Event
    ) {
        // Lifecycle.Event names are lowercased, so ON_RESUME becomes on_resume, and stored as the
        // state data of a navigation breadcrumb keyed by screen id.
        val state = lifecycleEvent.toString().lowercase()
        debug("reportFragmentLifecycle", "state: $state, panelId: $id")
        val breadcrumb =
            Breadcrumb.ui("lifecycle", "").apply {
                type = "navigation"
                level = SentryLevel.INFO
                setData("state", state)
                setData("screen", id)
            }
        Sentry.addBreadcrumb(breadcrumb)
    }

    fun reportException(
        tag: String,
        msg: String,
        t: Throwable
    ) {
        if (useXLog) {
            XLog.tag(tag).e(msg, t)
        } else {
            Log.e(tag, msg, t)
        }
        Sentry.captureException(t)
    }

    fun reportExceptionWithBreadcrumb(
        tag: String,
        msg: String,
        breadcrumb: String,
        t: Throwable
    ) {
        if (useXLog) {
            XLog.tag(tag).e(msg, t)
        } else {
            Log.e(tag, msg, t)
        }
        // Added even for a blank string, and before the capture, so the event carries it.
        Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        Sentry.captureException(t)
    }

    fun reportErrorMsg(
        tag: String,
        msg: String,
        breadcrumb: String? = null
    ) {
        if (useXLog) {
            XLog.tag(tag).e(msg)
        } else {
            Log.e(tag, msg)
        }
        if (!breadcrumb.isNullOrBlank()) {
            Sentry.addBreadcrumb(Breadcrumb.info(breadcrumb))
        }
        // Sends msg itself as an error-level event, so Sentry records an event even without a
        // throwable.
        Sentry.captureMessage(msg, SentryLevel.ERROR)
    }
}
