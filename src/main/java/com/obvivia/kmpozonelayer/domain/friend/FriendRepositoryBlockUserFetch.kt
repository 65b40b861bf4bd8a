/*
 * Performs one call described by a DataApi and returns a typed FetchResult. It either takes the
 * api's canned body or builds a ktor request, sends it through the provider's client and reads the
 * body. It then reads a code/message/data envelope and passes data to parseResponse. The
 * provider's interceptors see the request before sending, then the raw response, then the parsed
 * envelope. The first two stages happen only on the network path. requestLog is filled along the
 * way.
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

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Every outcome except cancellation is returned as a FetchResult rather than thrown: offline, non-2xx, a malformed
 * envelope, a non-zero code and any Exception all come back through provider.failure.
 */
internal suspend inline fun <reified T : ResponseModel> blockUserFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog,
): FetchResult<T> {
    return try {
        // When api.mock is true, the network check, the beforeSend and onResponse interceptors and
        // all requestLog fields are skipped, and the canned text goes straight to envelope
        // parsing.
        val mockJsonString = if (api.mock) {
            api.mockJsonString
        } else {
            if (!isNetworkActive()) {
                return provider.failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            val client = provider.client
            val requestBuilder = HttpRequestBuilder()
            provider.applyAPIConfig(requestBuilder, api)

            // beforeSend interceptors
            provider.interceptorList.forEach { it.beforeSend(requestBuilder, api) }

            // These fields are recorded after beforeSend, so the logged URL and traceparent header
            // include anything the interceptors added.
            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val response = HttpStatement(requestBuilder, client).execute()

            // HTTP-level interceptors
            provider.interceptorList.forEach { it.onResponse(response, api) }

            // For example, a 404 returns STATUS_CODE_ERROR with "Http status code = 404" and the
            // body is never read. statusCode is written to requestLog only on this failure path.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return provider.failure(ApiError(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}"))
            }
            response.bodyAsText().also { requestLog.response = it }
        }

        // parse JsonElement
        val jsonElement = Json.parseToJsonElement(mockJsonString).jsonObject
        // JsonNull is a JsonPrimitive, so "code": null passes this check and then throws in
        // code.int, ending as UNEXPECTED_EXCEPTION_ERROR. A top level that is not an object throws
        // in jsonObject the same way.
        val code = jsonElement["code"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
        val message = jsonElement["message"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        val dataElement = jsonElement["data"]

        // 回调拦截器
        provider.interceptorList.forEach { it.onResponseParsed(code.int, message.content, dataElement, api) }

        // {"code":0,"message":"ok","data":{...}} decodes data into T, while
        // {"code":7,"message":"x"} returns the provider's mapping of 7 together with message x.
        if (code.int == 0) {
            dataElement ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found"))
            provider.parseResponse<T>(dataElement.toString())
        } else {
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

internal inline fun <reified T : ResponseModel> DataProvider<*>.parseResponse(json: String): FetchResult<T> {
    // JSON 解析
    return try {
        // Decoding uses the provider's own Json configuration rather than the default Json used
        // for the envelope. A decoding failure becomes CAST_ERROR here and never reaches the
        // caller's catch.
        val typedData: T = this.json.decodeFromString<T>(json)
        success(typedData)
    } catch (e: Exception) {
        KotLog.e("Network", "parseResponse >>> ${e.message}", e)
        failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
    }
}
