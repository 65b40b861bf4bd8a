/*
 * Fetches a single play-game response through the DataProvider and wraps it in a FetchResult of
 * CommonMatchResponse. A mock flag on the DataApi returns its stored JSON string; otherwise the
 * network is checked, a request is built and sent, and only a 2xx body goes on. Both sources then
 * go through the same envelope checks: code and message must be JSON primitives, code 0 needs a
 * data field that decodes, and any other code becomes a mapped server error. RequestLog is written
 * along the way with the request, the response body, a bad status or the thrown exception.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.match.api.CommonMatchResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import java.util.concurrent.CancellationException

/**
 * All exceptions except cancellation are turned into a failed FetchResult, so callers only
 * inspect the result. Cancellation is rethrown.
 */
suspend fun <API : Any> DataProvider<API>.fetchSinglePlayGame(
    api: DataApi,
    requestLog: RequestLog
): FetchResult<CommonMatchResponse> {

    try {
        return when {
            api.mock -> {
                api.mockJsonString
            }

            else -> {
                // With no network the call fails at once, so nothing is logged and no interceptor
                // runs.
                if (!isNetworkActive()) return failure(
                    ApiError(
                        DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        "No network"
                    )
                )

                val httpBuilder = HttpRequestBuilder().also { builder ->
                    applyAPIConfig(builder, api)
                    interceptorList.forEach { it.beforeSend(builder, api) }

                    // 记录日志
                    requestLog.request = api
                    requestLog.url = builder.url.toString()
                    requestLog.traceparent = builder.headers["traceparent"]
                    requestLog.method = api.method
                    requestLog.params = api.params
                }
                val statement = HttpStatement(httpBuilder, client)
                val httpResponse: HttpResponse = statement.execute()

                // Called before the status check, so hooks see 404 or 500 responses as well as
                // successes.
                interceptorList.forEach { it.onResponse(httpResponse, api) }

                if (httpResponse.status.value in 200..299) {
                    httpResponse.bodyAsText().also {
                        // The raw body is logged before parsing, so a body that later fails
                        // validation is still recorded.
                        requestLog.response = it
                    }
                } else {
                    // statusCode is only set on this branch; a 2xx call leaves it untouched.
                    requestLog.statusCode = httpResponse.status.value
                    return failure(
                        ApiError(
                            DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                            "Http status code = ${httpResponse.status.value}"
                        )
                    )
                }
            }
        }.let { text ->
            val rootElement = Json.parseToJsonElement(text)
            val rootObj = rootElement.jsonObject // 确保 root 是 JSON Object

            // An object or array under code is treated as missing; a string such as "abc" passes
            // here but throws NumberFormatException at code.int, which the outer catch returns as
            // UNEXPECTED_EXCEPTION_ERROR.
            val code = rootObj["code"]?.let { it as? JsonPrimitive }
                ?: return failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'code' not found"
                    )
                )

            val msg = rootObj["message"]?.let { it as? JsonPrimitive }
                ?: return failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'message' not found"
                    )
                )

            // Hooks get the parsed envelope for every code, including error codes and a missing
            // data field, before this function decides the result.
            val dataElement: JsonElement? = rootObj["data"]
            // 执行拦截器的 onResponseParsed 回调
            interceptorList.forEach { it.onResponseParsed(code.int, msg.content, dataElement, api) }

            if (code.int == 0) { // success
                if (dataElement == null) {
                    // Only a data key absent from the object lands here; an explicit null passes
                    // this check and fails later as CAST_ERROR.
                    return failure(
                        ApiError(
                            DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                            "Invalid JSON: 'data' not found"
                        )
                    )
                }

                val dataJson: String = dataElement.toString()
                try {
                    val response = json.decodeFromString<CommonMatchResponse>(dataJson)

                    return success(response)
                } catch (e: Exception) {
                    // Json Parsing Error
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    // This nested catch keeps decoding failures apart from other exceptions and
                    // reports them as CAST_ERROR with the parser's message.
                    return failure(
                        ApiError(
                            DataProvider.ApiErrorCode.CAST_ERROR.value,
                            e.message
                        )
                    )
                }

            } else {
                val errorCode = transformServerErrorCode(code.int)
                    // The server's numeric code, for example 1001, is mapped by
                    // transformServerErrorCode, while the message content becomes the text; a JSON
                    // null message gives the text "null".
                    return failure(
                    ApiError(
                        errorCode,
                        msg.content
                    )
                )
            }
        }

    } catch (e: CancellationException) {
        // Must precede the Exception catch, which would otherwise absorb it. Cancellation is
        // rethrown so it propagates to the caller.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                e.message
            )
        )
    }
}
