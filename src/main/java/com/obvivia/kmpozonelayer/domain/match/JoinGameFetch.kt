/*
 * Runs the join-game call as a fixed pipeline. It first gets response text, either the canned text
 * of a mocked API or the body of an HTTP call built from provider configuration and interceptors.
 * It then reads a JSON envelope with code, message and data, and decodes data into
 * JoinGameResponse when code is 0. The provider supplies the client, request setup, interceptors,
 * JSON settings and the success and failure wrappers, while the caller's RequestLog is filled in
 * as the call proceeds. Interceptors are called at three stages (beforeSend, onResponse,
 * onResponseParsed), and mocked APIs reach only the last.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.match.api.JoinGameResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Runs one join-game request and turns every outcome into a FetchResult; exceptions are caught and
 * returned as failures, not thrown. Only cancellation is rethrown.
 */
internal suspend inline fun <reified API : DataApi> joinGameFetch(
    api: DataApi, provider: DataProvider<API>, requestLog: RequestLog
): FetchResult<JoinGameResponse> {
    try {
        val responseText: String
        // Mocked APIs skip the network and use the canned response
        if (api.mock) {
            responseText = api.mockJsonString
        } else {
            // Checked before any client work, so an offline device gets NETWORK_ERROR without
            // building a request or writing to requestLog.
            val isNetworkActive = isNetworkActive()
            if (!isNetworkActive) {
                return provider.failure(ApiError(code = DataProvider.ApiErrorCode.NETWORK_ERROR.value, message = "No network"))
            }

            val completeClient = provider.client

            val httpRequestBuilder = HttpRequestBuilder()
            provider.applyAPIConfig(httpRequestBuilder, api)
            // Interceptors run after applyAPIConfig, so they see the configured request and can
            // change it; the log below reads the URL and traceparent header afterwards and so
            // records their changes.
            provider.interceptorList.forEach { it.beforeSend(httpRequestBuilder, api) }

            requestLog.request = api
            requestLog.url = httpRequestBuilder.url.toString()
            requestLog.traceparent = httpRequestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val httpRequest = HttpStatement(httpRequestBuilder, completeClient)
            val response = httpRequest.execute()

            // Runs before the status check, so interceptors also see non-2xx responses.
            provider.interceptorList.forEach { it.onResponse(response, api) }

            val httpStatusCode = response.status.value
            // The range is inclusive, so 204 passes, but its empty body then makes
            // parseToJsonElement throw and the call ends in UNEXPECTED_EXCEPTION_ERROR.
            if (httpStatusCode !in 200..299) {
                requestLog.statusCode = response.status.value
                return provider.failure(ApiError(code = DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, message = "Http status code = ${response.status.value}"))
            }
            responseText = response.bodyAsText()
            requestLog.response = responseText
        }

        // The envelope is read with the default Json; a body that is not a JSON object throws and
        // is handled by the outer catch.
        val responseJson = Json.parseToJsonElement(responseText).jsonObject
        // A JSON null passes this cast because JsonNull is a JsonPrimitive; code.int then throws,
        // and the outer catch reports UNEXPECTED_EXCEPTION_ERROR, as it does for a non-integer
        // code such as "ok".
        val code = responseJson["code"] as? JsonPrimitive ?: return provider.failure(ApiError(code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'code' not found"))
        val message = responseJson["message"] as? JsonPrimitive ?: return provider.failure(ApiError(code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'message' not found"))

        val dataJsonElement = responseJson["data"]

        // Reached on both the mock and network paths and before the code is judged, so
        // interceptors see error envelopes too.
        provider.interceptorList.forEach { it.onResponseParsed(code.int, message.content, dataJsonElement, api) }

        return when (code.int) {
            0 -> {
                if (dataJsonElement == null) {
                    return provider.failure(ApiError(code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'data' not found"))
                }
                val dataJsonString = dataJsonElement.toString()
                // Decoding errors are caught here so they surface as CAST_ERROR rather than
                // UNEXPECTED_EXCEPTION_ERROR.
                try {
                    provider.success(provider.json.decodeFromString<JoinGameResponse>(dataJsonString))
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(ApiError(code = DataProvider.ApiErrorCode.CAST_ERROR.value, message = e.message))
                }
            }

            else -> {
                val errorCode: Int = provider.transformServerErrorCode(code.int)
                provider.failure(ApiError(errorCode, message.content))
            }
        }

    } catch (e: CancellationException) {
        // This catch must stay ahead of the Exception catch, because CancellationException is
        // itself an Exception and swallowing it would stop coroutine cancellation from
        // propagating.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.failure(ApiError(code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, message = e.message))
    }
}
