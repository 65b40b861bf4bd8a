/*
 * Sends one request and decodes the reply into SquadOperateResponse, returning success or failure
 * through the provider's FetchResult. A mock flag on the api swaps the network call for
 * api.mockJsonString; a real call first needs an active network, then is configured by the
 * provider and every interceptor, logged into requestLog, executed, and filtered to 2xx statuses.
 * The text is then parsed as a "code"/"message"/"data" envelope. Interceptors are notified, and
 * code 0 decodes "data" while other codes become mapped server errors. Cancellation is logged and
 * rethrown, and other Exceptions become UNEXPECTED_EXCEPTION_ERROR failures.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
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
import io.ktor.http.HttpStatusCode

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

internal suspend fun quickJoinSquadFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<SquadOperateResponse> {
    try {
        // Mock replies skip every requestLog assignment, because those are made only in the
        // network branch.
        val jsonRetString = if (api.mock) {
            api.mockJsonString
        } else {
            // Returning here happens before any interceptor or log write, so a missing network
            // leaves requestLog empty.
            if (!isNetworkActive()) {
                return provider.failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, message = "No network"))
            }
            val client = provider.client
            val requestBuilder = HttpRequestBuilder()
            provider.applyAPIConfig(requestBuilder, api)
            // Because beforeSend runs after applyAPIConfig, interceptors can add to or override
            // the provider's settings, and the logged URL and traceparent reflect those changes.
            provider.interceptorList.forEach {
                it.beforeSend(requestBuilder, api)
            }

            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            // This is null if no traceparent header ended up on the builder.
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val response = HttpStatement(requestBuilder, client).execute()
            provider.interceptorList.forEach {
                it.onResponse(response, api)
            }
            // Only 200 through 299 pass; for example 404 is stored in requestLog.statusCode and
            // returned as STATUS_CODE_ERROR.
            if (response.status.value !in HttpStatusCode.OK.value until HttpStatusCode.MultipleChoices.value) {
                requestLog.statusCode = response.status.value
                return provider.failure(ApiError(DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, message = "Http status code = ${response.status.value}"))
            }
            response.bodyAsText().also {
                requestLog.response = it
            }
        }
        // Parse JSON into JsonObject
        val jsonObject = Json.parseToJsonElement(jsonRetString).jsonObject
        // Safely extract "code", "message", and "data"
        val codeElement = jsonObject["code"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'code' not found"))
        // Both fields must be JSON primitives; a JsonNull code passes the cast, but .int then
        // throws and the generic catch handles it.
        val messageElement = jsonObject["message"] as? JsonPrimitive
            ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'message' not found"))
        // An absent "data" is tolerated here and only rejected later on the success path.
        val dataElement = jsonObject["data"]

        // This runs before the code is checked, so interceptors observe failed envelopes too.
        provider.interceptorList.forEach {
            it.onResponseParsed(
                code = codeElement.int,
                message = messageElement.content,
                data = dataElement,
                api = api
            )
        }

        if (codeElement.int == 0) { // success
            // The nested return exits the function when "data" is missing; a literal null value is
            // JsonNull, not Kotlin null, and goes on to decoding.
            return (dataElement ?: return provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'data' not found"))).let { data ->
                val dataString = data.toString()
                // A payload that doesn't match SquadOperateResponse yields CAST_ERROR with the
                // decoder's message, handled locally rather than by the outer catch.
                val resp: SquadOperateResponse = try {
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
            // A nonzero server code is converted by the provider, and the failure carries the
            // server's own message text.
            return provider.transformServerErrorCode(code = codeElement.int).let {
                provider.failure(ApiError(it, message = messageElement.content))
            }
        }
    } catch (e: CancellationException) {
        // This handler precedes the Exception handler since CancellationException is a subclass,
        // and rethrowing preserves coroutine cancellation.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Invalid JSON, a non-object root or a failing execute() also ends up here, with the
        // throwable stored in requestLog.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, message = e.message)
        )
    }
}
