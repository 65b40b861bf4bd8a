/*
 * Loads a list of game records and decodes the data part of the reply into GameRecordsResponse,
 * returning it as a FetchResult. The JSON comes from the api's mock text or from a real request
 * built by provider.applyAPIConfig and passed through every interceptor's beforeSend, onResponse
 * and onResponseParsed hooks in that order. The caller's RequestLog is filled in along the way
 * with the request, URL, trace header, response body, status or throwable. The envelope's code
 * decides between a typed success, a mapped server error and several failure codes, and
 * cancellation is not swallowed.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.domain.user.api.GameRecordsResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement

import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * 专门用于拉取对局记录并将其解析为 [GameRecordsResponse] 的网络请求实现。
 */
@Suppress("NestedBlockDepth")
internal suspend fun <API> fetchGameRecords(
    api: DataApi,
    provider: DataProvider<API>,
    requestLog: RequestLog
): FetchResult<GameRecordsResponse> {
    try {
        // Mock data skips the network state check and leaves the request fields of RequestLog
        // unset.
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            if (!isNetworkActive()) {
                // When the network is down this returns NETWORK_ERROR before any interceptor runs
                // or anything is logged.
                return provider.failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }

            val httpClient = provider.client
            val httpRequestBuilder = HttpRequestBuilder().apply {
                provider.applyAPIConfig(this, api)
            }

            // Interceptors run in list order on the already configured builder, so a later
            // interceptor sees the edits made by an earlier one.
            provider.interceptorList.forEach { interceptor ->
                interceptor.beforeSend(httpRequestBuilder, api)
            }

            // url and traceparent are read only after every beforeSend hook, so they match what is
            // actually sent.
            requestLog.apply {
                request = api
                url = httpRequestBuilder.url.toString()
                traceparent = httpRequestBuilder.headers["traceparent"]
                method = api.method
                params = api.params
            }

            val httpResponse = HttpStatement(httpRequestBuilder, httpClient).execute()

            provider.interceptorList.forEach { interceptor ->
                interceptor.onResponse(httpResponse, api)
            }

            // Non-2xx statuses, for example 404, return STATUS_CODE_ERROR with the number in the
            // message; the body is never read on this path.
            if (httpResponse.status.value !in 200..299) {
                requestLog.statusCode = httpResponse.status.value
                return provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                        "Http status code = ${httpResponse.status.value}"
                    )
                )
            } else {
                val text = httpResponse.bodyAsText()
                // The body text is recorded even if decoding later fails.
                requestLog.response = text
                text
            }
        }

        // Parse response
        val jsonElement = Json.parseToJsonElement(jsonString).jsonObject
        // The envelope must carry primitive code and message values; a missing key or a nested
        // value for either ends with UNEXPECTED_RESPONSE_ERROR.
        val codeElement = (jsonElement["code"] as? JsonPrimitive)
            ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'code' not found"
                )
            )
        val messageElement = (jsonElement["message"] as? JsonPrimitive)
            ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'message' not found"
                )
            )
        // A missing data key gives null here, but "data": null gives JsonNull, which passes the
        // check below and fails later in decoding.
        val dataElement = jsonElement["data"]

        // If code is not an integer, int throws and the outer catch returns
        // UNEXPECTED_EXCEPTION_ERROR before any interceptor is called.
        provider.interceptorList.forEach { interceptor ->
            interceptor.onResponseParsed(codeElement.int, messageElement.content, dataElement, api)
        }

        // Only code 0 counts as success; data is required only in that case, and an error reply
        // may omit it.
        return if (codeElement.int == 0) {
            if (dataElement == null) {
                return provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            // The data element is serialized back to a string so that provider.json, not the
            // default Json parser, decodes it into the model.
            val jsonTranscoded = dataElement.toString()
            try {
                val parseJson = provider.json
                provider.success(parseJson.decodeFromString<GameRecordsResponse>(jsonTranscoded))
            } catch (e: Exception) {
                // Decoding errors are reported as CAST_ERROR and never reach the general catch
                // below.
                KotLog.e(
                    "Network",
                    "parseResponse >>> ${e.message}",
                    e
                )
                provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.CAST_ERROR.value,
                        e.message
                    )
                )
            }
        } else {
            // Server error
            val errorCode = provider.transformServerErrorCode(codeElement.int)
            // The server's code goes through transformServerErrorCode, while its message is passed
            // through unchanged.
            provider.failure(ApiError(errorCode, messageElement.content))
        }

    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation working; because CancellationException is an
        // Exception, this catch has to come first.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Every other thrown error becomes a failure result instead of escaping, with the cause
        // stored on the log.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                e.message
            )
        )
    }
}
