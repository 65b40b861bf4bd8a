/*
 * Validates a display ID with one request and turns every outcome into a FetchResult from the
 * provider. The request is either a mock string or a live HTTP call. Provider interceptors run
 * before sending, after the raw response and after the JSON envelope is parsed. The request log is
 * filled as the call goes on, so how far it got shows in the log. The body must be a JSON object
 * with a 'code' and a 'message'; code 0 decodes 'data' into ValidateDisplayIdResponse, and any
 * other code becomes a failure.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.domain.user.api.ValidateDisplayIdResponse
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
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Log tag shared by both catch blocks and by the decode-error log in this file.
 */
private const val TAG = "Network"

/**
 * 校验指定displayId
 */
internal suspend fun fetchValidateDisplayId(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<ValidateDisplayIdResponse> {
    // Every outcome, including early exits and exceptions, is returned as provider.failure or
    // provider.success, so this function never throws to its caller except on cancellation.
    return try {
        // Both branches give raw JSON text, so the envelope parsing below is the same for mock and
        // live responses.
        val responseText = if (api.mock) {
            // mock responses are not recorded in the request log
            api.mockJsonString
        } else {
            // The network check comes first, so an offline call returns NETWORK_ERROR before any
            // request is built or any log field is set.
            if (!isNetworkActive()) {
                return provider.failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }

            val client = provider.client
            val request = HttpRequestBuilder().apply { provider.applyAPIConfig(this, api) }

            // Interceptors run in list order and may change the request, which is why the log
            // fields below are read only after they finish.
            provider.interceptorList.forEach { interceptor ->
                interceptor.beforeSend(request, api)
            }

            // These fields are set before execute, so if execute throws, the catch blocks record
            // the throwable next to the request that failed.
            requestLog.request = api
            requestLog.url = request.url.toString()
            requestLog.traceparent = request.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            val response = HttpStatement(request, client).execute()

            provider.interceptorList.forEach { interceptor ->
                interceptor.onResponse(response, api)
            }

            val statusCode = response.status.value
            // A non-2xx status records only the status code and never reads the body; for example
            // 404 gives STATUS_CODE_ERROR with "Http status code = 404".
            if (statusCode !in 200..299) {
                requestLog.statusCode = statusCode
                return provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                        "Http status code = $statusCode"
                    )
                )
            }

            val body = response.bodyAsText()
            requestLog.response = body
            body
        }

        // A root that is not a JSON object, or malformed text, throws here and ends in the general
        // catch as UNEXPECTED_EXCEPTION_ERROR.
        val jsonElement = Json.parseToJsonElement(responseText).jsonObject
        // A missing or non-primitive 'code' fails here; a primitive that is not an integer throws
        // later at code.int and reaches the general catch.
        val code = jsonElement["code"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'code' not found"
                )
            )

        val messageElement = jsonElement["message"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'message' not found"
                )
            )

        val dataElement = jsonElement["data"]
        // Interceptors see every parsed envelope, including ones with a nonzero code, before
        // success or failure is chosen.
        provider.interceptorList.forEach { interceptor ->
            interceptor.onResponseParsed(code.int, messageElement.content, dataElement, api)
        }

        if (code.int == 0) {
            // Only a missing 'data' key lands here; an explicit JSON null becomes the text "null"
            // and fails in decoding instead.
            if (dataElement == null) {
                return provider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            // The element is turned back into text so it can be decoded with the provider's own
            // Json settings.
            val dataText = dataElement.toString()
            try {
                val json = provider.json
                provider.success(json.decodeFromString<ValidateDisplayIdResponse>(dataText))
            } catch (e: Exception) {
                KotLog.e(TAG, "parseResponse >>> ${e.message}", e)
                provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
            }
        } else {
            // The server's nonzero code is mapped through the provider, while the server's message
            // is passed on unchanged.
            val errorCode = provider.transformServerErrorCode(code.int)
            provider.failure(ApiError(errorCode, messageElement.content))
        }
    } catch (e: CancellationException) {
        requestLog.throwable = e
        KotLog.e(TAG, "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e(TAG, "fetchAndCast >>> ${e.message}", e)
        provider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message
            )
        )
    }
}
