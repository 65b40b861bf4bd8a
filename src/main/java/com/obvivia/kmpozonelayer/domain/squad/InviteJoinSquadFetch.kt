/*
 * Sends one request described by a DataApi and turns the server's JSON envelope into a FetchResult
 * holding an EmptyModel. The body comes either from the API's mock string or from a live HTTP
 * call. For a live call, the provider's config and interceptors shape the request, and the request
 * details are recorded into requestLog as they become known. The body is then read for `code`,
 * `message` and `data`. Interceptors see that parsed envelope before success is decided. Every
 * problem becomes a failure carrying its own ApiErrorCode, except coroutine cancellation, which is
 * logged and rethrown.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider.ApiErrorCode
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Fetches [api] and parses the `data` field into [EmptyModel].
 */
internal suspend fun DataProvider<*>.fetchInviteJoinSquad(
    api: DataApi,
    requestLog: RequestLog,
): FetchResult<EmptyModel> {
    return try {
        // Mock APIs skip the network and use the canned response.
        val responseString = if (api.mock) {
            api.mockJsonString
        } else {
            if (!isNetworkActive()) {
                // This return exits the whole function, so no request is built and requestLog
                // stays untouched.
                return failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            val request = HttpRequestBuilder()
            applyAPIConfig(request, api)
            // Interceptors run after applyAPIConfig, and the log fields below are read after them,
            // so a header such as traceparent added by an interceptor is captured.
            interceptorList.forEach { it.beforeSend(request, api) }
            requestLog.request = api
            requestLog.url = request.url.toString()
            requestLog.traceparent = request.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            val response = HttpStatement(request, client).execute()
            interceptorList.forEach { it.onResponse(response, api) }
            // Only 2xx continues. For example, a 404 records statusCode 404 and returns "Http
            // status code = 404" without reading the body.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return failure(
                    ApiError(
                        ApiErrorCode.STATUS_CODE_ERROR.value,
                        "Http status code = ${response.status.value}",
                    )
                )
            }
            response.bodyAsText().also { requestLog.response = it }
        }

        // Malformed text, or a top level that is not an object (e.g. an array), throws here and
        // ends in the outer catch as UNEXPECTED_EXCEPTION_ERROR.
        val jsonElement = Json.parseToJsonElement(responseString).jsonObject
        // The cast rejects both an absent key and a nested object or array under `code`.
        val code = jsonElement["code"] as? JsonPrimitive ?: return failure(
            ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
        )
        val message = jsonElement["message"] as? JsonPrimitive ?: return failure(
            ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found")
        )
        val data = jsonElement["data"]

        // A `code` that is not an integer, such as "abc", makes `int` throw and fall to the outer
        // catch. Interceptors are called for every well-formed envelope, including error codes.
        interceptorList.forEach { it.onResponseParsed(code.int, message.content, data, api) }

        if (code.int == 0) {
            // A literal `"data": null` is a JsonNull, not Kotlin null, so it still reaches the
            // decode step; only a missing key takes the else branch.
            if (data != null) {
                try {
                    // The payload is re-serialized to text and decoded with the provider's `json`
                    // instance, not the default Json used for the envelope.
                    val model = json.decodeFromString(EmptyModel.serializer(), data.toString())
                    success(model)
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
                }
            } else {
                failure(
                    ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found")
                )
            }
        } else {
            // Any nonzero code is mapped by transformServerErrorCode, and the server's message is
            // passed through unchanged.
            failure(ApiError(transformServerErrorCode(code.int), message.content))
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
