/*
 * Obtains the match status for one API call as a FetchResult, following the same steps as
 * fetchCurrentPlaying. It sources the JSON from the mock string or a live HTTP call, reads the
 * code/message/data envelope, then decodes data into MatchStatusResponse. Interceptor hooks fire
 * in this order: before sending, on the raw response, and on the parsed envelope. Cancellation
 * propagates, and any other exception becomes a failure.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.match.api.MatchStatusResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

internal suspend fun <API : DataApi> fetchMatchStatus(
    api: API,
    provider: DataProvider<API>,
    requestLog: RequestLog
): FetchResult<MatchStatusResponse> {
    return try {
        // In mock mode mockJsonString is used as the raw text, so mock data must still be a full
        // envelope with code, message and data.
        val jsonString: String = if (api.mock) {
            api.mockJsonString
        } else {
            if (!isNetworkActive()) {
                return provider.failure(
                    ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"),
                )
            }

            val client = provider.client
            val requestBuilder = HttpRequestBuilder()
            provider.applyAPIConfig(requestBuilder, api)
            provider.interceptorList.forEach { it.beforeSend(requestBuilder, api) }

            // Logging happens after the interceptors, so the recorded URL and traceparent are the
            // ones actually sent. Traceparent is null if nothing set that header.
            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val statement = HttpStatement(requestBuilder, client)
            val response: HttpResponse = statement.execute()
            // onResponse hooks run for every HTTP response, including non-2xx ones, before the
            // status check.
            provider.interceptorList.forEach { it.onResponse(response, api) }

            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return provider.failure(
                    ApiError(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}")
                )
            } else {
                // The body is read only for a 2xx status and is stored in the log before parsing,
                // so it is kept even if parsing later fails.
                val text = response.bodyAsText()
                requestLog.response = text
                text
            }
        }

        val root = Json.parseToJsonElement(jsonString).jsonObject
        // A missing key, or a non-primitive value such as an object, fails as
        // UNEXPECTED_RESPONSE_ERROR. A JSON null passes this cast because JsonNull is a primitive.
        val codeElement = root["code"] as? JsonPrimitive ?: return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"),
        )
        val messageElement = root["message"] as? JsonPrimitive ?: return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"),
        )
        val dataElement = root["data"]

        provider.interceptorList.forEach {
            it.onResponseParsed(codeElement.int, messageElement.content, dataElement, api)
        }

        return if (codeElement.int == 0) {
            if (dataElement != null) {
                try {
                    val json = provider.json
                    // Decoding errors, such as a data shape the serializer rejects, are logged and
                    // returned as CAST_ERROR instead of reaching the outer catch.
                    provider.success(json.decodeFromString(MatchStatusResponse.serializer(), dataElement.toString()))
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
                }
            } else {
                provider.failure(
                    ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found"),
                )
            }
        } else {
            // A nonzero server code, such as 401, is mapped through the provider and paired with
            // the server's message text.
            val errorCodeTransfer = provider.transformServerErrorCode(codeElement.int)
            provider.failure(
                ApiError(errorCodeTransfer, messageElement.content),
            )
        }
    } catch (e: CancellationException) {
        // The throwable is stored before the rethrow so the request log still shows the
        // cancellation.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message),
        )
    }
}
