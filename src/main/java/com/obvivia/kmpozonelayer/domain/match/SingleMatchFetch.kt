/*
 * Fetches one match response through the DataProvider and returns it as a FetchResult of
 * CommonMatchResponse. The text comes either from the API's mock string or from a live HTTP call
 * built by applyAPIConfig and the interceptors, and is then read as an envelope with code, message
 * and data fields. Interceptors are called in the order beforeSend, onResponse, onResponseParsed,
 * and only the last one is reached on the mock path. The caller's RequestLog is filled in as the
 * call proceeds, so its fields show how far a request got.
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
 * Every exception except cancellation comes back as a failed FetchResult instead of being
 * thrown. Cancellation is rethrown.
 */
suspend fun <API : Any> DataProvider<API>.fetchSingleMatch(
    api: DataApi,
    requestLog: RequestLog
): FetchResult<CommonMatchResponse> {

    try {
        return when {
            // Mock text skips the network check, the request log fields and the beforeSend and
            // onResponse hooks, but it is still parsed and validated like a real body.
            api.mock -> {
                api.mockJsonString
            }

            else -> {
                if (!isNetworkActive()) return failure(
                    ApiError(
                        DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        "No network"
                    )
                )

                // Interceptors run after applyAPIConfig so they act on the configured request, and
                // the log is filled afterwards so url and traceparent reflect any changes the
                // interceptors made.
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

                interceptorList.forEach { it.onResponse(httpResponse, api) }

                // Only a 2xx body reaches JSON parsing; for example, a 404 records statusCode 404
                // and fails with "Http status code = 404".
                if (httpResponse.status.value in 200..299) {
                    httpResponse.bodyAsText().also {
                        requestLog.response = it
                    }
                } else {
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
            // A root that is not an object, such as a JSON array, throws here and comes back
            // through the outer catch as UNEXPECTED_EXCEPTION_ERROR.
            val rootObj = rootElement.jsonObject // 确保 root 是 JSON Object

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

            // An explicit "data": null gives JsonNull, not Kotlin null, so it passes the
            // missing-data check below and then fails decoding as CAST_ERROR.
            val dataElement: JsonElement? = rootObj["data"]
            // 执行拦截器的 onResponseParsed 回调
            interceptorList.forEach { it.onResponseParsed(code.int, msg.content, dataElement, api) }

            if (code.int == 0) { // success
                if (dataElement == null) {
                    return failure(
                        ApiError(
                            DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                            "Invalid JSON: 'data' not found"
                        )
                    )
                }

                // Only the data subtree is decoded, with the provider's json instance rather than
                // the default Json used to read the envelope.
                val dataJson: String = dataElement.toString()
                try {
                    val response = json.decodeFromString<CommonMatchResponse>(dataJson)

                    return success(response)
                } catch (e: Exception) {
                    // Json Parsing Error
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    return failure(
                        ApiError(
                            DataProvider.ApiErrorCode.CAST_ERROR.value,
                            e.message
                        )
                    )
                }

            } else {
                // Any nonzero code, for example 1001, goes through transformServerErrorCode, and
                // the server's message text is kept as the error message.
                val errorCode = transformServerErrorCode(code.int)
                    return failure(
                    ApiError(
                        errorCode,
                        msg.content
                    )
                )
            }
        }

    } catch (e: CancellationException) {
        // CancellationException extends Exception, so this catch must stay first. Cancellation is
        // rethrown, not returned as a failure.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // The exception is stored on the log before it becomes a failure, so the log keeps the
        // full throwable while the result carries only its message.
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
