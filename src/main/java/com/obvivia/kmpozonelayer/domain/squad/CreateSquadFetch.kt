/*
 * Sends one squad-creation request, or reads a mock string, and reduces every path to a
 * FetchResult of SquadOperateResponse through the provider's success and failure helpers. Data
 * moves from the raw text through a shared parse of the code, message and data envelope to a
 * decision on code. The provider supplies the client, request config, interceptors, JSON settings
 * and server-code mapping. requestLog is filled in along the way, and interceptors run in list
 * order at three points.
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
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Every outcome, including any thrown Exception, comes back as a FetchResult; only cancellation is
 * rethrown to the caller.
 */
internal suspend fun createSquadFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<SquadOperateResponse> {
    try {
        // Mock mode skips the network check, request building, request logging and the beforeSend
        // and onResponse hooks, but still goes through envelope parsing and onResponseParsed.
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            // Being offline is caught before any request exists, so the log gets no request
            // fields.
            if (!isNetworkActive()) {
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        message = "No network"
                    )
                )
            }
            val client = provider.client
            val builder = HttpRequestBuilder().apply {
                // Config is applied first so interceptors see, and may change, the configured URL
                // and headers.
                provider.applyAPIConfig(this, api)
                for (interceptor in provider.interceptorList) {
                    interceptor.beforeSend(this, api)
                }

                // These are read after every interceptor has run, so a traceparent header added by
                // an interceptor is the one logged.
                requestLog.request = api
                requestLog.url = url.toString()
                requestLog.traceparent = headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
            }
            val response = HttpStatement(builder, client).execute()
            // Interceptors get the response before the status check, so they also see non-2xx
            // replies.
            for (interceptor in provider.interceptorList) {
                interceptor.onResponse(response, api)
            }
            // A 404, for example, logs statusCode 404 and returns STATUS_CODE_ERROR with "Http
            // status code = 404" without reading the body.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                        message = "Http status code = ${response.status.value}"
                    )
                )
            }

            val responseBody = response.bodyAsText()
            // The body is logged before parsing, so a malformed reply is still kept.
            requestLog.response = responseBody
            responseBody
        }

        // Malformed text, or a top-level value that isn't an object, throws here and ends in the
        // outer catch as UNEXPECTED_EXCEPTION_ERROR.
        val jsonElement = Json.parseToJsonElement(jsonString).jsonObject
        // This is null when the key is absent or holds an object or array. A non-integer primitive
        // passes here but makes code.int throw later, which also reaches the outer catch.
        val code = jsonElement["code"] as? JsonPrimitive
        if (code == null) {
            return provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'code' not found"
                )
            )
        }
        val message = jsonElement["message"] as? JsonPrimitive
        if (message == null) {
            return provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'message' not found"
                )
            )
        }
        val dataJson = jsonElement["data"]

        for (interceptor in provider.interceptorList) {
            interceptor.onResponseParsed(code.int, message.content, dataJson, api)
        }

        return when (code.int) {
            0 -> {
                // Only an absent key counts as missing here; an explicit JSON null goes on to
                // decoding.
                if (dataJson == null) {
                    provider.failure(
                        error = ApiError(
                            code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                            message = "Invalid JSON: 'data' not found"
                        )
                    )
                } else {
                    // The payload is decoded with the provider's Json, not the default Json used
                    // for the envelope, so the provider's settings apply.
                    val dataString = dataJson.toString()
                    // Decoding errors are reported as cast errors, not as unexpected exceptions
                    try {
                        val json = provider.json
                        provider.success(json.decodeFromString(SquadOperateResponse.serializer(), dataString))
                    } catch (e: Exception) {
                        KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                        provider.failure(
                            error = ApiError(
                                code = DataProvider.ApiErrorCode.CAST_ERROR.value,
                                message = e.message
                            )
                        )
                    }
                }
            }
            else -> {
                // A nonzero code such as 1001 is mapped by the provider and paired with the
                // server's message text.
                val errorCode = provider.transformServerErrorCode(code.int)
                provider.failure(
                    error = ApiError(
                        code = errorCode,
                        message = message.content
                    )
                )
            }
        }
    } catch (cancellationException: CancellationException) {
        // Cancellation is logged and then rethrown so the coroutine stops.
        requestLog.throwable = cancellationException
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw cancellationException
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.failure(
            error = ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                message = e.message
            )
        )
    }
}
