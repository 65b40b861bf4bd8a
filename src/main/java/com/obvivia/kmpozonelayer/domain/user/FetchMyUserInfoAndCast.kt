/*
 * Fetches a list of user information through a DataProvider and turns the reply into a FetchResult
 * of UserInfoListResponse. When the api is marked mock, its stored JSON text is used in place of
 * an HTTP call. Otherwise the request is built, passed through the interceptors, executed and
 * checked for a 2xx status. Both paths then read a code, message and data envelope, report it to
 * onResponseParsed interceptors, and decode data with the provider's json instance. Errors become
 * ApiError values carrying an ApiErrorCode, cancellation is rethrown, and requestLog is filled in
 * step by step.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider.ApiErrorCode
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import java.util.concurrent.CancellationException

/** 获取用户详情 */
suspend inline fun DataProvider<*>.fetchMyUserInfoAndCast(
    api: DataApi,
    requestLog: RequestLog
): FetchResult<UserInfo> {
    return try {
        val jsonText: String
        // The mock path skips the network check, beforeSend, onResponse and every requestLog
        // field, so only onResponseParsed interceptors run for mock data.
        if (api.mock) {
            jsonText = api.mockJsonString
        } else {
            //检查网络
            if (!isNetworkActive()) {
                return failure(
                    ApiError(
                        ApiErrorCode.NETWORK_ERROR.value,
                        "No network"
                    )
                )
            }
            //构造请求
            val ktorClient = this.client
            val builder = HttpRequestBuilder()

            // 应用用户自定义配置
            applyAPIConfig(builder, api)
            // Interceptors run after applyAPIConfig, so they see the configured builder and may
            // change it. The log fields below are read after them and so record their edits,
            // including any traceparent header.
            interceptorList.forEach { it.beforeSend(builder, api) }

            requestLog.request = api
            requestLog.url = builder.url.toString()
            requestLog.traceparent = builder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            //获取响应
            val response = HttpStatement(builder, ktorClient).execute()

            // onResponse runs before the status check, so interceptors also see non-2xx responses.
            interceptorList.forEach { it.onResponse(response, api) }

            // The range is inclusive: 204 passes, while 304 or 500 return STATUS_CODE_ERROR with
            // text such as "Http status code = 304". In that case the body is never read or
            // logged.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return failure(
                    ApiError(
                        ApiErrorCode.STATUS_CODE_ERROR.value,
                        "Http status code = ${response.status.value}"
                    )
                )
            }
            jsonText = response.bodyAsText()
            requestLog.response = jsonText
        }
        //解析响应
        val rootObj = Json.parseToJsonElement(jsonText).jsonObject
        // The parse above throws on malformed text or a non-object root, and that reaches the
        // outer Exception catch as UNEXPECTED_EXCEPTION_ERROR. A code that is absent or not a
        // primitive, such as an object, returns here instead. JSON null counts as a JsonPrimitive,
        // so it passes this cast and .int throws later.
        val codeEl = rootObj["code"] as? JsonPrimitive
            ?: return failure(
                ApiError(
                    ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'code' not found"
                )
            )
        val messageEl = rootObj["message"] as? JsonPrimitive
            ?: return failure(
                ApiError(
                    ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'message' not found"
                )
            )
        // dataEl is Kotlin null only when the key is missing; "data": null gives JsonNull, which
        // goes on to the decode branch.
        val dataEl = rootObj["data"]

        // 通知 onResponseParsed 拦截器
        interceptorList.forEach { interceptor ->
            interceptor.onResponseParsed(codeEl.int, messageEl.content, dataEl, api)
        }
        when {
            // A nonzero code such as 401 is mapped by transformServerErrorCode and paired with the
            // server message. This check comes before the data check, so error replies need no
            // data field.
            codeEl.int != 0 -> {
                failure(
                    ApiError(
                        transformServerErrorCode(codeEl.int),
                        messageEl.content
                    )
                )
            }
            dataEl == null -> {
                failure(
                    ApiError(
                        ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            else -> {
                // Decoding has its own catch, so a payload that does not fit UserInfo reports
                // CAST_ERROR rather than the generic exception code.
                try {
                    success(
                        json.decodeFromString(
                            UserInfo.serializer(), dataEl.toString()
                        )
                    )
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    failure(
                        ApiError(
                            ApiErrorCode.CAST_ERROR.value,
                            e.message
                        )
                    )
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown, not returned as a failure. Unlike the Exception branch, it is
        // logged without the throwable.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        // CancellationException is a subclass of Exception, so this catch must stay above the next
        // one, or cancellation would be turned into a failure result.
        throw e
    } catch (e: Exception) {
        // Any other exception from the request, the parsing or an interceptor ends here, with
        // e.message, which may be null, as the error text.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        failure(
            ApiError(
                ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                e.message
            )
        )
    }
}
