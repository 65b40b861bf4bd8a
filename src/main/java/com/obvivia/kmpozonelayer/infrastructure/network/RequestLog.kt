/*
 * Gathers one request's URL, trace ID, method, params, status, response and error into a mutable
 * record, then writes all of it as a single error-level KotLog entry tagged RequestLog.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog

data class RequestLog(
    var url: String? = null,
    var traceparent: String? = null,
    var method: RequestMethod? = null,
    var params: Map<String, Any?>? = null,
    var statusCode: Int? = null,
    var response: String? = null,
    var throwable: Throwable? = null
) {

    /**
     * Assigning a DataApi copies its urlPath, method and params into the fields above. Assigning
     * null clears those three fields.
     */
    var request: DataApi? = null
        set(api) {
            field = api
            url = api?.urlPath
            method = api?.method
            params = api?.params
        }

    /**
     * Each param goes on its own tab-indented line inside brackets, so a=1 prints as "[", "\ta:
     * 1", "]". Null params print as null.
     */
    private fun toLog() = """RequestLog:
            |URL: $url
            |TraceParent: $traceparent
            |Method: $method
            |Params: ${params?.map { (k, v) -> "$k: $v" }?.joinToString(prefix = "[\n\t", separator = "\n\t", postfix = "\n]")}
            |Status Code: $statusCode
            |Response: $response
            |Throwable: ${throwable?.let { "${it::class.simpleName}: ${it.message}\n${it.stackTraceToString()}" } ?: "null"}""".trimMargin()

    fun print() {
        KotLog.e("RequestLog", toLog())
    }
}
