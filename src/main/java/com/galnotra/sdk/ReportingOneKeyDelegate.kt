/*
 * Wraps an AuthChecker, passing every call through to it while sending timing events through the
 * reporter, which defaults to MetricsReporter. checkAsync reports one_key_login_init once per
 * instance, after the first check ends whether or not it throws. That event carries the token as
 * vendor and a status taken from isReady. setListener wraps the given listener so each callback
 * first sends an event with the time elapsed since registration, then forwards to the original
 * listener.
 */
package com.galnotra.sdk

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

internal class ReportingOneKeyDelegate(
    private val delegate: AuthChecker,
    private val reporter: MetricsReporter = MetricsReporter,
) : AuthChecker {
    /**
     * Guards reportInit so the init event is sent at most once, even from concurrent checks.
     */
    private val reported = AtomicBoolean(false)

    override fun getToken(): String = delegate.token

    override fun isReady(): Boolean = delegate.isReady

    override fun start() {
        delegate.start()
    }

    override suspend fun checkAsync(
        context: Context?,
        stage: String?
    ): Boolean {
        val start = System.currentTimeMillis()
        return try {
            delegate.checkAsync(context, stage)
        } finally {
            // Placed in finally so the init event is still sent when the check throws.
            reportInit(start)
        }
    }

    override fun setListener(listener: AuthListener) {
        val start = System.currentTimeMillis()
        // The start time is taken here, so listener events measure time from registration, not
        // from start().
        delegate.setListener(AuthStatusReporter(listener, start, this))
    }

    private class AuthStatusReporter(
        private val listener: AuthListener,
        private val startTime: Long,
        private val owner: ReportingOneKeyDelegate,
    ) : AuthListener {
        override fun onStart() {
            reportAuthStatus("cancel")
            listener.onStart()
        }

        override fun onError(token: String) {
            reportAuthStatus("success")
            listener.onError(token)
        }

        /**
         * Only onResult sends open_login_auth; the other callbacks send get_auth_status with a
         * fixed status string.
         */
        override fun onResult(success: Boolean) {
            reportOpenLoginAuth(success)
            listener.onResult(success)
        }

        override fun onComplete() {
            reportAuthStatus("fail")
            listener.onComplete()
        }

        private fun reportOpenLoginAuth(success: Boolean) {
            val cost = System.currentTimeMillis() - startTime
            owner.reporter.newEvent("open_login_auth")
                .put("duration", cost)
                .put("vendor", owner.token)
                .put("status",
                    if (success) "success" else "fail"
                )
                .send()
        }

        private fun reportAuthStatus(status: String) {
            val cost = System.currentTimeMillis() - startTime
            owner.reporter.newEvent("get_auth_status")
                .put("duration", cost)
                .put("vendor", owner.token)
                .put("status", status)
                .send()
        }
    }

    private fun reportInit(startTime: Long) {
        if (reported.compareAndSet(false, true)) {
            val cost = System.currentTimeMillis() - startTime
            reporter.newEvent("one_key_login_init")
                .put("duration", cost)
                .put("vendor", token)
                .put("status",
                    if (isReady) "success" else "fail"
                )
                .send()
        }
    }
}
