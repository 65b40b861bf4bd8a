/*
 * Requests the squad status over HTTP, or uses a mock JSON string, and returns a FetchResult
 * holding a SquadStatusResponse. The reply is treated as an envelope whose code decides the
 * outcome: 0 decodes data with the provider's Json, and any other value becomes a failure mapped
 * by the provider. Provider interceptors are called in order: beforeSend during request building,
 * onResponse after the reply, and onResponseParsed after the envelope fields are read. Request
 * details, the body, the status or a thrown exception are recorded in the RequestLog as each stage
 * is reached.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadStatusResponse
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

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Suspend function to fetch and parse squad status from API.
 *
 * @param api The API configuration.
 * @param provider The DataProvider instance (used to access client, json, etc.).
 * @param requestLog The RequestLog filled in while the request is made.
 * @return FetchResult containing SquadStatusResponse or error.
 */
internal suspend fun fetchSquadStatus(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<SquadStatusResponse> {
    // Every outcome, including thrown exceptions, is returned as a FetchResult. Only cancellation
    // propagates to the caller.
    try {
        val rawString: String
        // The mock string bypasses the network check, the HTTP call and the first two interceptor
        // hooks, but onResponseParsed and all envelope checks still apply to it.
        if (api.mock) {
            rawString = api.mockJsonString
        } else {
            // When the network check fails, no request is built, so the RequestLog keeps none of
            // the request fields.
            if (!isNetworkActive()) {
                return provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        "No network"
                    )
                )
            }

            val client = provider.client
            val request = HttpRequestBuilder().apply {
                provider.applyAPIConfig(this, api)
                provider.interceptorList.forEach { it.beforeSend(this, api) }
                requestLog.request = api
                // The URL and traceparent are captured only after applyAPIConfig and the
                // beforeSend interceptors, so interceptor changes to either one appear in the log.
                requestLog.url = url.toString()
                requestLog.traceparent = headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
            }

            val httpStatement = HttpStatement(request, client)
            val response = httpStatement.execute()

            provider.interceptorList.forEach { it.onResponse(response, api) }

            // Statuses 200 through 299 read the body, while 301 or 500, for example, return
            // STATUS_CODE_ERROR without reading it, and only the status code is logged.
            when (response.status.value) {
                in 200..299 -> {
                    rawString = response.bodyAsText()
                    requestLog.response = rawString
                }
                else -> {
                    requestLog.statusCode = response.status.value
                    return provider.failure(
                        ApiError(
                            DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                            "Http status code = ${response.status.value}"
                        )
                    )
                }
            }
        }

        // Malformed JSON, or a top-level array, throws here and is turned into
        // UNEXPECTED_EXCEPTION_ERROR by the outer catch.
        val innerPart = Json.parseToJsonElement(rawString).jsonObject
        // The safe cast rejects an absent key or a non-primitive value. A JSON null is a
        // primitive, so it passes here and later fails in code.int.
        val code = (innerPart["code"] as? JsonPrimitive)
            ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'code' not found"
                )
            )
        val message = (innerPart["message"] as? JsonPrimitive)
            ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'message' not found"
                )
            )
        val data = innerPart["data"]

        // This hook runs for both success and server-error codes, and it runs before data is
        // null-checked or decoded.
        provider.interceptorList.forEach { it.onResponseParsed(code.int, message.content, data, api) }

        // Because .int parses the primitive's content, a quoted "0" also succeeds, and a value
        // such as "ok" throws.
        if (code.int == 0) {
            // A literal "data": null is JsonNull rather than Kotlin null, so only a missing key is
            // rejected here.
            if (data == null) {
                return provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            // The element is re-serialized so that the provider's configured Json, not the default
            // one used above, performs the typed decode.
            val dataString = data.toString()
            return try {
                provider.success(provider.json.decodeFromString<SquadStatusResponse>(dataString))
            } catch (e: Exception) {
                // Decode failures return CAST_ERROR and leave RequestLog.throwable unset, unlike
                // the outer catch.
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
            }
        }

        // The raw server code is translated by the provider, while the server's message text is
        // kept unchanged.
        val errorCode = provider.transformServerErrorCode(code.int)
        return provider.failure(ApiError(errorCode, message.content))

    } catch (e: CancellationException) {
        // Cancellation is logged and rethrown so coroutine cancellation still works. It must be
        // caught ahead of Exception, which is its supertype.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Transport failures and other exceptions from execute or bodyAsText are logged and
        // returned as UNEXPECTED_EXCEPTION_ERROR.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                e.message
            )
        )
    }
}
