/*
 * Builds a request from a DataApi, or takes its mock JSON, and turns the reply into a
 * FetchResult<EmptyModel>. On the network path, the request goes through applyAPIConfig and then
 * each interceptor's beforeSend. It is then recorded in requestLog, executed with the provider's
 * client, and passed to each onResponse before the status is checked. The body is read as a JSON
 * envelope whose code, message and data fields decide the result: code 0 decodes data into
 * EmptyModel, and any other code becomes a server error. Problems come back as failure values,
 * while a cancellation is rethrown.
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
 * Join Squad Audience
 **/
suspend fun DataProvider<*>.joinSquadAudienceFetch(api: DataApi, requestLog: RequestLog): FetchResult<EmptyModel> {
    return try {
        // Mock mode skips the connectivity check, the interceptors' beforeSend and onResponse
        // calls, and every requestLog field, so only the parsing below runs.
        val jsonString = if (api.mock) {
            api.mockJsonString // Use mock data
        } else {
            if (!isNetworkActive()) {
                return failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            // Fetch from network
            val builder = HttpRequestBuilder()
            builder.applyAPIConfig(api)
            // Interceptors run after applyAPIConfig so they can change or add to the configured
            // request, and the log below is filled afterwards so url and traceparent show their
            // changes.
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
            // The range 200 until 300 covers 200 to 299, so 204 goes on to parsing while 301 or
            // 404 fail here; statusCode is written to the log only on this failure path.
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
        // The as? cast gives null both when the key is absent and when it holds an object or
        // array; a primitive that is not an integer passes here but makes code.int below throw,
        // which the outer catch turns into UNEXPECTED_EXCEPTION_ERROR.
        val code = apiJsonObject["code"] as? JsonPrimitive
        if (code == null) {
            return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
        }
        val message = apiJsonObject["message"] as? JsonPrimitive
        if (message == null) {
            return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
        }

        val data = apiJsonObject["data"]
        interceptorList.forEach { interceptor ->
            interceptor.onResponseParsed(code.int, message.content, data, api)
        }

        // Match on code
        when (code.int) {
            0 -> {
                if (data == null) {
                    return failure(
                        ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found")
                    )
                }
                // Return success
                try {
                    val strData = data.toString()
                    // data is written back out as JSON text and decoded with the provider's json
                    // instance, not the default Json used above; a decoding failure is caught here
                    // and reported as CAST_ERROR rather than reaching the outer handler.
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
        // The cancellation is recorded and rethrown rather than returned as a failure result.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        return failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
    }
}
