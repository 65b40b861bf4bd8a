/*
 * Sends the update-squad-info request and reports the outcome as a FetchResult of EmptyModel. A
 * live call checks connectivity and builds the request from applyAPIConfig plus each interceptor's
 * beforeSend. It copies the final URL, traceparent header, method and params into requestLog,
 * executes the request and passes the raw response to every interceptor before the status is
 * checked. A 2xx body, or the mock string, is parsed as a JSON object whose code decides the
 * result: 0 decodes data, and anything else becomes a mapped server error. Cancellation
 * propagates, while all other exceptions become failures.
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

internal suspend fun <API : DataApi> DataProvider<API>.fetchUpdateSquadInfo(
    api: API,
    requestLog: RequestLog
): FetchResult<EmptyModel> {
    try {
        val responseText: String
        // The mock string skips connectivity, both pre-parse interceptor hooks and all request
        // logging, but goes through the same JSON checks as a live body.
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

            // 1. 构造请求
            val requestBuilder = HttpRequestBuilder().apply {
                applyAPIConfig(this, api)
            }

            // Each interceptor's beforeSend runs after the api config has been applied, and the
            // log lines below read the builder afterwards, so they record the request as it will
            // actually be sent.
            for (interceptor in interceptorList) {
                interceptor.beforeSend(requestBuilder, api)
            }

            // 2. 记录请求
            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            // 3. Ktor 请求链
            val statement = HttpStatement(requestBuilder, client)

            // 4. 发送请求
            val response = statement.execute()

            for (interceptor in interceptorList) {
                interceptor.onResponse(response, api)
            }

            // 5. 检查状态码
            val isSuccessful = response.status.value !in 200..299
            // True for any non-2xx status, e.g. 500; the body is left unread, statusCode is logged
            // only here, and STATUS_CODE_ERROR carries the numeric status in its text.
            if (isSuccessful) {
                requestLog.statusCode = response.status.value
                return failure(
                    ApiError(
                        ApiErrorCode.STATUS_CODE_ERROR.value,
                        "Http status code = " + response.status.value
                    )
                )
            }

            responseText = response.bodyAsText()
            // The body is logged only after the status passed, so failed statuses leave
            // requestLog.response unset.
            requestLog.response = responseText
        }

        // The default Json parses the envelope; a non-object root throws here and is turned into
        // UNEXPECTED_EXCEPTION_ERROR by the outer catch.
        val rootElement = Json.parseToJsonElement(responseText).jsonObject

        // 解析 code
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
        // For a JSON null message, content yields the text null rather than stopping the call;
        // only a missing or non-primitive message returns above.
        val message = messageElement.content

        // 通知拦截器解析结果
        for (interceptor in interceptorList) {
            // Runs on mock and live replies alike, before any success or failure is decided.
            interceptor.onResponseParsed(code, message, dataElement, api)
        }

        // 6. 根据业务代码返回结果
        return if (code == 0) {
            // A present data key holding JSON null passes this check; only a missing key is
            // rejected.
            if (dataElement == null) {
                failure(
                    ApiError(
                        ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            } else {
                val jsonString = dataElement.toString()
                try {
                    // Decoding uses the provider's own json configuration on the re-serialized
                    // data text; its failures stay inside this inner catch and become CAST_ERROR.
                    success(json.decodeFromString(EmptyModel.serializer(), jsonString))
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> " + e.message, e)
                    failure(
                        ApiError(
                            ApiErrorCode.CAST_ERROR.value,
                            e.message
                        )
                    )
                }
            }
        } else {
            // try to transform server error code
            val apiErrorCode = transformServerErrorCode(code)
            // A nonzero code keeps the server message, while transformServerErrorCode chooses the
            // error code, e.g. for a server code of 1001.
            failure(
                ApiError(
                    apiErrorCode,
                    message
                )
            )
        }
    } catch (e: CancellationException) {
        // The throwable is logged before rethrowing, so cancelled calls still leave a record in
        // requestLog.
        requestLog.throwable = e
        // 协程取消异常
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        // This catch has to come before the Exception catch, because CancellationException is a
        // subclass. Cancellation is rethrown to the caller.
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        // 其他未预期的异常
        KotLog.e("Network", "fetchAndCast >>> " + e.message, e)
        // Network exceptions from execute, bodyAsText failures and parse errors all end here as
        // UNEXPECTED_EXCEPTION_ERROR with a possibly null message.
        return failure(
            ApiError(
                ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                e.message
            )
        )
    }
}
