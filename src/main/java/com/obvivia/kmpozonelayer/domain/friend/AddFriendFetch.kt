/*
 * Runs the add-friend call on a DataProvider and turns the outcome into a FetchResult of
 * EmptyModel. It reads the response text from the mock string or from a live request, then checks
 * the code, message and data envelope. Interceptor hooks run at each stage. Errors become ApiError
 * failures, and only cancellation escapes as an exception.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider.ApiErrorCode
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

suspend fun DataProvider<*>.addFriendFetch(api: DataApi, requestLog: RequestLog): FetchResult<EmptyModel> {
    return try {
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            val networkActive = isNetworkActive()
            // With no network, this returns NETWORK_ERROR before any request is built, and
            // requestLog stays empty.
            if (!networkActive) {
                return failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }

            val client = client
            val response = client.request {
                applyAPIConfig(api)
                // The interceptors run after applyAPIConfig, so they can adjust the configured
                // request before the log copies url and headers.
                interceptorList.forEach { it.beforeSend(this, api) }
                requestLog.request = api
                requestLog.url = url.toString()
                requestLog.traceparent = headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
            }
            val body = response.apply {
                interceptorList.forEach { it.onResponse(this, api) }
            }
            // Any status outside 200..299 fails here; the status is the only requestLog field set
            // besides the request details, and the response text is not logged.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return failure(ApiError(ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}"))
            }
            val text = body.bodyAsText()
            requestLog.response = text
            text
        }
        
        val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
        
        // The code field has to be a JsonPrimitive; if the field is missing or is any other JSON
        // type, the call fails with UNEXPECTED_RESPONSE_ERROR.
        val code = jsonObject["code"] as? kotlinx.serialization.json.JsonPrimitive
            ?: return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
        
        val msg = jsonObject["message"] as? kotlinx.serialization.json.JsonPrimitive
            ?: return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        
        val data = jsonObject["data"]
        
        // onResponseParsed sees every well-formed envelope before success is decided, including
        // error codes, and gets null data when the key is missing.
        interceptorList.forEach {
            it.onResponseParsed(code.int, msg.content, data, api)
        }
        
        return if (code.int == 0) {
            if (data != null) {
                try {
                    // The data field is turned back into text and decoded with the provider's json
                    // instance; a decoding error becomes CAST_ERROR.
                    val model = json.decodeFromString(EmptyModel.serializer(), data.toString())
                    success(model)
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
                }
            } else {
                failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found"))
            }
        } else {
            failure(ApiError(transformServerErrorCode(code.int), msg.content))
        }
    } catch (localException: CancellationException) {
        requestLog.throwable = localException
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw localException
    } catch (e: Exception) {
        // Any other exception, including a non-integer code, is recorded on requestLog and
        // returned as UNEXPECTED_EXCEPTION_ERROR.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
