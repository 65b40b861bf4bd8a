/*
 * Runs one request-and-decode cycle for a call whose success payload decodes as EmptyModel, and
 * wraps the outcome in the provider's FetchResult. When api.mock is set it skips the network and
 * parses api.mockJsonString instead. Otherwise it checks connectivity, builds the request through
 * applyAPIConfig and then each interceptor's beforeSend, fills requestLog, executes the request
 * and rejects non-2xx statuses. The body is read as an envelope of "code", "message" and "data".
 * Code 0 leads to decoding "data", and any other code is mapped through transformServerErrorCode.
 */
package com.obvivia.kmpozonelayer.domain.squad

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
import io.ktor.http.HttpStatusCode

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

internal suspend fun leaveSquadAudienceFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<EmptyModel> {
    try {
        // In mock mode nothing is sent, so none of the requestLog request or response fields are
        // filled.
        val jsonRetString = if (api.mock) {
            api.mockJsonString
        } else {
            // This is checked before the builder exists, so on a "No network" failure no
            // interceptor runs and requestLog stays untouched.
            if (!isNetworkActive()) {
                return provider.failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, message = "No network"))
            }
            val client = provider.client
            val requestBuilder = HttpRequestBuilder()
            provider.applyAPIConfig(requestBuilder, api)
            // Interceptors run in list order after the provider's own config, so the log below
            // records the builder as they left it.
            provider.interceptorList.forEach {
                it.beforeSend(requestBuilder, api)
            }

            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            // This is null when neither the config nor any interceptor set a traceparent header.
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val response = HttpStatement(requestBuilder, client).execute()
            provider.interceptorList.forEach {
                it.onResponse(response, api)
            }
            // The accepted range is 200 until 300, so 204 passes and 304 fails; statusCode is
            // stored only on this failure path.
            if (response.status.value !in HttpStatusCode.OK.value until HttpStatusCode.MultipleChoices.value) {
                requestLog.statusCode = response.status.value
                return provider.failure(ApiError(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, message = "Http status code = ${response.status.value}"))
            }
            // The body text is both logged and returned as the value of the if-expression.
            response.bodyAsText().also {
                requestLog.response = it
            }
        }
        // Parse JSON into JsonObject
        val jsonObject = Json.parseToJsonElement(jsonRetString).jsonObject
        // Safely extract "code", "message", and "data"
        val codeElement = jsonObject["code"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'code' not found"))
        // A missing key or an object or array value fails the cast; a non-integer primitive passes
        // but makes .int throw, which the outer catch reports as UNEXPECTED_EXCEPTION_ERROR.
        val messageElement = jsonObject["message"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'message' not found"))
        // "data" is optional at this point and is only required when code is 0.
        val dataElement = jsonObject["data"]

        // Interceptors see the parsed envelope for success and error codes alike, before the
        // result is built.
        provider.interceptorList.forEach {
            it.onResponseParsed(
                code = codeElement.int,
                message = messageElement.content,
                data = dataElement,
                api = api
            )
        }

        if (codeElement.int == 0) { // success
            // The inner return leaves the whole function when "data" is absent; an explicit JSON
            // null is a JsonNull element, so it passes and "null" is decoded.
            return (dataElement ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'data' not found"))).let { data ->
                val dataString = data.toString()
                // Decode errors are turned into CAST_ERROR here and never reach the outer catch,
                // so requestLog.throwable stays unset.
                val resp: EmptyModel = try {
                    provider.json.decodeFromString(dataString)
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    return provider.failure(
                        ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, message = e.message)
                    )
                }
                provider.success(resp)
            }
        } else { // fail
            // The provider maps the server's nonzero code to an error code, and the server's
            // message is kept.
            return provider.transformServerErrorCode(code = codeElement.int).let {
                provider.failure(ApiError(it, message = messageElement.content))
            }
        }
    } catch (e: CancellationException) {
        // This catch must come before the generic one because CancellationException is an
        // Exception; rethrowing lets coroutine cancellation propagate.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Malformed JSON or a top-level non-object also lands here, since parseToJsonElement or
        // jsonObject throws.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, message = e.message)
        )
    }
}
