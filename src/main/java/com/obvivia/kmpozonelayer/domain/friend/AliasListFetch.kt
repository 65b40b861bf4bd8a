/*
 * Fetches the alias list through a DataProvider and turns the reply into a FetchResult. In mock
 * mode the API's canned JSON stands in for the body; otherwise the provider builds the request,
 * every interceptor's beforeSend runs, the request is recorded in requestLog and sent, and a
 * non-2xx status fails at once. The body must be an envelope with primitive code and message
 * fields: code 0 decodes data into AliasListResponse, and any other code is mapped through
 * transformServerErrorCode. Interceptors see the raw response and then the parsed envelope before
 * the outcome is picked, and each failure is built by provider.failure.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.AliasListResponse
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

internal suspend fun <API : DataApi> fetchAliasList(
    api: API,
    provider: DataProvider<API>,
    requestLog: RequestLog
): FetchResult<AliasListResponse> {
    return try {
        // The mock branch skips the network check, the beforeSend and onResponse hooks and every
        // requestLog field, though onResponseParsed still runs.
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
            // Logging happens after beforeSend so the recorded URL and traceparent header include
            // anything the interceptors added.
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

        // A body that is not a JSON object throws here and ends in the general catch.
        val rootElement = Json.parseToJsonElement(jsonText).jsonObject
        val codeElement = rootElement["code"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
        val messageElement = rootElement["message"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        // A missing key gives null, but an explicit JSON null is a JsonNull element and goes on to
        // decoding.
        val dataElementOrNull = rootElement["data"]

        // Hooks run for error codes too, before decoding; a code that isn't an integer makes .int
        // throw into the outer catch.
        provider.interceptorList.forEach { it.onResponseParsed(codeElement.int, messageElement.content, dataElementOrNull, api) }

        // Example: {"code":0,"message":"ok","data":{...}} yields success, while code 1001 yields a
        // failure carrying transformServerErrorCode(1001) and the server's message.
        return if (codeElement.int == 0) {
            dataElementOrNull?.let { dataElement ->
                val dataStr = dataElement.toString()
                try {
                    val decoded: AliasListResponse = provider.json.decodeFromString(AliasListResponse.serializer(), dataStr)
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
        // This catch must stay above the Exception one, since
        // java.util.concurrent.CancellationException is an IllegalStateException and would
        // otherwise become a failure result.
        requestLog.throwable = e
        // Cancellation is logged without a stack trace, then rethrown so the calling scope
        // sees it.
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
