/*
 * Turns one friend-request-list call into a FetchResult, either by sending an HTTP request through
 * the provider's client or, for mock APIs, by reading the API's canned JSON. The text is parsed as
 * an envelope of 'code', 'message' and 'data'. The provider's interceptors are notified before
 * sending, on the raw response and after parsing. The RequestLog is filled in as the call
 * proceeds, so on any exit it holds what was known up to that point.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestListResponse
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Fetches the friend request list and maps every outcome, including thrown exceptions other than
 * cancellation (rethrown), to a FetchResult; only 'code' 0 with a 'data' field yields success.
 */
suspend fun <API : DataApi> CoroutineScope.fetchFriendRequestList(
    api: API,
    provider: DataProvider<API>,
    requestLog: RequestLog,
): FetchResult<FriendRequestListResponse> {
    return try {
        // The mock branch skips the network check, the request and every requestLog field except
        // throwable, so only the parsing below runs.
        val parsedJsonString =
            if (!api.mock) {
                // network
                if (!isNetworkActive()) return provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        "No network"
                    )
                )
                val client = provider.client
                val response =
                    HttpStatement(HttpRequestBuilder().apply {
                        provider.applyAPIConfig(this, api)
                        // Interceptors run after applyAPIConfig and in list order, and the log
                        // fields below are read after them, so the logged URL and traceparent
                        // header are as the interceptors left them.
                        provider.interceptorList.forEach { it.beforeSend(this, api) }
                        requestLog.request = api
                        requestLog.url = url.toString()
                        requestLog.traceparent = headers["traceparent"]
                        requestLog.method = api.method
                        requestLog.params = api.params
                    }, client).execute()
                // onResponse sees every response, non-2xx ones included, before the status check.
                provider.interceptorList.forEach { it.onResponse(response, api) }
                (if (response.status.value !in 200..299) {
                    // statusCode is only recorded on this path; a 404, for example, returns
                    // STATUS_CODE_ERROR with "Http status code = 404", and the body is never read.
                    requestLog.statusCode = response.status.value
                    return provider.failure(
                        ApiError(
                            DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                            "Http status code = ${response.status.value}"
                        )
                    )
                } else response.bodyAsText().also { requestLog.response = it })
            } else {
                // direct parse
                api.mockJsonString
            }
        // Parse
        val jsonObject = Json.parseToJsonElement(parsedJsonString).jsonObject
        // Malformed text or a non-object root throws in the parse above and reaches the outer
        // catch as UNEXPECTED_EXCEPTION_ERROR.
        val codeElement: JsonElement = jsonObject["code"] ?: return provider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                "Invalid JSON: 'code' not found"
            )
        )
        // An object or array under 'code' gets the same error as a missing key.
        val codePrimitive: JsonPrimitive = (codeElement as? JsonPrimitive) ?: return provider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                "Invalid JSON: 'code' not found"
            )
        )
        val messageElement: JsonElement = jsonObject["message"] ?: return provider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                "Invalid JSON: 'message' not found"
            )
        )
        // JsonNull is a JsonPrimitive, so "message": null passes here as the text "null".
        val message: String = (messageElement as? JsonPrimitive)?.content ?: return provider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                "Invalid JSON: 'message' not found"
            )
        )
        val dataElement: JsonElement? = jsonObject["data"]
        // Converted only after 'message' is checked; a non-integer code such as "abc" or 1.5
        // throws and ends in the outer catch.
        val code: Int = codePrimitive.int
        provider.interceptorList.forEach { it.onResponseParsed(code, message, dataElement, api) }
        if (0 == code) {
            // success
            dataElement?.let {
                // The 'data' subtree is re-serialized and decoded with provider.json, not the
                // default Json used for the envelope; "data": null is a JsonNull, so it reaches
                // the decoder instead of the 'data' not found branch.
                val jsonString = dataElement.toString()
                return try {
                    provider.success(provider.json.decodeFromString<FriendRequestListResponse>(jsonString))
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
                }
            } ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'data' not found"
                )
            )
        } else {
            // A nonzero code, for example 1001, is mapped by the provider and returned with the
            // server's message.
            val serverCode = provider.transformServerErrorCode(code)
            return provider.failure(ApiError(serverCode, message))
        }
    } catch (ce: CancellationException) {
        // Cancellation is logged and then rethrown to the caller.
        requestLog.throwable = ce
        // This catch must come before the Exception one, since CancellationException is an
        // Exception subclass and would otherwise become a failure result instead of cancelling the
        // coroutine.
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw ce
    } catch (t: Exception) {
        requestLog.throwable = t
        KotLog.e("Network", "fetchAndCast >>> ${t.message}", t)
        provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, t.message))
    }
}
