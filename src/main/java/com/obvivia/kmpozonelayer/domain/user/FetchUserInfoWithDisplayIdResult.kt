/*
 * Performs one user-info request and reduces its outcome to a FetchResult<UserInfo>. The response
 * text comes either from the mock JSON or from a live call: after a connectivity check, the
 * request is built through provider.applyAPIConfig and each interceptor's beforeSend, recorded in
 * requestLog, executed, and rejected if the status is not 2xx. The body is then read as an
 * envelope with code, message and data fields, every interceptor is told about it through
 * onResponseParsed, and data is decoded with provider.json only when code is 0. requestLog is
 * filled in step by step, so the fields that end up set show how far the call got.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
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
 * Fetches user info and returns every outcome except cancellation as a FetchResult. Failures come back as
 * provider.failure values, not thrown exceptions.
 */
suspend fun fetchUserInfoWithDisplayIdResult(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog,
): FetchResult<UserInfo> {
    return try {
        val responseString =
            if (api.mock) {
                // Mock mode skips the connectivity check, beforeSend, onResponse and all request
                // logging, but the envelope parsing and onResponseParsed below still run on this
                // string.
                api.mockJsonString
            } else {
                if (!isNetworkActive()) {
                    return provider.failure(
                        ApiError(
                            DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                            "No network"
                        )
                    )
                }
                val client = provider.client
                val requestBuilder =
                    HttpRequestBuilder().apply {
                        // applyAPIConfig runs first so that each beforeSend, in list order, sees
                        // the fully configured request and can change it.
                        provider.applyAPIConfig(this, api)
                        provider.interceptorList.forEach {
                            it.beforeSend(this, api)
                        }
                    }
                requestLog.request = api
                // These are read after the interceptors ran, so the logged URL and traceparent
                // include anything they set; traceparent is null when no such header exists.
                requestLog.url = requestBuilder.url.toString()
                requestLog.traceparent = requestBuilder.headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
                val response = HttpStatement(requestBuilder, client).execute()
                // Interceptors see every executed response, including non-2xx ones, because this
                // runs before the status check.
                provider.interceptorList.forEach {
                    it.onResponse(response, api)
                }
                // For example, a 404 returns STATUS_CODE_ERROR with "Http status code = 404"
                // without reading the body; requestLog.statusCode is recorded only on this path.
                if (response.status.value !in 200..299) {
                    requestLog.statusCode = response.status.value
                    return provider.failure(
                        ApiError(
                            DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                            "Http status code = ${response.status.value}"
                        )
                    )
                }
                response.bodyAsText().also { requestLog.response = it }
            }

        // Malformed text, or a root that is not a JSON object, throws here and ends in the outer
        // catch as UNEXPECTED_EXCEPTION_ERROR.
        val rootJsonObject = Json.parseToJsonElement(responseString).jsonObject

        // A code that is present but not an integer, e.g. "abc", passes this cast but makes .int
        // throw below, which the outer catch turns into UNEXPECTED_EXCEPTION_ERROR.
        val codeJsonPrimitive = rootJsonObject["code"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'code' not found"
                )
            )
        val msgJsonPrimitive = rootJsonObject["message"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'message' not found"
                )
            )
        val dataJsonElement = rootJsonObject["data"]
        provider.interceptorList.forEach {
            it.onResponseParsed(codeJsonPrimitive.int, msgJsonPrimitive.content, dataJsonElement, api)
        }

        if (codeJsonPrimitive.int == 0) {
            // Only a missing key fails here; "data": null yields JsonNull, whose text "null" then
            // fails decoding and becomes CAST_ERROR.
            val dataString = dataJsonElement?.toString() ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'data' not found"
                )
            )
            return try {
                // The payload is re-encoded to text and decoded with provider.json, so the
                // provider's Json settings apply only here, not to the envelope parsed above with
                // the default Json.
                val res = provider.json.decodeFromString(UserInfo.serializer(), dataString)
                provider.success(res)
            } catch (e: Exception) {
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
            }
        } else {
            // Any non-zero code is a server error, and the message field becomes the error text;
            // code 1001 gives failure(ApiError(transformServerErrorCode(1001), message)).
            val errCode = provider.transformServerErrorCode(codeJsonPrimitive.int)
            return provider.failure(ApiError(errCode, msgJsonPrimitive.content))
        }
    } catch (e: CancellationException) {
        // This clause comes before the general Exception clause, which would otherwise catch it,
        // so coroutine cancellation is logged and rethrown instead of being turned into a failure
        // result.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Any other exception, from the network or from JSON handling, is stored on requestLog and
        // returned as UNEXPECTED_EXCEPTION_ERROR carrying the exception message.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
