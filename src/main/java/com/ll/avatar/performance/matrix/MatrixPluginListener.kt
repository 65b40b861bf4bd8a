/*
 * Receives Matrix issues, decodes the three supported kinds and forwards each one as an event to
 * every reporter in dataReporters. onReportIssue picks a handler by tag. Each handler decodes the
 * JSON content, by way of its text form, into a serializable model. It then wraps the model in an
 * error whose stack trace is rebuilt from the recorded stack text, and reports it. Evil-method
 * issues that carry only a method-id stack are resolved against the mapping asset on a background
 * coroutine, after onReportIssue has returned.
 */
package com.ll.avatar.performance.matrix

import android.content.Context

import com.ll.avatar.performance.EvilMethodEvent
import com.ll.avatar.performance.FpsIssueEvent
import com.ll.avatar.performance.IOIssueEvent
import com.ll.avatar.performance.error.EvilMethod
import com.ll.avatar.performance.error.EvilMethodError
import com.ll.avatar.performance.error.FpsError
import com.ll.avatar.performance.error.IOError
import com.ll.avatar.performance.error.IOIssueMessage
import com.ll.avatar.performance.reporter.PerfDataReporter
import com.ll.avatar.performance.utils.JSON
import com.ll.avatar.performance.utils.LoggerUtil
import com.ll.avatar.performance.utils.MD5
import com.tencent.matrix.plugin.DefaultPluginListener
import com.tencent.matrix.report.Issue
import com.tencent.matrix.util.MatrixLog

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class MatrixPluginListener(
    private val context: Context,
    private val TAG: String,
    private val dataReporters: CopyOnWriteArrayList<PerfDataReporter>
) : DefaultPluginListener(context) {

    override fun onReportIssue(issue: Issue?) {
        // A null issue is logged as an empty string; its tag is then null, so no branch runs and
        // nothing is reported.
        MatrixLog.e(TAG, "report issue content: %s", issue ?: "")
        try {
            when (issue?.tag) {
                "Trace_FPS" -> {
                    // Unlike the other branches, a missing content throws here and lands in the
                    // catch below, which logs it instead of reporting.
                    reportFPSIssue(issue.content!!)
                }
                "Trace_EvilMethod" -> {
                    issue.content?.let { reportEvilMethod(it) }
                }
                "io" -> {
                    issue.content?.let {
                        reportIOIssue(it)
                    }
                }
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "onReportIssue >>> error!", e)
        }
    }

    // 上报 IO 异常
    private fun reportIOIssue(jsonObject: JSONObject) {
        val ioIssueMessage = JSON.decodeFromString(IOIssueMessage.serializer(), jsonObject.toString())
        // The message is [IOError#<type name>] followed by the MD5 helper's result on the stack
        // text; a missing type is passed on as 0.
        val error = IOError(
            "[IOError#${IOIssueType.parseValue(ioIssueMessage.type ?: 0).name}]${MD5(ioIssueMessage.stack ?: "")}",
            ioIssueMessage
        )
        error.stackTrace = threadStackAsTraceElements(ioIssueMessage.stack).toTypedArray()
        val perfEvent = IOIssueEvent(error)
        dataReporters.forEach {
            it.report(perfEvent)
        }

    }

    private fun reportFPSIssue(jsonObject: JSONObject) {
        val fpsError =
            JSON.decodeFromString(FpsError.serializer(), jsonObject.toString())
        dataReporters.forEach {
            // Unlike the IO and evil-method paths, which share one event, each reporter gets its
            // own new event here.
            it.report(FpsIssueEvent(fpsError))
        }
    }

    private fun reportEvilMethod(content: JSONObject) {
        val evilMethod = JSON.decodeFromString(EvilMethod.serializer(), content.toString())
        // A thread stack is parsed and reported at once, with an empty string in place of the
        // resolved method text used below. Otherwise a method-id stack is resolved through the
        // mapping asset. If both are blank, nothing is reported.
        if (!evilMethod.threadStack.isNullOrBlank()) {
            val error = EvilMethodError("", evilMethod)
            error.stackTrace =
                threadStackAsTraceElements(evilMethod.threadStack).toTypedArray()
            val perfEvent = EvilMethodEvent(
                evilMethod.stackKey ?: "",
                error
            )
            dataReporters.forEach {
                it.report(perfEvent)
            }
        } else if (!evilMethod.stack.isNullOrBlank()) {
            // Exceptions thrown inside this coroutine fall outside the try block of onReportIssue.
            GlobalScope.launch(Dispatchers.IO) {
                val method = stackKeyToMethod(context, evilMethod.stackKey)
                val error = EvilMethodError("[EvilMethod] $method", evilMethod)
                error.stackTrace =
                    stackAsTraceElements(context, evilMethod.stack).toTypedArray()
                val perfEvent = EvilMethodEvent(
                    method,
                    error
                )
                dataReporters.forEach {
                    it.report(perfEvent)
                }
            }
        }
    }
}
