/*
 * Sends one cancel-match request through the provider's HTTP client, or uses the request's mock
 * JSON instead, and reduces the reply to a FetchResult of EmptyModel. The provider supplies the
 * client, the request setup, the interceptors, the JSON decoder and the success and failure
 * builders, and requestLog is filled in as the call proceeds. The reply is read as an envelope of
 * code, message and data: code 0 decodes data, and any other code becomes a mapped server error.
 * Interceptors see the outgoing builder first, then the raw response, then the parsed envelope.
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
 * Calls the cancel-match endpoint and turns each outcome into a FetchResult. Every other Exception
 * caught below is returned as a failure; a CancellationException is logged and rethrown.
 */
suspend fun teamCancelMatchFetch(
    apiRequest: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<EmptyModel> {
    try {
        // Mock mode skips the network check, the request logging and the beforeSend and onResponse
        // hooks, but envelope parsing and onResponseParsed still run on the mock string.
        val responseBody = if (apiRequest.mock) {
            apiRequest.mockJsonString
        } else {
            val isNetWorkEnabled = isNetworkActive()
            if (!isNetWorkEnabled) {
                val message = "No network"
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        message = message
                    )
                )
            } else {
                val client = provider.client
                val httpRequest = HttpRequestBuilder().apply {
                    with(provider) {
                        // Provider setup runs before the interceptors, so changes an interceptor
                        // makes to the builder are not overwritten by it.
                        applyAPIConfig(apiRequest)
                    }
                    provider.interceptorList.forEach {
                        it.beforeSend(this, apiRequest)
                    }
                }
                // The log fields are set before execute runs, so if the call throws, the catch
                // below still has the URL, method and params next to the throwable.
                requestLog.request = apiRequest
                requestLog.url = httpRequest.url.toString()
                // This header is read after the interceptors run, so a traceparent that one of
                // them adds is captured; the value is null when none is set.
                httpRequest.headers["traceparent"].also {
                    requestLog.traceparent = it
                }
                apiRequest.method.also {
                    requestLog.method = it
                }
                requestLog.params = apiRequest.params
                httpRequest.let {
                    val httpStatement = HttpStatement(it, client)
                    val response = httpStatement.execute()
                    provider.interceptorList.forEach {
                        it.onResponse(response, apiRequest)
                    }
                    // For a non-2xx reply such as 404, the code stores 404 as statusCode and
                    // returns STATUS_CODE_ERROR with "Http status code = 404", without reading the
                    // body.
                    if (response.status.value in 200..299) {
                        // Only real responses are recorded; mock data is not logged
                        response.bodyAsText().also { body ->
                            requestLog.response = body
                        }
                    } else {
                        val message = "Http status code = ${response.status.value}"
                        requestLog.statusCode = response.status.value
                        return provider.failure(
                            ApiError(
                                code = DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                                message = message
                            )
                        )
                    }
                }
            }
        }
        // Malformed JSON, or a top-level value that is not an object, throws here and is reported
        // by the generic catch as UNEXPECTED_EXCEPTION_ERROR.
        val jsonObject = Json.parseToJsonElement(responseBody).jsonObject
        val codePrimitive = (jsonObject["code"] as? JsonPrimitive) ?: return provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                message = "Invalid JSON: 'code' not found"
            )
        )
        val message = (jsonObject["message"] as? JsonPrimitive)?.content ?: return provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                message = "Invalid JSON: 'message' not found"
            )
        )
        // An absent key gives null here. An explicit JSON null is a JsonNull element, so it goes
        // to decoding rather than to the 'data' not found branch.
        val data = jsonObject["data"]
        // A code such as "abc" or 1.5 passes the JsonPrimitive check above but throws here, and
        // the generic catch handles it.
        val code = codePrimitive.int
        provider.interceptorList.forEach { interceptor ->
            interceptor.onResponseParsed(
                code,
                message,
                data,
                apiRequest
            )
        }
        // Code 0 means success. Data is decoded with provider.json, not with the default Json that
        // parsed the envelope.
        return if (code == 0) {
            data?.let {
                val dataString = it.toString()
                try {
                    provider.success(provider.json.decodeFromString(EmptyModel.serializer(), dataString))
                } catch (e: Exception) {
                    // Decoding errors are handled here as CAST_ERROR, so they do not reach the
                    // outer catch.
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.CAST_ERROR.value,
                            message = e.message
                        )
                    )
                }
            } ?: provider.run {
                failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        message = "Invalid JSON: 'data' not found"
                    )
                )
            }
        } else {
            // Nonzero codes are mapped through the provider, and the server's own message becomes
            // the failure message.
            val errorCode = provider.transformServerErrorCode(code)
            provider.failure(
                ApiError(
                    code = errorCode,
                    message = message
                )
            )
        }
    } catch (e: CancellationException) {
        // This clause must come before catch (Exception). CancellationException is a subclass of
        // Exception, so reordering them would turn coroutine cancellation into a failure result.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return provider.run {
            failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                    message = e.message
                )
            )
        }
    }
}
