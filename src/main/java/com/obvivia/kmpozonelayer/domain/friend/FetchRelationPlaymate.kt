/*
 * Performs one relation-playmate request and turns the outcome into a FetchResult holding a
 * RelationPlaymateResponse. The JSON comes either from the api's mock string or from a live Ktor
 * call that the provider configures and its interceptors adjust. It is then checked for an
 * envelope of code, message and data, and the data object is decoded with the provider's Json.
 * Errors come back as provider.failure values carrying an ApiErrorCode, while cancellation is
 * rethrown. The caller's RequestLog collects request and response details along the way.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.RelationPlaymateResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.int

suspend fun <API : DataApi> tryFetchRelationPlaymate(provider: DataProvider<API>, api: API, requestLog: RequestLog): FetchResult<RelationPlaymateResponse> {
    return try {
        // With mock set, no network check, request interceptor or request logging happens, yet the
        // mock string still goes through parsing and onResponseParsed.
        val requestJsonString = if (api.mock) {
            api.mockJsonString
        } else {
            //網路檢查
            if (!isNetworkActive()) {
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                        message = "No network"
                    )
                )
            }

            //ktor request
            val ktor = provider.client
            val request = HttpRequestBuilder()
            provider.applyAPIConfig(request, api)
            // beforeSend runs once the provider has applied its config, and the log reads url and
            // traceparent afterwards, so it records whatever the interceptors set.
            provider.interceptorList.forEach {
                it.beforeSend(request, api)
            }
            requestLog.request = api
            requestLog.url = request.url.toString()
            requestLog.traceparent = request.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            val response = ktor.request(request)
            provider.interceptorList.forEach {
                it.onResponse(response, api)
            }
            // Any status outside 200..299 stops here. For example, 500 is stored as statusCode and
            // returned as STATUS_CODE_ERROR with "Http status code = 500", without reading the
            // body.
            if (response.status.value !in 200..299) {
                requestLog.statusCode = response.status.value
                return provider.failure(
                    ApiError(
                        code = DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                        message = "Http status code = ${response.status.value}"
                    )
                )
            }
            response.bodyAsText().apply { requestLog.response = this }
        }

        // Malformed JSON or a non-object root throws, and the outer catch turns it into
        // UNEXPECTED_EXCEPTION_ERROR.
        val rootJsonElement = Json.parseToJsonElement(requestJsonString).jsonObject
        // An absent code gives UNEXPECTED_RESPONSE_ERROR, but a code like "x" fails inside int and
        // is reported as UNEXPECTED_EXCEPTION_ERROR.
        val code = (rootJsonElement["code"] as? JsonPrimitive)?.int ?: return provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                message = "Invalid JSON: 'code' not found"
            )
        )
        val message = (rootJsonElement["message"] as? JsonPrimitive)?.content
            ?: return provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    message = "Invalid JSON: 'message' not found"
                )
            )
        // An explicit JSON null is JsonNull rather than Kotlin null, so it reaches decoding
        // instead of the 'data' not found failure.
        val data = rootJsonElement["data"]
        // Interceptors get the parsed envelope for every code, before success or failure is
        // decided.
        provider.interceptorList.forEach {
            it.onResponseParsed(code, message, data, api)
        }
        // Only code 0 is success. For example, code 0 with a data object yields provider.success,
        // while code 2002 becomes whatever transformServerErrorCode maps it to, paired with the
        // server's message.
        if (code == 0) {
            data?.let {
                try {
                    val data = it.toString()
                    val dataCast = provider.json.decodeFromString(RelationPlaymateResponse.serializer(), data)
                    provider.success(dataCast)
                } catch (e: Exception) {
                    // Decoding errors stay local so they are tagged CAST_ERROR, not the generic
                    // exception code.
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(
                        ApiError(
                            code = DataProvider.ApiErrorCode.CAST_ERROR.value,
                            message = e.message
                        )
                    )
                }
            } ?: provider.failure(
                ApiError(
                    code = DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, message = "Invalid JSON: 'data' not found"
                )
            )
        } else {
            val errorCode = provider.transformServerErrorCode(code)
            provider.failure(ApiError(code = errorCode, message = message))
        }
    } catch (ce: CancellationException) {
        // Caught ahead of Exception, its superclass; cancellation is logged without a stack
        // trace and rethrown.
        requestLog.throwable = ce
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw ce
    } catch (e: Exception) {
        // The throwable is stored for the caller while a failure value is still returned rather
        // than thrown.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(
            ApiError(
                code = DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                message = e.message
            )
        )
    }
}
