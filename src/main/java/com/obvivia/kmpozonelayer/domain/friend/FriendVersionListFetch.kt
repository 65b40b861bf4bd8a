/*
 * Fetches the friend version list and turns it into a FetchResult. The JSON text comes either from
 * the API's mock string or from an HTTP call built by the provider, and is then read as an
 * envelope with code, message and data fields. Interceptors in provider.interceptorList are called
 * at three points, in this order: before sending, on the raw response, and after the envelope is
 * parsed. The caller's RequestLog is filled as the request advances, so on a failure it keeps
 * whatever was known at that step. Only a code of 0 with a data field that decodes as
 * FriendVersionListResponse gives success; every other outcome becomes a provider failure with an
 * ApiErrorCode value.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.FriendVersionListResponse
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

/**
 * Every Exception thrown here except cancellation ends as a provider failure, so callers get a
 * FetchResult rather than a throw.
 */
suspend fun <API : DataApi> fetchFriendVersionListAndCast(api: API, provider: DataProvider<API>, requestLog: RequestLog): FetchResult<FriendVersionListResponse> {
    try {
        val jsonString =
            if (api.mock) {
                // In mock mode the network check, the interceptors and all request logging are
                // skipped, so the RequestLog stays as the caller passed it.
                api.mockJsonString
            } else {
                // 检查网络
                if (!isNetworkActive()) {
                    // The network is checked before any request is built, so when it fails no
                    // interceptor runs and the log holds no URL.
                    return provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                            message = "No network"
                        )
                    )
                }
                val httpClient = provider.client
                val httpRequest = HttpRequestBuilder()
                // Provider config is applied first, so each beforeSend sees the configured request
                // and can change it.
                provider.applyAPIConfig(httpRequest, api)
                // 拦截器处理
                for (interceptor in provider.interceptorList) {
                    interceptor.beforeSend(httpRequest, api)
                }
                requestLog.request = api
                // URL and traceparent are logged after the interceptors, so they reflect any
                // changes those made. Traceparent is null when no such header was set.
                requestLog.url = httpRequest.url.toString()
                requestLog.traceparent = httpRequest.headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
                // 请求
                val response: HttpResponse = HttpStatement(httpRequest, httpClient).execute()
                // 拦截器处理
                for (interceptor in provider.interceptorList) {
                    // Interceptors see every response, including non-2xx ones, before the status
                    // check.
                    interceptor.onResponse(response, api)
                }
                // 检查响应码
                if (response.status.value !in 200..299) {
                    // For example, a 404 records statusCode 404 and returns STATUS_CODE_ERROR with
                    // "Http status code = 404". The body is never read or logged.
                    requestLog.statusCode = response.status.value
                    return provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                            message = "Http status code = ${response.status.value}"
                        )
                    )
                }
                val body = response.bodyAsText()
                // Only a 2xx body reaches the log, and statusCode stays unset on this path.
                requestLog.response = body
                body
            }
        // 尝试解析 jsonString
        val jsonElement = Json.parseToJsonElement(jsonString)
        // jsonObject throws IllegalArgumentException when the top level is an array or a
        // primitive, and the outer catch turns that into UNEXPECTED_EXCEPTION_ERROR.
        val jsonObject = jsonElement.jsonObject
        val codeElement = jsonObject["code"]
        // This check catches a missing key as well as an object or array value. A JSON null
        // passes, since JsonNull is a JsonPrimitive, and the later .int call then throws into the
        // outer catch.
        if (codeElement !is JsonPrimitive) {
            return provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'code' not found"
                )
            )
        }
        val messageElement = jsonObject["message"]
        if (messageElement !is JsonPrimitive) {
            return provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'message' not found"
                )
            )
        }
        val dataElement = jsonObject["data"]
        // 拦截器处理
        for (interceptor in provider.interceptorList) {
            // .int throws for a code such as "abc" or 1.5, so the interceptors are skipped and the
            // result is UNEXPECTED_EXCEPTION_ERROR. dataElement may be null here.
            interceptor.onResponseParsed(codeElement.int, messageElement.content, dataElement, api)
        }
        val code = codeElement.int
        val message = messageElement.content
        // "data": null yields JsonNull, not Kotlin null, so it goes on to decoding rather than to
        // the 'data' not found branch.
        if (code == 0) {
            if (dataElement != null) {
                val innerJsonString = dataElement.toString()
                try {
                    val data = provider.json.decodeFromString(FriendVersionListResponse.serializer(), innerJsonString)
                    return provider.success(data)
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    return provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.CAST_ERROR.value,
                            message = e.message
                        )
                    )
                }
            } else {
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        message = "Invalid JSON: 'data' not found"
                    )
                )
            }
        } else {
            // 服务端错误码转发
            val retCode = provider.transformServerErrorCode(code)
            // Any non-zero code is mapped by the provider and returned together with the server's
            // own message.
            return provider.failure(
                ApiError(
                    code = retCode,
                    message = message
                )
            )
        }
    } catch (e: CancellationException) {
        // This clause must stay before the Exception clause, since CancellationException is an
        // Exception subclass. Cancellation is logged and rethrown.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // The throwable is recorded whether the network call, the parsing or an interceptor threw.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                message = e.message
            )
        )
    }
}
