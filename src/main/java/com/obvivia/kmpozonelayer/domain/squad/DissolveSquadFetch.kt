/*
 * Sends one squad-dissolve request, or reads a mock string, and returns a FetchResult of
 * EmptyModel, using the provider for the client, config, interceptors, JSON settings and result
 * wrapping. The text must be an object with a primitive code and message. Code 0 also needs a data
 * key, decoded with the provider's Json; any other code is mapped by the provider into a failure.
 * requestLog gains request fields, then a status code or body, and any thrown exception.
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
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * This has the same envelope handling as the create fetch, but success decodes into EmptyModel.
 * Any other Exception is turned into a failure result; cancellation is rethrown.
 */
internal suspend fun dissolveSquadFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<EmptyModel> {
    try {
        // A mock string never touches the client, so the request log keeps no URL, method or body
        // for mocked calls.
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            if (!isNetworkActive()) {
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        message = "No network"
                    )
                )
            }
            val client = provider.client
            // Inside apply, url and headers refer to the builder, so the log reflects the request
            // as finally configured.
            val builder = HttpRequestBuilder().apply {
                provider.applyAPIConfig(this, api)
                for (interceptor in provider.interceptorList) {
                    interceptor.beforeSend(this, api)
                }

                requestLog.request = api
                requestLog.url = url.toString()
                requestLog.traceparent = headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
            }
            // The interceptor loop below runs even when the status then fails the 2xx check.
            val response = HttpStatement(builder, client).execute()
            for (interceptor in provider.interceptorList) {
                interceptor.onResponse(response, api)
            }
            // Only 200 to 299 pass, so a 204 with an empty body passes this check and then fails
            // JSON parsing in the outer catch.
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
            requestLog.response = responseBody
            responseBody
        }

        // The envelope is parsed with the default Json, independent of the provider's
        // configuration.
        val jsonElement = Json.parseToJsonElement(jsonString).jsonObject
        val code = jsonElement["code"] as? JsonPrimitive
        if (code == null) {
            return provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'code' not found"
                )
            )
        }
        // message must be a primitive; a JSON null passes the cast, and its content is used as is.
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

        // Interceptors see the parsed envelope for every code, before success or failure is
        // decided.
        for (interceptor in provider.interceptorList) {
            interceptor.onResponseParsed(code.int, message.content, dataJson, api)
        }

        return when (code.int) {
            0 -> {
                // Even with nothing to return, a reply with code 0 and no data key is reported as
                // UNEXPECTED_RESPONSE_ERROR.
                if (dataJson == null) {
                    provider.failure(
                        error = ApiError(
                            code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                            message = "Invalid JSON: 'data' not found"
                        )
                    )
                } else {
                    val dataString = dataJson.toString()
                    // Decoding errors are reported as cast errors, not as unexpected exceptions
                    try {
                        val json = provider.json
                        // Decoding into EmptyModel still needs data to be JSON that the EmptyModel
                        // serializer under the provider's settings accepts. Otherwise the result
                        // is CAST_ERROR carrying the exception message.
                        provider.success(json.decodeFromString(EmptyModel.serializer(), dataString))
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
                // A server failure keeps the server's own message while the provider supplies the
                // error code.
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
        // A cancelled call is recorded and rethrown so it propagates.
        requestLog.throwable = cancellationException
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw cancellationException
    } catch (e: Exception) {
        // The exception is kept on the log before the failure is returned, alongside whatever
        // request fields were set earlier.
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
