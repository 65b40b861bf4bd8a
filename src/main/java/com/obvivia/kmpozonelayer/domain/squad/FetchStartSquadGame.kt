/*
 * Runs one start-squad-game request and turns its reply into a FetchResult holding an EmptyModel.
 * Unless the api is in mock mode, it builds a Ktor request from the api config and lets every
 * interceptor adjust it. It then records the final request in requestLog, sends it, and rejects
 * any status outside 200..299 before reading the body. Mock and live replies share one JSON path:
 * the root object must have primitive code and message fields, and interceptors see the parsed
 * values. Code 0 with a data field decodes data, while any other code is mapped through
 * transformServerErrorCode; cancellation is rethrown and every other exception becomes a failure.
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
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

internal suspend fun <API : DataApi> DataProvider<API>.fetchStartSquadGame(
    api: API,
    requestLog: RequestLog
): FetchResult<EmptyModel> {
    try {
        val responseText: String
        // In mock mode api.mockJsonString is parsed directly, so the network check, the beforeSend
        // and onResponse hooks and every requestLog request field are skipped; onResponseParsed
        // still runs.
        if (api.mock) {
            responseText = api.mockJsonString
        } else {
            // 检查网络状态
            if (!isNetworkActive()) {
                return failure(
                    ApiError(
                        ApiErrorCode.NETWORK_ERROR.value,
                        "No network"
                    )
                )
            }

            // 获取 Ktor Client
            val client = this.client

            // 1. 手动构造 HttpRequestBuilder (API 配置)
            val requestBuilder = HttpRequestBuilder().apply {
                applyAPIConfig(this, api)
            }

            // Interceptors run in list order after applyAPIConfig, so they can override what it
            // set; the log fields below read the builder only afterwards, so a traceparent header
            // added here is captured.
            for (interceptor in interceptorList) {
                interceptor.beforeSend(requestBuilder, api)
            }

            // 2. 记录请求末态 (URL, Method, Params)
            requestLog.request = api

            requestLog.url = requestBuilder.url.toString()

            // 读取 Ktor Headers 中的 traceparent
            requestLog.traceparent = requestBuilder.headers["traceparent"]

            // 直接从 API 获取 Method 和 Params
            requestLog.method = api.method
            requestLog.params = api.params

            val statement = HttpStatement(requestBuilder, client)

            // 4. 发送请求
            val response = statement.execute()

            for (interceptor in interceptorList) {
                interceptor.onResponse(response, api)
            }

            // 5. 处理状态码
            val isSuccessful = response.status.value !in 200..299

            // The flag is true for any status outside 200..299, e.g. 404 or 302, and such a
            // response returns STATUS_CODE_ERROR without reading its body; statusCode is written
            // to the log only on this path.
            if (isSuccessful) {
                requestLog.statusCode = response.status.value
                return failure(
                    ApiError(
                        ApiErrorCode.STATUS_CODE_ERROR.value,
                        "Http status code = " + response.status.value
                    )
                )
            }

            // 6. 读取响应体
            responseText = response.bodyAsText()
            requestLog.response = responseText
        }

        // Malformed text makes parseToJsonElement throw, and a root that is not an object, e.g. an
        // array, makes jsonObject throw; both end in the Exception catch as
        // UNEXPECTED_EXCEPTION_ERROR.
        val rootElement = Json.parseToJsonElement(responseText).jsonObject

        // An absent code, or one that is an object or array, fails the cast and returns here; a
        // primitive such as "abc" passes but makes .int throw later.
        val codeElement =
            rootElement["code"] as? JsonPrimitive
                ?: return failure(
                    ApiError(
                        ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'code' not found"
                    )
                )

        // 解析 message
        val messageElement =
            rootElement["message"] as? JsonPrimitive
                ?: return failure(
                    ApiError(
                        ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'message' not found"
                    )
                )

        // 提取 data 字段元素
        val dataElement: JsonElement? = rootElement["data"]

        // 7. 解析代码和消息
        val code = codeElement.int
        val message = messageElement.content

        // 通知拦截器解析结果
        for (interceptor in interceptorList) {
            // Interceptors get the parsed code, message and raw data element before the outcome is
            // chosen.
            interceptor.onResponseParsed(code, message, dataElement, api)
        }

        // Only code 0 counts as success, and it still needs a data key; that key may hold JSON
        // null, since only an absent key is rejected here.
        if (code == 0) {
            if (dataElement == null) {
                return failure(
                    ApiError(
                        ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            // Data is turned back into text and decoded with the provider's json instance rather
            // than the default Json used for the root, so that instance's settings govern how data
            // is read.
            val jsonString = dataElement.toString()

            return try {
                success(json.decodeFromString(EmptyModel.serializer(), jsonString))
            } catch (e: Exception) {
                // A decode failure is caught here and reported as CAST_ERROR, so it never reaches
                // the outer UNEXPECTED_EXCEPTION_ERROR catch.
                KotLog.e("Network", "parseResponse >>> " + e.message, e)
                failure(
                    ApiError(
                        ApiErrorCode.CAST_ERROR.value,
                        e.message
                    )
                )
            }
        } else {
            // try to transform server error code
            val apiErrorCode = transformServerErrorCode(code)
            // Any nonzero code, positive or negative, is mapped by transformServerErrorCode and
            // paired with the server's own message text.
            return failure(
                ApiError(
                    apiErrorCode,
                    message
                )
            )
        }
    } catch (e: CancellationException) {
        // 协程取消异常
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        // This catch must stay ahead of the Exception catch, since CancellationException is a
        // subclass. Cancellation is rethrown to the caller.
        throw e
    } catch (e: Exception) {
        // Any other failure, such as an error thrown by execute or bodyAsText or bad JSON, is
        // stored on the log and returned with the exception message, which may be null.
        requestLog.throwable = e
        // 其他未预期的异常
        KotLog.e("Network", "fetchAndCast >>> " + e.message, e)
        return failure(
            ApiError(
                ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                e.message
            )
        )
    }
}
