/*
 * Performs one squad-member status request described by a DataApi, or takes the mock JSON instead,
 * and turns the server envelope of code, message and data into a FetchResult of EmptyModel. On the
 * live path the request is configured first, then every interceptor's beforeSend runs, then the
 * request details are written to the RequestLog, the call is executed and every onResponse runs.
 * Both paths then parse the envelope, pass it to every onResponseParsed, and pick success or
 * failure from the code. The RequestLog is filled step by step as the call progresses, so after a
 * failure it holds whatever was known at that point.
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
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Every failure path returns a failure result instead of throwing. Exceptions end up as
 * UNEXPECTED_EXCEPTION_ERROR in the catch blocks at the bottom; cancellation is rethrown.
 */
private suspend fun DataProvider<*>.fetchSquadMemberStatusUpdate(
    api: DataApi,
    requestLog: RequestLog,
): FetchResult<EmptyModel> {
    try {
        // In mock mode nothing is checked, logged or intercepted before parsing; the mock string
        // goes straight to the envelope parsing below.
        val bodyText: String = if (api.mock) {
            api.mockJsonString
        } else {
            // Checked before the request is built, so an offline call fails with NETWORK_ERROR
            // without running any interceptor or touching the log.
            if (!isNetworkActive()) {
                return failure(ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }

            val cli = client
            val builder = HttpRequestBuilder()
            // The API configuration is applied before the interceptors run, so each interceptor
            // sees the configured URL and headers and can change them.
            applyAPIConfig(builder, api)
            for (item in interceptorList) {
                item.beforeSend(builder, api)
            }
            // The log fields are filled only after the interceptors, so the logged url and
            // traceparent header are the ones actually sent; traceparent is null when no step set
            // it.
            requestLog.request = api
            requestLog.url = builder.url.toString()
            requestLog.traceparent = builder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params

            var httpResponse = HttpStatement(builder, cli).execute()
            for (item in interceptorList) {
                item.onResponse(httpResponse, api)
            }
            // Only a 2xx body is read and stored as the logged response; otherwise the body is
            // never read and only the status code is logged, for example 404 gives
            // STATUS_CODE_ERROR with "Http status code = 404".
            if (httpResponse.status.value in 200..299) {
                httpResponse.bodyAsText().also {
                    requestLog.response = it
                }
            } else {
                requestLog.statusCode = httpResponse.status.value
                return failure(
                    ApiError(
                        DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${
                            httpResponse.status.value
                        }"
                    )
                )
            }
        }

        // Malformed text, or a top-level value that is not an object, throws here and ends in the
        // generic catch rather than in UNEXPECTED_RESPONSE_ERROR.
        val m = Json.parseToJsonElement(bodyText).jsonObject

        // A missing key, or an object or array in its place, fails here; a code that is a
        // primitive but not an integer passes this check and throws at .int below instead.
        val jsonErrorCode = (m["code"] as? JsonPrimitive) ?: return  failure(
            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
        )
        val jsonMessage = (m["message"] as? JsonPrimitive) ?: return failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                "Invalid JSON: 'message' not found"
            )
        )
        val jsonData = m["data"]
        // Interceptors see every parsed envelope, error codes included, before the result is
        // chosen; jsonData is null when the key is absent.
        for (item in interceptorList) {
            item.onResponseParsed(jsonErrorCode.int, jsonMessage.content, jsonData, api)
        }

        return when {
            // For example {"code":0,"message":"ok","data":{}} reaches decoding, while code 0
            // without a data key fails with UNEXPECTED_RESPONSE_ERROR.
            jsonErrorCode.int == 0 -> {
                val data = jsonData ?: return failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
                // The data element is turned back into text and decoded with the provider's json
                // rather than the default Json used for the envelope; a decoding error becomes
                // CAST_ERROR, not the generic exception code.
                try {
                    val dataJsonString = data.toString()
                    success(json.decodeFromString(EmptyModel.serializer(), dataJsonString))
                } catch (e: Exception) {
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    failure(
                        ApiError(
                            DataProvider.ApiErrorCode.CAST_ERROR.value,
                            e.message
                        )
                    )
                }
            }
            else -> {
                // Any non-zero server code is mapped through transformServerErrorCode, and the
                // server's message is passed on unchanged.
                failure(
                    ApiError(
                        transformServerErrorCode(jsonErrorCode.int),
                        jsonMessage.content
                    )
                )
            }
        }
    }  catch (ex: CancellationException) {
        // Recorded in the log, then rethrown so the calling coroutine really stops instead of
        // receiving a failure result.
        requestLog.throwable = ex
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw ex
    } catch (ex: Exception) {
        requestLog.throwable = ex
        KotLog.e("Network", "fetchAndCast >>> ${ex.message}", ex)
        return failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                ex.message
            )
        )
    }
}
