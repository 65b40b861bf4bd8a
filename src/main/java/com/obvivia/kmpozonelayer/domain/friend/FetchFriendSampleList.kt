/*
 * Requests the simple friend list, or uses the API's mock JSON, and turns the outcome into a
 * FetchResult of FriendSimpleListResponse. Each failing stage has its own ApiErrorCode: no
 * network, a non-2xx status, a malformed envelope, a nonzero server code, undecodable 'data', or
 * any other exception. Cancellation is not converted; it is logged and rethrown, so the coroutine
 * still cancels.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.FriendSimpleListResponse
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
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

suspend fun <API : DataApi> CoroutineScope.fetchFriendSampleList(
    api: API,
    provider: DataProvider<API>,
    requestLog: RequestLog,
): FetchResult<FriendSimpleListResponse> {
    return try {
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
                        provider.interceptorList.forEach { it.beforeSend(this, api) }
                        requestLog.request = api
                        requestLog.url = url.toString()
                        requestLog.traceparent = headers["traceparent"]
                        requestLog.method = api.method
                        requestLog.params = api.params
                    }, client).execute()
                provider.interceptorList.forEach { it.onResponse(response, api) }
                // Any status outside 200..299 that reaches here fails, and its body is never read.
                if (response.status.value !in 200..299) {
                    requestLog.statusCode = response.status.value
                    return provider.failure(
                        ApiError(
                            DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                            "Http status code = ${response.status.value}"
                        )
                    )
                }
                val body = response.bodyAsText()
                // Logged before parsing, so the raw body is kept even when it is not valid JSON.
                requestLog.response = body
                body
            } else {
                // direct parse
                api.mockJsonString
            }
        // Parse
        val jsonObject = kotlinx.serialization.json.Json.parseToJsonElement(parsedJsonString).jsonObject

        // Malformed JSON or a non-object root such as an array throws in the parse above and
        // becomes UNEXPECTED_EXCEPTION_ERROR. The envelope is then checked for code, then message,
        // then code's integer value, and the first failing check decides the error.
        val codeElement = jsonObject["code"] ?: return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
        )
        val codePrimitive = (codeElement as? JsonPrimitive) ?: return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
        )

        val messageElement = jsonObject["message"] ?: return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        val message = (messageElement as? JsonPrimitive)?.content ?: return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                "Invalid JSON: 'message' not found"))

        val dataElement = jsonObject["data"]
        // A non-integer primitive such as "1.5" or "abc" throws here and is reported as an
        // unexpected exception.
        val code = codePrimitive.int
        provider.interceptorList.forEach { it.onResponseParsed(code, message, dataElement, api) }
        // Success needs a 'data' key; an explicit "data": null is a JsonNull, so it goes to the
        // decoder rather than the 'data' not found branch.
        if (0 == code) {
            // success
            dataElement?.let {
                return try {
                    val jsonString = dataElement.toString()
                    // Decoded with the provider's own Json configuration; any decode error returns
                    // CAST_ERROR instead of propagating.
                    provider.success(provider.json.decodeFromString<FriendSimpleListResponse>(jsonString))
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
                }
            } ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found"))
        } else {
            // The server's message is kept, but the code is passed through the provider's mapping
            // first.
            val serverCode = provider.transformServerErrorCode(code)
            return provider.failure(ApiError(serverCode, message))
        }
    } catch (ce: CancellationException) {
        // Cancellation is logged and then rethrown to the caller.
        requestLog.throwable = ce
        // Must come before the Exception catch, because CancellationException subclasses
        // IllegalStateException and would otherwise become a failure result.
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw ce
    } catch (t: Exception) {
        requestLog.throwable = t
        KotLog.e("Network", "fetchAndCast >>> ${t.message}", t)
        provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, t.message))
    }
}
