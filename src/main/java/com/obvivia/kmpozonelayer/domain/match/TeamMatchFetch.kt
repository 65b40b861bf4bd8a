/*
 * Sends one match request through the provider's HTTP client, or uses the request's mock JSON
 * instead, and turns the reply into a FetchResult of CommonMatchResponse. The provider owns the
 * client, the request setup, the interceptor list, the decoder and the result builders, and
 * requestLog collects the request details, the response body or status, and any throwable. The
 * body must be a JSON object with code, message and data, where code 0 means data is decoded and
 * any other code is mapped into a server error. Interceptor hooks run in send, response, then
 * parsed order.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.match.api.CommonMatchResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Calls the match endpoint and turns each outcome into a FetchResult. Every Exception caught below
 * is returned as a failure, except CancellationException, which is rethrown.
 */
suspend fun teamMatchFetch(
    apiRequest: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<CommonMatchResponse> {
    try {
        // A mock request bypasses the connectivity check, the log fields and the send and response
        // hooks, and only envelope parsing and onResponseParsed apply to it.
        val responseBody = if (apiRequest.mock) {
            apiRequest.mockJsonString
        } else {
            val isNetWorkEnabled = isNetworkActive()
            if (!isNetWorkEnabled) {
                val message = "No network"
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        message = message
                    )
                )
            } else {
                val client = provider.client
                val httpRequest = HttpRequestBuilder().apply {
                    with(provider) {
                        // Configuration is applied before the beforeSend hooks, so that builder
                        // edits made by an interceptor take effect.
                        applyAPIConfig(apiRequest)
                    }
                    provider.interceptorList.forEach {
                        it.beforeSend(this, apiRequest)
                    }
                }
                // These fields are recorded before the request executes, so a thrown network
                // exception still leaves the URL, method and params logged.
                requestLog.request = apiRequest
                requestLog.url = httpRequest.url.toString()
                // The traceparent header is captured after the hooks have run, so one added by an
                // interceptor is logged; it is null if the header is absent.
                httpRequest.headers["traceparent"].also {
                    requestLog.traceparent = it
                }
                apiRequest.method.also {
                    requestLog.method = it
                }
                requestLog.params = apiRequest.params
                httpRequest.let {
                    val httpStatement = HttpStatement(it, client)
                    val response = httpStatement.execute()
                    provider.interceptorList.forEach {
                        it.onResponse(response, apiRequest)
                    }
                    // For example, a 500 reply logs statusCode 500 and returns STATUS_CODE_ERROR
                    // with "Http status code = 500"; its body is never read.
                    if (response.status.value in 200..299) {
                        // Only real responses are recorded; mock data is not logged
                        response.bodyAsText().also { body ->
                            requestLog.response = body
                        }
                    } else {
                        val message = "Http status code = ${response.status.value}"
                        requestLog.statusCode = response.status.value
                        return provider.failure(
                            ApiError(
                                code = DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                                message = message
                            )
                        )
                    }
                }
            }
        }
        // Invalid JSON, or a top level that is not an object, throws here and is returned by the
        // outer catch as UNEXPECTED_EXCEPTION_ERROR.
        val jsonObject = Json.parseToJsonElement(responseBody).jsonObject
        val codePrimitive = (jsonObject["code"] as? JsonPrimitive) ?: return provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                message = "Invalid JSON: 'code' not found"
            )
        )
        val message = (jsonObject["message"] as? JsonPrimitive)?.content ?: return provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                message = "Invalid JSON: 'message' not found"
            )
        )
        // A missing key yields null, while "data": null yields JsonNull, which is sent to decoding
        // instead of producing 'data' not found.
        val data = jsonObject["data"]
        // A non-integer code such as 2.5 throws at this conversion, so it ends as
        // UNEXPECTED_EXCEPTION_ERROR.
        val code = codePrimitive.int
        provider.interceptorList.forEach { interceptor ->
            interceptor.onResponseParsed(
                code,
                message,
                data,
                apiRequest
            )
        }
        // Only code 0 leads to decoding, which uses provider.json rather than the default Json
        // used for the envelope.
        return if (code == 0) {
            data?.let {
                val dataString = it.toString()
                try {
                    provider.success(provider.json.decodeFromString(CommonMatchResponse.serializer(), dataString))
                } catch (e: Exception) {
                    // A CommonMatchResponse that fails to decode becomes CAST_ERROR here instead
                    // of reaching the outer catch.
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.CAST_ERROR.value,
                            message = e.message
                        )
                    )
                }
            } ?: provider.run {
                failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        message = "Invalid JSON: 'data' not found"
                    )
                )
            }
        } else {
            // The provider maps the server code, and the server's message is passed through
            // unchanged.
            val errorCode = provider.transformServerErrorCode(code)
            provider.failure(
                ApiError(
                    code = errorCode,
                    message = message
                )
            )
        }
    } catch (e: CancellationException) {
        // This clause stays above catch (Exception) because CancellationException is an Exception
        // subclass; swapping them would swallow coroutine cancellation.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Every other failure, including exceptions thrown by execute, is logged on requestLog and
        // returned with the exception's message, which may be null.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.run {
            failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                    message = e.message
                )
            )
        }
    }
}
