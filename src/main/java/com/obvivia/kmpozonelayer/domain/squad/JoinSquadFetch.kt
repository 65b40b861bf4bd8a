/*
 * Sends a request described by a DataApi, or reads its mock JSON, and reports the outcome as a
 * FetchResult<EmptyModel>, following the same steps as joinSquadAudienceFetch. The RequestLog
 * passed in is filled as the call proceeds: request details before sending, the status on a
 * non-2xx reply, the body after reading, and the throwable if an exception escapes. Interceptors
 * are called at three points: before sending, on the raw response, and on the parsed envelope, so
 * they see both success and error codes.
 */
package com.obvivia.kmpozonelayer.domain.squad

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
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Join squad
 **/
suspend fun DataProvider<*>.joinSquadFetch(api: DataApi, requestLog: RequestLog): FetchResult<EmptyModel> {
    return try {
        val jsonString = if (api.mock) {
            api.mockJsonString // Use mock data
        } else {
            // Only the network path checks connectivity; a failure here returns NETWORK_ERROR
            // before any interceptor runs or any log field is set.
            if (!isNetworkActive()) {
                return failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            // Fetch from network
            val builder = HttpRequestBuilder()
            builder.applyAPIConfig(api)
            interceptorList.forEach { interceptor ->
                interceptor.beforeSend(builder, api)
            }
            requestLog.apply {
                request = api
                url = builder.url.toString()
                traceparent = builder.headers["traceparent"]
                method = api.method
                params = api.params
            }
            val response = HttpStatement(builder, client).execute()
            interceptorList.forEach { interceptor ->
                interceptor.onResponse(response, api)
            }
            if (response.status.value !in 200 until 300) {
                requestLog.statusCode = response.status.value
                return failure(
                    ApiError(ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}")
                )
            }
            val body = response.bodyAsText()
            requestLog.response = body
            body
        }
        // Begin parsing
        val apiJsonObject: JsonObject = Json.parseToJsonElement(jsonString).jsonObject
        val code = apiJsonObject["code"] as? JsonPrimitive
        if (code == null) {
            return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
        }
        val message = apiJsonObject["message"] as? JsonPrimitive
        if (message == null) {
            return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        }

        val data = apiJsonObject["data"]
        // Interceptors are notified before the code is matched, with data possibly null, so they
        // receive server error responses as well as successes.
        interceptorList.forEach { interceptor ->
            interceptor.onResponseParsed(code.int, message.content, data, api)
        }

        // Match on code
        when (code.int) {
            0 -> {
                // With code 0, a missing data key counts as an unexpected response, even though
                // the result model is EmptyModel.
                if (data == null) {
                    return failure(
                        ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found")
                    )
                }
                // Return success
                try {
                    val strData = data.toString()
                    return success(json.decodeFromString(EmptyModel.serializer(), strData))
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    return failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
                }
            }

            else -> {
                // Other codes treated as server error
                val serverCode = transformServerErrorCode(code.int)
                return failure(ApiError(serverCode, message.content))
            }
        }
    } catch (e: CancellationException) {
        // This handler comes before the Exception handler because CancellationException is a
        // subclass and would otherwise be caught there; a cancellation is rethrown.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Any other exception is stored on the request log and returned as
        // UNEXPECTED_EXCEPTION_ERROR carrying its message, which may be null.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
