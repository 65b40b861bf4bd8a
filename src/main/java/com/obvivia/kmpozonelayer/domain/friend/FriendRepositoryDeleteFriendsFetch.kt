/*
 * Sends the request a DataApi describes, or takes its canned body, and reduces the reply to a
 * FetchResult<T>. The reply must be an envelope with an integer code, a message and, on success,
 * data, and the data is decoded through provider.parseResponse. Interceptors run at three points:
 * before sending, on the raw response and after the envelope is parsed. requestLog records request
 * details, the body and any exception.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Every outcome other than cancellation, including non-2xx, a bad envelope, a non-zero code and
 * thrown Exceptions, is returned as a FetchResult rather than thrown; cancellation is rethrown.
 */
internal suspend inline fun <reified T : ResponseModel> deleteFriendsFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog,
): FetchResult<T> {
    return try {
        // A true api.mock bypasses the network check, the first two interceptor stages and
        // requestLog filling. Only onResponseParsed still runs for it.
        val mockJsonString = if (api.mock) {
            api.mockJsonString
        } else {
            // When offline, NETWORK_ERROR is returned before any request is built, so requestLog
            // stays untouched.
            if (!isNetworkActive()) {
                return provider.failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            val client = provider.client
            val requestBuilder = HttpRequestBuilder()
            provider.applyAPIConfig(requestBuilder, api)

            // beforeSend interceptors
            provider.interceptorList.forEach { it.beforeSend(requestBuilder, api) }

            // These fields are logged after beforeSend, so the URL and traceparent reflect any
            // headers or parameters the interceptors set.
            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val response = HttpStatement(requestBuilder, client).execute()

            // HTTP-level interceptors
            provider.interceptorList.forEach { it.onResponse(response, api) }

            // For example, a 500 returns STATUS_CODE_ERROR with "Http status code = 500". Only
            // here is statusCode stored in requestLog.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return provider.failure(ApiError(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}"))
            }
            // The raw body is stored in requestLog.response before any parsing, so it stays
            // available even when the envelope turns out to be malformed.
            response.bodyAsText().also { requestLog.response = it }
        }

        // parse JsonElement
        val jsonElement = Json.parseToJsonElement(mockJsonString).jsonObject
        val code = jsonElement["code"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
        val message = jsonElement["message"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        // data may be absent, which matters only when code is 0. An explicit "data": null is a
        // JsonNull, not a Kotlin null, so it passes the later null check and is decoded from the
        // text null.
        val dataElement = jsonElement["data"]

        // 回调拦截器
        provider.interceptorList.forEach { it.onResponseParsed(code.int, message.content, dataElement, api) }

        if (code.int == 0) {
            dataElement ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found"))
            provider.parseResponse<T>(dataElement.toString())
        } else {
            // Any non-zero code, such as 3, is mapped by the provider and paired with the server's
            // message text.
            val serverCode = provider.transformServerErrorCode(code.int)
            provider.failure(ApiError(serverCode, message.content))
        }
    } catch (e: CancellationException) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
