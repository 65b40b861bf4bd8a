/*
 * Fetches the block list via a DataProvider and reports it as a FetchResult. A mock API supplies
 * its stored JSON. A real call needs an active network, is configured by the provider, goes
 * through each interceptor's beforeSend, is written into requestLog, then executes, and a non-2xx
 * status returns a failure straight away. The reply is read as an envelope with primitive code and
 * message: code 0 decodes data as BlockListResponse, other codes pass through
 * transformServerErrorCode. Interceptors get the raw response and later the parsed envelope, and
 * all failures come from provider.failure.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.BlockListResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement
import io.ktor.http.isSuccess

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

internal suspend fun <API : DataApi> fetchBlockList(
    api: API,
    provider: DataProvider<API>,
    requestLog: RequestLog
): FetchResult<BlockListResponse> {
    return try {
        // With mock set, requestLog stays empty and neither beforeSend nor onResponse is called;
        // only onResponseParsed still fires.
        val jsonText = if (api.mock) {
            api.mockJsonString
        } else {
            if (!isNetworkActive()) {
                return provider.failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            val httpClient = provider.client
            val requestBuilder = HttpRequestBuilder()
            provider.applyAPIConfig(requestBuilder, api)
            provider.interceptorList.forEach { it.beforeSend(requestBuilder, api) }
            // Filled only after the interceptors ran, so URL and traceparent reflect their
            // changes.
            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            val httpStatement = HttpStatement(requestBuilder, httpClient)
            val response: HttpResponse = httpStatement.execute()
            provider.interceptorList.forEach { it.onResponse(response, api) }
            if (!response.status.isSuccess()) {
                requestLog.statusCode = response.status.value
                return provider.failure(ApiError(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}"))
            }
            val payload = response.bodyAsText()
            requestLog.response = payload
            payload
        }

        // Non-object or malformed text throws and reaches the general catch.
        val rootElement = Json.parseToJsonElement(jsonText).jsonObject
        val codeElement = rootElement["code"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
        val messageElement = rootElement["message"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        // Null only when the key is absent; "data":null arrives as JsonNull and is handed to the
        // decoder.
        val dataElementOrNull = rootElement["data"]

        // Called before the success check, so it also sees error codes; a non-integer code makes
        // .int throw to the outer catch.
        provider.interceptorList.forEach { it.onResponseParsed(codeElement.int, messageElement.content, dataElementOrNull, api) }

        // For instance, code 0 with a data object decodes and succeeds, code 0 without data fails
        // as an unexpected response, and code 7 fails with transformServerErrorCode(7).
        return if (codeElement.int == 0) {
            dataElementOrNull?.let { dataElement ->
                val dataStr = dataElement.toString()
                try {
                    val decoded: BlockListResponse = provider.json.decodeFromString(BlockListResponse.serializer(), dataStr)
                    provider.success(decoded)
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
                }
            } ?: provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found"))
        } else {
            val transformedCode = provider.transformServerErrorCode(codeElement.int)
            provider.failure(ApiError(transformedCode, messageElement.content))
        }
    } catch (e: CancellationException) {
        // Keep this above the Exception catch: java.util.concurrent.CancellationException extends
        // IllegalStateException, so the general handler would otherwise swallow cancellation.
        requestLog.throwable = e
        // Cancellation is logged without its stack trace and then rethrown to the caller.
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
