/*
 * Performs the same request-and-envelope flow as fetchInviteJoinSquad, but decodes the `data`
 * field into a SquadVoiceTokenResponse. A mock API returns its stored JSON with no network use and
 * no requestLog entries. A live call applies config, runs interceptors around sending, logs the
 * request, and rejects non-2xx statuses. The envelope must be a JSON object with primitive `code`
 * and `message` fields. Code 0 with `data` present decodes the model; anything else yields a
 * failure.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadVoiceTokenResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider.ApiErrorCode
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Fetches [api] and parses the `data` field into [SquadVoiceTokenResponse].
 */
internal suspend fun DataProvider<*>.fetchVoiceToken(
    api: DataApi,
    requestLog: RequestLog,
): FetchResult<SquadVoiceTokenResponse> {
    return try {
        // Mock APIs skip the network and use the canned response.
        val responseString = if (api.mock) {
            api.mockJsonString
        } else {
            if (!isNetworkActive()) {
                // Returns before the request exists, so none of the requestLog fields below get
                // set.
                return failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            val request = HttpRequestBuilder()
            applyAPIConfig(request, api)
            // Runs after applyAPIConfig so interceptors see the configured request. The url and
            // headers logged next therefore include their changes.
            interceptorList.forEach { it.beforeSend(request, api) }
            requestLog.request = api
            requestLog.url = request.url.toString()
            requestLog.traceparent = request.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            val response = HttpStatement(request, client).execute()
            interceptorList.forEach { it.onResponse(response, api) }
            // Any status outside 200..299, e.g. 500, records the status and fails with
            // STATUS_CODE_ERROR. requestLog.response is left unset because the body is never read.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return failure(
                    ApiError(
                        ApiErrorCode.STATUS_CODE_ERROR.value,
                        "Http status code = ${response.status.value}",
                    )
                )
            }
            response.bodyAsText().also { requestLog.response = it }
        }

        // Invalid JSON or a non-object root throws, and the outer catch reports it as
        // UNEXPECTED_EXCEPTION_ERROR.
        val jsonElement = Json.parseToJsonElement(responseString).jsonObject
        val code = jsonElement["code"] as? JsonPrimitive ?: return failure(
            ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
        )
        val message = jsonElement["message"] as? JsonPrimitive ?: return failure(
            ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found")
        )
        val data = jsonElement["data"]

        // `code.int` throws for a non-numeric code before any interceptor runs. Otherwise
        // interceptors receive the envelope whether the code signals success or error.
        interceptorList.forEach { it.onResponseParsed(code.int, message.content, data, api) }

        // Only code 0 counts as success. For example, code 1001 skips decoding and goes to the
        // server-error branch.
        if (code.int == 0) {
            if (data != null) {
                try {
                    // A `data` value whose shape does not match SquadVoiceTokenResponse throws
                    // here and is reported as CAST_ERROR, not as an unexpected exception.
                    val model = json.decodeFromString(SquadVoiceTokenResponse.serializer(), data.toString())
                    success(model)
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
                }
            } else {
                failure(
                    ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found")
                )
            }
        } else {
            // The server's numeric code is translated through transformServerErrorCode, keeping
            // the server message as the error text.
            failure(ApiError(transformServerErrorCode(code.int), message.content))
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Recorded before rethrowing so the log still shows the interrupted call. Rethrowing,
        // rather than returning failure, keeps the caller's coroutine cancellation intact.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
