/*
 * Sends one request described by a DataApi and turns the reply into a FetchResult of EmptyModel,
 * using the DataProvider's success and failure factories. In mock mode the stored JSON string
 * replaces the response, so the network check, interceptors and request log are skipped. Otherwise
 * the provider configures the request, and every interceptor sees it before sending and again
 * after the response. Replies are an envelope of code, message and data, where code 0 means
 * success.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * 拒绝好友请求网络请求
 */
suspend fun rejectFriendRequestFetch(
    api: DataApi,
    provider: DataProvider<*>,
    log: RequestLog
): FetchResult<EmptyModel> {
    try {
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            // This is checked before anything is built, so an offline device gets NETWORK_ERROR
            // without touching the client or the log.
            if (!isNetworkActive()) {
                return provider.failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"))
            } else {
                val client = provider.client

                val builder = HttpRequestBuilder().apply {
                    provider.applyAPIConfig(this, api)
                }
                // 执行请求拦截器
                provider.interceptorList.forEach {
                    // Interceptors run after applyAPIConfig, so they can override its setup; the
                    // log is filled afterwards and records the final URL and traceparent header.
                    it.beforeSend(builder, api)
                }

                // 记录请求日志
                log.request = api
                log.url = builder.url.toString()
                log.traceparent = builder.headers["traceparent"]
                log.method = api.method
                log.params = api.params

                val response = HttpStatement(builder, client).execute()

                // 执行响应拦截器
                provider.interceptorList.forEach {
                    it.onResponse(response, api)
                }

                // For a non-2xx reply such as 404, the result is STATUS_CODE_ERROR with "Http
                // status code = 404", and the body is never read.
                if (response.status.value !in 200..299) {
                    log.statusCode = response.status.value
                    return provider.failure(ApiError(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}"))
                } else {
                    val jsonString = response.bodyAsText()
                    log.response = jsonString
                    jsonString
                }
            }
        }

        // 解析响应
        val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
        // A body that is not a JSON object throws on the line above and reaches the outer catch,
        // while a missing code or message returns UNEXPECTED_RESPONSE_ERROR.
        val codeField = jsonObject["code"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
            )
        val messageField = jsonObject["message"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found")
            )
        val dataElement: JsonElement? = jsonObject["data"]

        // int throws for a non-integer code such as "abc", which also ends in the outer catch.
        val code = codeField.int
        val message = messageField.content
        // If data is absent this yields the text "null", but the code 0 branch returns before
        // decoding it.
        val data = dataElement.toString()

        // 执行拦截器：解析响应
        provider.interceptorList.forEach {
            // Every parsed envelope reaches the interceptors, whatever its code.
            it.onResponseParsed(code, message, dataElement, api)
        }

        return if (code == 0) {
            try {
                dataElement
                    ?: return provider.failure(
                        ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found")
                    )
                val model = provider.json.decodeFromString(EmptyModel.serializer(), data)
                provider.success(model)
            } catch (e: Exception) {
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
            }
        } else {
            // A nonzero code is mapped by the provider, and the server's message is kept.
            val converted = provider.transformServerErrorCode(code)
            provider.failure(ApiError(converted, message))
        }

    } catch (e: CancellationException) {
        // This catch must come before the generic Exception handler, which would otherwise swallow
        // the exception; it is logged and rethrown so cancellation propagates.
        log.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        log.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
