/*
 * Sends the leave-game request and reports only whether the server accepted it, so a success
 * carries an EmptyModel. Its flow matches the join-game fetch: get response text from the mock or
 * from an HTTP call, check the JSON envelope, then map code 0 to success and any other code to a
 * failure. The caller's RequestLog is changed in place: request details go in before sending, the
 * status code only for non-2xx replies, the body for 2xx replies and the throwable on any
 * exception. Mocked calls leave every field but the throwable untouched.
 */
package com.obvivia.kmpozonelayer.domain.match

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
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Sends the leave-game request; success carries an EmptyModel. Handled errors come back as
 * failures instead of being thrown; cancellation is rethrown.
 */
internal suspend inline fun <reified API : DataApi> leaveGameFetch(
    api: DataApi, provider: DataProvider<API>, requestLog: RequestLog
): FetchResult<EmptyModel> {
    try {
        val responseText: String
        // Mocked APIs skip the network and use the canned response
        if (api.mock) {
            responseText = api.mockJsonString
        } else {
            // With no network the result is a NETWORK_ERROR failure, returned before the client,
            // interceptors or request log are used.
            val isNetworkActive = isNetworkActive()
            if (!isNetworkActive) {
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        message = "No network"
                    )
                )
            }

            val completeClient = provider.client

            val httpRequestBuilder = HttpRequestBuilder()
            // Provider configuration is applied first so the beforeSend interceptors work on a
            // fully configured request.
            provider.applyAPIConfig(httpRequestBuilder, api)
            provider.interceptorList.forEach { it.beforeSend(httpRequestBuilder, api) }

            requestLog.request = api
            // Recorded after the interceptors, so any URL change or traceparent header they add
            // appears in the log; traceparent stays null when nothing set that header.
            requestLog.url = httpRequestBuilder.url.toString()
            requestLog.traceparent = httpRequestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val httpRequest = HttpStatement(httpRequestBuilder, completeClient)
            // A network error thrown here skips the status check and ends in the generic catch
            // below.
            val response = httpRequest.execute()

            provider.interceptorList.forEach { it.onResponse(response, api) }

            val httpStatusCode = response.status.value
            if (httpStatusCode !in 200..299) {
                // The status code is logged only on this path, so a 2xx status is never stored.
                requestLog.statusCode = response.status.value
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                        message = "Http status code = ${response.status.value}"
                    )
                )
            }
            responseText = response.bodyAsText()
            requestLog.response = responseText
        }

        // An empty body, a non-JSON body or a JSON array throws here instead of returning a
        // specific failure.
        val responseJson = Json.parseToJsonElement(responseText).jsonObject
        val code = responseJson["code"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'code' not found"
                )
            )
        val message = responseJson["message"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'message' not found"
                )
            )

        val dataJsonElement = responseJson["data"]

        // code.int throws for a non-integer or null code, so a malformed code ends as
        // UNEXPECTED_EXCEPTION_ERROR before the interceptors run.
        provider.interceptorList.forEach { it.onResponseParsed(code.int, message.content, dataJsonElement, api) }

        return when (code.int) {
            0 -> {
                // Only a missing key fails here, while "data": null is a JsonNull that passes this
                // check and goes on to decoding. Even though EmptyModel carries nothing, a reply
                // with code 0 and no data key counts as a failure.
                if (dataJsonElement == null) {
                    return provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                            message = "Invalid JSON: 'data' not found"
                        )
                    )
                }
                val dataJsonString = dataJsonElement.toString()
                try {
                    // The payload is decoded with provider.json, which can be set up differently
                    // from the default Json used for the envelope.
                    provider.success(provider.json.decodeFromString<EmptyModel>(dataJsonString))
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.CAST_ERROR.value,
                            message = e.message
                        )
                    )
                }
            }

            else -> {
                // Any non-zero code, for example 1001, goes through transformServerErrorCode to
                // become the failure code and is paired with the server's message text.
                val errorCode: Int = provider.transformServerErrorCode(code.int)
                provider.failure(ApiError(errorCode, message.content))
            }
        }

    } catch (e: CancellationException) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        // The exception is rethrown after logging so the coroutine's cancellation continues; the
        // catch order keeps the generic handler below from swallowing it.
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        // Covers everything else thrown inside the try, from execute through parsing, and passes
        // on the exception's message, which can be null.
        return provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                message = e.message
            )
        )
    }
}
