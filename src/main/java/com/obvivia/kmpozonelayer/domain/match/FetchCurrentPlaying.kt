/*
 * Obtains the current-playing data as a FetchResult and turns every ordinary exception into a
 * failure. The JSON text comes either from the API's mock string or from a live request. The
 * provider configures that request, its interceptors adjust it, and the RequestLog is filled in
 * only on the live path. Only an envelope with code 0 and a data field succeeds; every other
 * outcome becomes a provider failure carrying an ApiErrorCode.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.match.api.CurrentPlayingResponse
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

internal suspend fun <API : DataApi> fetchCurrentPlaying(
    api: API,
    provider: DataProvider<API>,
    requestLog: RequestLog
): FetchResult<CurrentPlayingResponse> {
    return try {
        // With mock on, the network check, the send and response hooks and request logging are all
        // skipped, but the mock text still goes through the envelope parsing below.
        val jsonString: String = if (api.mock) {
            api.mockJsonString
        } else {
            // Being offline returns before any request is built, so the RequestLog stays untouched
            // for this call.
            if (!isNetworkActive()) {
                return provider.failure(
                    ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"),
                )
            }

            val client = provider.client
            val requestBuilder = HttpRequestBuilder()
            provider.applyAPIConfig(requestBuilder, api)
            // Interceptors run in list order after the provider's config, so each one sees the
            // configured builder and may edit it. The URL and traceparent logged next include
            // their edits.
            provider.interceptorList.forEach { it.beforeSend(requestBuilder, api) }

            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val statement = HttpStatement(requestBuilder, client)
            val response: HttpResponse = statement.execute()
            provider.interceptorList.forEach { it.onResponse(response, api) }

            // Any status outside 200..299, such as 404 or 304, fails with STATUS_CODE_ERROR. The
            // status code is recorded only on this path, and the body is never read.
            if (response.status.value !in 200..299) {
                 requestLog.statusCode = response.status.value
                 return provider.failure(
                    ApiError(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}")
                )
            } else {
                val text = response.bodyAsText()
                requestLog.response = text
                text
            }
        }

        // Text that is not JSON, or a root that is not an object, throws here and ends in the
        // generic catch as UNEXPECTED_EXCEPTION_ERROR.
        val root = Json.parseToJsonElement(jsonString).jsonObject
        val codeElement = root["code"] as? JsonPrimitive ?: return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"),
        )
        val messageElement = root["message"] as? JsonPrimitive ?: return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"),
        )
        val dataElement = root["data"]

        // This hook fires for mock and live responses alike, before the code is judged. A
        // non-numeric code makes .int throw, which also ends in the generic catch.
        provider.interceptorList.forEach {
            it.onResponseParsed(codeElement.int, messageElement.content, dataElement, api)
        }

        return if (codeElement.int == 0) {
            if (dataElement != null) {
                try {
                    val json = provider.json
                    // The data is re-serialized and decoded with provider.json rather than the
                    // default parser. An explicit "data": null is a non-null element here, so it
                    // reaches this decode and fails as CAST_ERROR.
                    provider.success(json.decodeFromString(CurrentPlayingResponse.serializer(), dataElement.toString()))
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
            val errorCodeTransfer = provider.transformServerErrorCode(codeElement.int)
            provider.failure(
                ApiError(errorCodeTransfer, messageElement.content),
            )
        }
    } catch (e: CancellationException) {
        // This catch must come before the Exception catch and must rethrow, so that the coroutine
        // still cancels instead of becoming a failure result.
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
