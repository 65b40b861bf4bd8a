/*
 * Sends event logs from a process-wide coroutine scope on the IO dispatcher. initialize() stores
 * the context, config and header supplier, then builds the log client in the background. report()
 * fills one log with the event type, the current time, the event data and the headers, and retries
 * itself every 5 seconds while the headers or the client are missing. A TeaException turns
 * reporting off and registers a receiver for time, date and time-zone changes, which turns it back
 * on. The next successful send unregisters that receiver.
 */
package com.ll.avatar.mobile.sls

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.util.Supplier
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.aliyun.sls.android.producer.Log
import com.aliyun.tea.TeaException
import com.blankj.utilcode.util.TimeUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.sls.client.LogClientModule
import com.ll.avatar.mobile.sls.config.SlsConfig
import com.ll.avatar.mobile.sls.token.ArnModule
import io.sentry.Sentry
import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SlsLogModule {
    companion object {
        private val TAG: String = "SlsLogModule"

        private var instance: SlsLogModule? = null

        fun get(): SlsLogModule {
            if (instance == null) {
                instance = SlsLogModule()
            }
            return instance!!
        }
    }

    /**
     * Set by initialize. While it is null, receiver registration and removal are skipped.
     */
    var context: Context? = null
    /**
     * Must be set by initialize before any report reaches getClient, or reading it throws.
     */
    private lateinit var slsConfig: SlsConfig
    private var headersSupplier: Supplier<Map<String, Any>>? = null
    private var timeChangeReceiver: BroadcastReceiver? = null
    /**
     * Written both by IO coroutines and by the receiver callback on the main thread. While it is
     * false, events are dropped.
     */
    @Volatile
    private var reportable: Boolean = true
    /**
     * The process lifecycle scope, so launched jobs do not depend on any single activity.
     */
    private var coroutineScope: LifecycleCoroutineScope =
        ProcessLifecycleOwner.get().lifecycleScope
    /**
     * Handles failures that no catch block covers by logging them and sending them to Sentry.
     */
    private val coroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                android.util.Log.e(
                    TAG,
                    "got $exception with suppressed ${exception.suppressed.contentToString()}"
                )
                Sentry.captureException(exception)
            }
        }

    fun initialize(
        context: Context,
        slsConfig: SlsConfig,
        headersSupplier: Supplier<Map<String, Any>>? = null
    ) {
        this.context = context
        this.slsConfig = slsConfig
        this.headersSupplier = headersSupplier
        // Token fetch and client setup run asynchronously. Reports that find getClient returning
        // null wait 5 seconds and try again.
        coroutineScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            LogClientModule.get().initClient(ArnModule.get().getToken(slsConfig), slsConfig)
        }
    }

    /**
     * The returned job covers this attempt only. A retry runs as a separate job, so joining this
     * one does not wait for the send.
     */
    fun report(logType: AvatarLogType, eventData: Map<String, Any>?): Job {
        return coroutineScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // While reporting is off, the event is dropped and is neither queued nor retried.
            if (reportable == false) return@launch
            val log = Log()
            log.putContent("eventKey", logType.value)
            log.putContent("log_time", TimeUtils.date2String(Date()))
            // A null map adds no fields. Values are stored as their toString() text.
            eventData?.forEach {
                log.putContent(it.key, it.value.toString())
            }
            val headers = headersSupplier?.get()
            // Nothing is sent without headers. The same event is reported again after 5 seconds,
            // with no limit, until the supplier returns a non-empty map.
            if (headers == null || headers.isEmpty()) {
                android.util.Log.d(
                    TAG,
                    "report: headers is empty, will retry"
                )
                retry(logType, eventData)
                return@launch
            }
            headers.forEach {
                // Every header value must be a String. Any other type throws here, and the
                // exception handler receives it with no retry.
                log.putContent(it.key, it.value as String)
            }
            try {
                val client = LogClientModule.get().getClient(logType, slsConfig)
                if (client == null) {
                    android.util.Log.d(
                        TAG,
                        "report : client is null, will retry"
                    )
                    retry(logType, eventData)
                    return@launch
                }
                client.addLog(log)
                // Uses the same lock as watchSysTimeChange, so the receiver is never registered
                // and removed at the same time.
                synchronized(this@SlsLogModule) {
                    timeChangeReceiver?.let {
                        context?.unregisterReceiver(it)
                        timeChangeReceiver = null
                    }
                }
            } catch (e: TeaException) {
                // This event is not retried. Later reports are dropped until a time, date or
                // time-zone change sets reportable back to true.
                watchSysTimeChange()
                reportable = false
                LoggerUtil.error(
                    TAG,
                    "report >> ",
                    e
                )
            }
        }
    }

    @Synchronized
    private fun watchSysTimeChange() {
        // Keeps at most one receiver, so repeated failures do not register it twice.
        if (timeChangeReceiver != null) return

        timeChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == Intent.ACTION_TIME_CHANGED
                    || intent.action == Intent.ACTION_DATE_CHANGED
                    || intent.action == Intent.ACTION_TIMEZONE_CHANGED
                ) {
                    reportable = true
                }

            }

        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        context?.registerReceiver(timeChangeReceiver, intentFilter)
    }

    /**
     * Waits 5 seconds, then calls report again. That launches a fresh job, which checks
     * reportable, the headers and the client again.
     */
    private fun retry(logType: AvatarLogType, eventData: Map<String, Any>?) {
        android.util.Log.d(
            TAG,
            "retry in 5000ms: $eventData"
        )
        coroutineScope.launch(Dispatchers.IO) {
            delay(5000)
            report(logType, eventData)
        }
    }
}
