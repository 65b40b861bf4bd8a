/*
 * Performs the login request and reduces its outcome to a FetchResult<LoginResponse>. The response
 * text is either the mock JSON or the body of a live call, which is built through
 * provider.applyAPIConfig and then each interceptor's beforeSend, recorded in requestLog,
 * executed, and accepted only with a 2xx status. The text is parsed as an envelope of code,
 * message and data, interceptors receive those parts through onResponseParsed, and a code of 0
 * leads to decoding data with provider.json. requestLog gains fields as each stage is reached,
 * which makes it a trace of where the call stopped.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.domain.user.api.LoginResponse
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
 * Performs the login call and turns every outcome into a FetchResult. Errors become
 * provider.failure results instead of escaping as exceptions; only cancellation is rethrown.
 */
suspend fun loginResult(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog,
): FetchResult<LoginResponse> {
    return try {
        val responseString =
            if (api.mock) {
                // With mock enabled no request is built or logged and the network check is
                // skipped, yet envelope parsing and onResponseParsed still run on this text.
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
                        // The provider's configuration is applied before the interceptors so each
                        // beforeSend works on, and may modify, the complete request.
                        provider.applyAPIConfig(this, api)
                        provider.interceptorList.forEach {
                            it.beforeSend(this, api)
                        }
                    }
                requestLog.request = api
                // Captured after beforeSend, so values added by interceptors appear in the log;
                // traceparent stays null if the header is absent.
                requestLog.url = requestBuilder.url.toString()
                requestLog.traceparent = requestBuilder.headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
                val response = HttpStatement(requestBuilder, client).execute()
                // This runs before the status check, so interceptors also observe error responses.
                provider.interceptorList.forEach {
                    it.onResponse(response, api)
                }
                // For example, a 500 yields STATUS_CODE_ERROR with "Http status code = 500" and
                // leaves the body unread; statusCode is logged only here.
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

        // Invalid JSON, or a root that is an array or primitive, throws here and is reported by
        // the outer catch as UNEXPECTED_EXCEPTION_ERROR.
        val rootJsonObject = Json.parseToJsonElement(responseString).jsonObject

        // The cast only checks for a primitive; a non-numeric code such as "x" makes .int throw
        // later and ends as UNEXPECTED_EXCEPTION_ERROR.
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
            // An absent data key fails here, but "data": null becomes the text "null", which then
            // fails decoding into LoginResponse as CAST_ERROR.
            val dataString = dataJsonElement?.toString() ?: return provider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'data' not found"
                )
            )
            return try {
                // Decoding uses provider.json on the re-encoded payload, so only the data part
                // follows the provider's Json configuration.
                val res = provider.json.decodeFromString(LoginResponse.serializer(), dataString)
                provider.success(res)
            } catch (e: Exception) {
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                provider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
            }
        } else {
            // Non-zero codes are mapped through the provider and paired with the server's message,
            // e.g. code 2 gives failure(ApiError(transformServerErrorCode(2), message)).
            val errCode = provider.transformServerErrorCode(codeJsonPrimitive.int)
            return provider.failure(ApiError(errCode, msgJsonPrimitive.content))
        }
    } catch (e: CancellationException) {
        // Placed ahead of the Exception clause, which would also match it, so cancellation
        // propagates to the caller after being logged.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // All remaining exceptions are recorded on requestLog and converted to
        // UNEXPECTED_EXCEPTION_ERROR with the exception's message.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
