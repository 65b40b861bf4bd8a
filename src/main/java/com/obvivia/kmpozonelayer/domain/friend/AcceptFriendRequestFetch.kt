/*
 * Sends one accept-friend-request call through a DataProvider and returns a FetchResult of
 * EmptyModel. The raw text comes from the api's mock string or from an HTTP request built by
 * applyAPIConfig and the interceptors. That text is then read as a JSON envelope with code,
 * message and data fields. Interceptors are called before sending, on the response and after
 * parsing, and requestLog is filled along the way.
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

suspend fun DataProvider<*>.acceptFriendRequestFetch(api: DataApi, requestLog: RequestLog): FetchResult<EmptyModel> {
    return try {
        // Mock mode skips the network check, the HTTP call and all requestLog fields except
        // throwable, but the text still goes through the same parsing.
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            val networkActive = isNetworkActive()
            if (!networkActive) {
                return failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }

            val client = client
            val response = client.request {
                applyAPIConfig(api)
                // The log reads url and the traceparent header after the interceptors run, so it
                // records whatever they set.
                interceptorList.forEach { it.beforeSend(this, api) }
                requestLog.request = api
                requestLog.url = url.toString()
                requestLog.traceparent = headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params
            }
            val body = response.apply {
                // This runs before the status check, so interceptors also see non-2xx responses.
                interceptorList.forEach { it.onResponse(this, api) }
            }
            // For example, a 404 status stores 404 in requestLog.statusCode and returns "Http
            // status code = 404" without reading the body.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return failure(ApiError(ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}"))
            }
            val text = body.bodyAsText()
            requestLog.response = text
            text
        }
        
        // A body that is not a JSON object throws here and ends in the UNEXPECTED_EXCEPTION_ERROR
        // catch.
        val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
        
        // An absent, array or object code fails this cast; a non-integer primitive passes here,
        // but code.int then throws.
        val code = jsonObject["code"] as? kotlinx.serialization.json.JsonPrimitive
            ?: return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
        
        val msg = jsonObject["message"] as? kotlinx.serialization.json.JsonPrimitive
            ?: return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        
        val data = jsonObject["data"]
        
        interceptorList.forEach {
            it.onResponseParsed(code.int, msg.content, data, api)
        }
        
        // Only code 0 with a data key present succeeds; any other code goes through
        // transformServerErrorCode and keeps the server message.
        return if (code.int == 0) {
            if (data != null) {
                try {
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
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
