/*
 * Performs one request for a DataApi and turns the reply into a FetchResult of EmptyModel, taking
 * the text either from the api's mock JSON or from an HTTP call through the provider's client.
 * Control passes from a network check to request building and interceptor hooks, then to a 2xx
 * status check, then to parsing a {code, message, data} envelope. A code of 0 decodes data; any
 * other code becomes a mapped failure. The caller's RequestLog is filled along the way, and
 * interceptors are called in this order: beforeSend, onResponse, onResponseParsed.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Fetches the match-ready endpoint and decodes a `{code, message, data}` envelope. Every outcome,
 * including exceptions, comes back as a `provider` success or failure rather than being thrown;
 * only cancellation is rethrown.
 * Work runs on `Dispatchers.IO`.
 */
suspend inline fun matchReadyFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
    try {
        // With mock set, the network check, the send and response hooks and all request logging
        // are skipped, and the mock text goes straight to envelope parsing.
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            // Returning here means no request is built and nothing is written to requestLog.
            if (!isNetworkActive()) {
                return@withContext provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        message = "No network"
                    )
                )
            }
            val c = provider.client
            val builder = HttpRequestBuilder().apply {
                provider.applyAPIConfig(this, api)
            }
            // Interceptors run after applyAPIConfig, so they see the configured builder and may
            // change it before it is sent.
            provider.interceptorList.forEach {
                it.beforeSend(builder, api)
            }
            // These fields are logged after the interceptors, so url and traceparent reflect any
            // changes the interceptors made; traceparent is null when no such header was set.
            requestLog.request = api
            requestLog.url = builder.url.toString()
            requestLog.traceparent = builder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            val statement = HttpStatement(builder, c)
            val httpResponse = statement.execute()
            // Response interceptors see every reply, including non-2xx ones, before the status is
            // checked.
            provider.interceptorList.forEach {
                it.onResponse(httpResponse, api)
            }
            // Any 2xx status counts as success and its body is read. A 204 therefore gives an
            // empty string, which fails envelope parsing and ends in the outer catch.
            if (httpResponse.status.value in 200..299) {
                val body: String = httpResponse.bodyAsText()
                requestLog.response = body
                body
            } else {
                // For example, a 404 records statusCode 404 and returns STATUS_CODE_ERROR with the
                // message "Http status code = 404"; the body is neither read nor logged.
                requestLog.statusCode = httpResponse.status.value
                return@withContext provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                        message = "Http status code = ${httpResponse.status.value}"
                    )
                )
            }
        }

        // Response envelope: { "code": Int, "message": String, "data": ... }
        val wrapper = Json.parseToJsonElement(jsonString).jsonObject
        // A field that is missing, or that holds an object or array, yields null here. A body that
        // is not a JSON object has already thrown on the previous line and lands in the outer
        // catch.
        val codeElement = wrapper["code"] as? JsonPrimitive
        val messageElement = wrapper["message"] as? JsonPrimitive
        val dataElement = wrapper["data"]

        if (codeElement == null) {
            return@withContext provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'code' not found"
                )
            )
        }
        if (messageElement == null) {
            return@withContext provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'message' not found"
                )
            )
        }
        // This runs only once code and message are both present, before the success or failure
        // choice, and data may still be null. A code that is not an integer throws here and
        // becomes UNEXPECTED_EXCEPTION_ERROR.
        provider.interceptorList.forEach {
            it.onResponseParsed(codeElement.int, messageElement.content, dataElement, api)
        }
        when (codeElement.int) {
            0 -> {
                if (dataElement == null) {
                    provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                            message = "Invalid JSON: 'data' not found"
                        )
                    )
                } else {
                    // The payload is turned back into text so it can be decoded with
                    // provider.json's settings rather than the default Json used for the envelope.
                    val dataString = dataElement.toString()
                    // A decode failure is caught here so that it reports CAST_ERROR instead of
                    // reaching the outer handler.
                    try {
                        val result =
                            provider.json.decodeFromString<EmptyModel>(
                                EmptyModel.serializer(),
                                dataString
                            )
                        provider.success(result)
                    } catch (e: Exception) {
                        KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                        provider.failure(
                            ApiError(
                                code = DataProvider.ApiErrorCode.CAST_ERROR.value,
                                message = e.message
                            )
                        )
                    }
                }
            }

            else -> {
                // Any nonzero server code, say 1001, is passed through transformServerErrorCode
                // and returned with the server's own message.
                val transformedCode =
                    provider.transformServerErrorCode(codeElement.int)
                provider.failure(
                    ApiError(
                        code = transformedCode,
                        message = messageElement.content
                    )
                )
            }
        }
    } catch (e: CancellationException) {
        // This catch must come before the Exception one, since CancellationException is an
        // Exception. Rethrowing keeps coroutine cancellation working instead of turning it into a
        // failure result.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Every other throw becomes an UNEXPECTED_EXCEPTION_ERROR failure carrying the exception
        // message, whether it comes from the HTTP call, JSON parsing or an interceptor.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                message = e.message
            )
        )
    }
}
