/*
 * Fetches the squad list over HTTP, or reads it from a mock string, and returns a FetchResult
 * holding a SquadListResponse. The raw text is read as a JSON envelope with code, message and data
 * fields. Code 0 means success, and data is then decoded with the provider's Json instance. The
 * provider's interceptors run in a fixed order: beforeSend while the request is built, onResponse
 * after the HTTP reply, and onResponseParsed once the envelope is read. The RequestLog is filled
 * in along the way so the caller can inspect it afterwards.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadListResponse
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
 * Suspend function to fetch and parse the squad list from the API.
 *
 * @param api The API configuration.
 * @param provider The DataProvider instance (used to access client, json, etc.).
 * @param requestLog The RequestLog filled in while the request is made.
 * @return FetchResult containing SquadListResponse or error.
 */
internal suspend fun fetchSquadList(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<SquadListResponse> {
    // Every outcome, including thrown exceptions, comes back as a FetchResult. Only cancellation
    // propagates to the caller.
    try {
        val rawString: String
        // The mock path skips the network check, beforeSend, onResponse and every RequestLog field
        // except throwable, but it still goes through the envelope parsing below.
        if (api.mock) {
            rawString = api.mockJsonString
        } else {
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
                // These fields are read after applyAPIConfig and beforeSend have run, so the
                // logged URL and traceparent header include whatever those calls set.
                requestLog.request = api
                requestLog.url = url.toString()
                requestLog.traceparent = headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
            }

            val httpStatement = HttpStatement(request, client)
            val response = httpStatement.execute()

            provider.interceptorList.forEach { it.onResponse(response, api) }

            // Any 2xx status, including 204, counts as success and its body is read. Every other
            // status becomes STATUS_CODE_ERROR, and the status is kept in the log; for example,
            // 404 gives "Http status code = 404".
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

        // A body that is not valid JSON, or is not a JSON object, throws here and ends up in the
        // outer catch as UNEXPECTED_EXCEPTION_ERROR.
        val innerPart = Json.parseToJsonElement(rawString).jsonObject
        // A missing key, or an object or array value, fails the cast. A JSON null passes the cast,
        // but code.int then throws and the outer catch handles it.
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

        // Interceptors see the envelope before the success check and before data is decoded, so
        // they also run for error codes.
        provider.interceptorList.forEach { it.onResponseParsed(code.int, message.content, data, api) }

        // The code is read from the primitive's content, so both 0 and "0" count as success. A
        // non-numeric code throws into the outer catch.
        if (code.int == 0) {
            // Only an absent key gives null here. "data": null gives JsonNull, which passes this
            // check and goes on to the decoder.
            if (data == null) {
                return provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            // The data element is turned back into text so it is decoded with the provider's Json
            // settings rather than the default instance used for the envelope.
            val dataString = data.toString()
            return try {
                provider.success(provider.json.decodeFromString<SquadListResponse>(dataString))
            } catch (e: Exception) {
                // Decoding errors are kept apart from other failures as CAST_ERROR and are not
                // written to the RequestLog.
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
            }
        }

        // A non-zero server code, for example 5, is mapped through transformServerErrorCode and
        // paired with the server's message text.
        val errorCode = provider.transformServerErrorCode(code.int)
        return provider.failure(ApiError(errorCode, message.content))

    } catch (e: CancellationException) {
        // This catch must come before the Exception catch, because CancellationException is a
        // subclass of Exception and would otherwise be returned as a failure instead of rethrown.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Any other exception, such as a transport failure in execute or bodyAsText, is logged and
        // returned as UNEXPECTED_EXCEPTION_ERROR with its message.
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
