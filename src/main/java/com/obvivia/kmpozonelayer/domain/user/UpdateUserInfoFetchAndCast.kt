/*
 * Sends the user-info update described by a DataApi, or replays its mock JSON, and reduces the
 * reply to a FetchResult of EmptyModel. The request passes applyAPIConfig and then each
 * interceptor's beforeSend, and the response goes to onResponse. The body is then split into
 * "code", "message" and "data", which onResponseParsed receives. The RequestLog argument is
 * written step by step, so it holds whatever was reached before a return or exception.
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
 * Same flow as updateUserAliasFetchAndCast: one request, every outcome returned as a FetchResult,
 * never thrown, except cancellation, which is rethrown.
 */
suspend fun <API> DataProvider<API>.updateUserInfoFetchAndCast(
    api:DataApi,
    requestLog: RequestLog,

    ): FetchResult<EmptyModel> {
    try {
        val jsonText: String = when {
            // Mock text bypasses the network check and the request and response hooks, and leaves
            // the log's request fields unset, but is parsed like a real body.
            api.mock -> api.mockJsonString
            else -> {
                if (isNetworkActive()) {
                    val currentClient = client
                    val httpRequestBuilder = HttpRequestBuilder()
                    // Config goes in first so that the interceptors run next can read or override
                    // it.
                    applyAPIConfig(httpRequestBuilder, api)
                    interceptorList.forEach {
                        it.beforeSend(httpRequestBuilder, api)
                    }
                    // Filled after the interceptors and before execute, so headers they add show
                    // in traceparent and the entry exists even if execute throws.
                    requestLog.request = api
                    requestLog.url = httpRequestBuilder.url.toString()
                    requestLog.traceparent = httpRequestBuilder.headers["traceparent"]
                    requestLog.method = api.method
                    requestLog.params = api.params

                    val httpResponse = HttpStatement(httpRequestBuilder, currentClient).execute()

                    interceptorList.forEach {
                        it.onResponse(httpResponse, api)
                    }
                    // Any non-2xx status, e.g. 500, returns before the body is read, leaving
                    // requestLog.response unset.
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

        // Parse errors and a non-object top level, e.g. "[]", throw and fall to the generic catch
        // below.
        val jsonObject = Json.parseToJsonElement(jsonText).jsonObject

        val codeJson = jsonObject["code"]
        // A null lookup for a missing key fails here; a JSON null does not, since JsonNull is a
        // JsonPrimitive.
        if (codeJson !is JsonPrimitive) return failure(ApiError(
            ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
            "Invalid JSON: 'code' not found"
        ))

        val messageJson = jsonObject["message"]
        if (messageJson !is JsonPrimitive) return failure(ApiError(
            ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
            "Invalid JSON: 'message' not found"
        ))

        // Throws for non-integer content such as "abc" or null; the outer catch turns that into
        // UNEXPECTED_EXCEPTION_ERROR.
        val code = codeJson.int
        val message = messageJson.content

        val dataJson = jsonObject["data"]


        // Interceptors see every parsed envelope, including error codes and a missing 'data'.
        interceptorList.forEach {
            it.onResponseParsed(code, message, dataJson, api)
        }

        // Code 0 means success; any other value, e.g. 1001, is mapped by transformServerErrorCode
        // and returned with the server's message.
        if(code == 0) {
            // Only an absent key fails here; "data": null reaches the decoder as the text "null".
            if(dataJson == null) return failure(ApiError(
                ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                "Invalid JSON: 'data' not found"
            ))

            val dataText = dataJson.toString()
            val result = try {
                // Decoding uses the provider's json instance, and its errors become CAST_ERROR
                // here.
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
        // This clause must precede the Exception one because cancellation is an Exception subtype;
        // rethrowing keeps the coroutine's cancellation from turning into a result.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
