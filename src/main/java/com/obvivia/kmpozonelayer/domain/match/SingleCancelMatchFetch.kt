/*
 * Sends one DataApi request, or reads the api's mock JSON, on Dispatchers.IO and reduces the
 * outcome to a FetchResult of EmptyModel. The request is configured by the provider, passed
 * through its interceptors and sent with its client. Only a 2xx body goes on to envelope parsing,
 * where code 0 means decode data and any other code means failure. Every step before the envelope
 * checks writes into the shared RequestLog, and each interceptor is called as beforeSend, then
 * onResponse, then onResponseParsed.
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
 * Fetches the single-cancel-match endpoint and decodes a `{code, message, data}` envelope. Every
 * outcome, including exceptions, becomes a `provider` success or failure rather than a throw; only
 * cancellation is rethrown. Runs on `Dispatchers.IO`.
 */
suspend inline fun singleCancelMatchFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
    try {
        // The mock path bypasses the connectivity check, both HTTP interceptor hooks and the
        // request fields of requestLog.
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            // When offline, the result is NETWORK_ERROR and requestLog stays untouched.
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
            // The interceptors run after the provider's configuration, so headers or URL changes
            // they add are what gets sent.
            provider.interceptorList.forEach {
                it.beforeSend(builder, api)
            }
            // Captured after beforeSend, so these fields show the final url and any traceparent
            // header an interceptor added; traceparent is null if absent.
            requestLog.request = api
            requestLog.url = builder.url.toString()
            requestLog.traceparent = builder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            val statement = HttpStatement(builder, c)
            val httpResponse = statement.execute()
            // onResponse is called for every status, so interceptors also observe error replies.
            provider.interceptorList.forEach {
                it.onResponse(httpResponse, api)
            }
            // Any status from 200 to 299 is accepted. An empty body, as with 204, then fails JSON
            // parsing and ends as UNEXPECTED_EXCEPTION_ERROR.
            if (httpResponse.status.value in 200..299) {
                val body: String = httpResponse.bodyAsText()
                requestLog.response = body
                body
            } else {
                // For example, a 500 stores statusCode 500 and fails with "Http status code = 500"
                // without reading the body.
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
        // Missing keys, or values that are objects or arrays, give null. Non-object JSON has
        // already thrown when calling jsonObject.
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
        // A failure here does not invoke onResponseParsed.
        if (messageElement == null) {
            return@withContext provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'message' not found"
                )
            )
        }
        // Interceptors see the raw server code and message before the code decides success, so
        // they run for error codes too. A non-integer code throws at .int and is caught by the
        // outer handler.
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
                    // The data element is re-serialized so that provider.json, not the default
                    // Json, performs the typed decode.
                    val dataString = dataElement.toString()
                    // Decode errors are caught locally and reported as CAST_ERROR rather than
                    // UNEXPECTED_EXCEPTION_ERROR.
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
                // A nonzero code such as 2003 is mapped by transformServerErrorCode, and the
                // server's message is kept as the error message.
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
        // Placed ahead of the Exception catch because CancellationException is an Exception. It is
        // logged and rethrown so that a cancelled coroutine stops instead of returning a failure.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Remaining throws are recorded in requestLog and returned as UNEXPECTED_EXCEPTION_ERROR
        // with the exception's message. This includes network errors, malformed JSON and
        // interceptor exceptions.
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
