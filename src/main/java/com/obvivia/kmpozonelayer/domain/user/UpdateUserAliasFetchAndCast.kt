/*
 * Turns a DataApi call into a FetchResult of EmptyModel. The body comes either from the API's mock
 * JSON or from an HTTP call shaped by applyAPIConfig and the interceptors, and is then read as an
 * envelope of "code", "message" and "data". Interceptors see the built request, then the raw
 * response, then the parsed envelope, and the passed RequestLog records what was sent, received or
 * thrown.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider.ApiErrorCode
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
 * Performs one request and maps every outcome, including thrown exceptions, to a FetchResult; only
 * cancellation is rethrown. A success carries an EmptyModel decoded from "data".
 */
suspend fun <API> DataProvider<API>.updateUserAliasFetchAndCast(
    api:DataApi,
    requestLog: RequestLog,

    ): FetchResult<EmptyModel> {
    try {
        val jsonText: String = when {
            // A mock skips the network check, the send and response hooks and the request fields
            // of the log, yet still goes through the envelope parsing below.
            api.mock -> api.mockJsonString
            else -> {
                if (isNetworkActive()) {
                    val currentClient = client
                    val httpRequestBuilder = HttpRequestBuilder()
                    applyAPIConfig(httpRequestBuilder, api)
                    interceptorList.forEach {
                        it.beforeSend(httpRequestBuilder, api)
                    }
                    // Logged after the interceptors and before execute, so the URL and traceparent
                    // include interceptor changes and stay recorded even when execute throws.
                    requestLog.request = api
                    requestLog.url = httpRequestBuilder.url.toString()
                    requestLog.traceparent = httpRequestBuilder.headers["traceparent"]
                    requestLog.method = api.method
                    requestLog.params = api.params

                    val httpResponse = HttpStatement(httpRequestBuilder, currentClient).execute()

                    interceptorList.forEach {
                        it.onResponse(httpResponse, api)
                    }
                    // For a status such as 404 the body is never read, so only statusCode, not
                    // response, is logged.
                    if (httpResponse.status.value !in 200..299) {
                        requestLog.statusCode = httpResponse.status.value
                        return failure(ApiError(
                            ApiErrorCode.STATUS_CODE_ERROR.value,
                            "Http status code = ${httpResponse.status.value}"
                        ))
                    }

                    httpResponse.bodyAsText().also {
                        requestLog.response = it
                    }
                } else {
                    return failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
                }
            }
        }

        // This uses the default Json, not the provider's json; malformed text or a top-level array
        // throws here and ends in the UNEXPECTED_EXCEPTION_ERROR catch below.
        val jsonObject = Json.parseToJsonElement(jsonText).jsonObject

        val codeJson = jsonObject["code"]
        // A missing key gives null and fails this check, as does an object or array value; a JSON
        // null passes, because it is a JsonPrimitive.
        if (codeJson !is JsonPrimitive) return failure(ApiError(
            ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
            "Invalid JSON: 'code' not found"
        ))

        val messageJson = jsonObject["message"]
        if (messageJson !is JsonPrimitive) return failure(ApiError(
            ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
            "Invalid JSON: 'message' not found"
        ))

        // Non-integer content such as "ok" or null throws here and is caught below as
        // UNEXPECTED_EXCEPTION_ERROR.
        val code = codeJson.int
        val message = messageJson.content

        val dataJson = jsonObject["data"]


        // Runs for both success and error codes, before 'data' is checked, so dataJson may be
        // null.
        interceptorList.forEach {
            it.onResponseParsed(code, message, dataJson, api)
        }

        if(code == 0) {
            // Only an absent key is rejected; "data": null passes as JsonNull and reaches the
            // decoder as the text "null".
            if(dataJson == null) return failure(ApiError(
                ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                "Invalid JSON: 'data' not found"
            ))

            val dataText = dataJson.toString()
            val result = try {
                // A decode error stays here as CAST_ERROR instead of reaching the outer catch.
                success(json.decodeFromString(EmptyModel.serializer(), dataText))
            } catch (e: Exception) {
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
            }
            return result
        }else {
            val serverCode = transformServerErrorCode(code)
            return failure(ApiError(
                serverCode,
                message
            ))
        }
    } catch (e: CancellationException) {
        // This clause must stay before the Exception one, since cancellation is itself an
        // Exception; it is logged and rethrown so the coroutine's cancellation is not turned into
        // a result.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
