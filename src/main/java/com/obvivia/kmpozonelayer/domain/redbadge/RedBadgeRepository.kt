/*
 * Reads and clears red-badge state for a path. Both methods run the same pipeline on
 * Dispatchers.IO: they build a DataApi, then either take its mock JSON or send a Ktor request
 * configured by the shared DataProvider and its interceptors, and finally unwrap a
 * code/message/data envelope into a FetchResult. The DataProvider supplies the client, Json
 * settings, interceptor list and success/failure wrappers, so both methods share its state. A
 * RequestLog is filled in as the request proceeds and is printed only when the result is a
 * failure. Cancellation is rethrown, and every other exception becomes a failure result.
 */
package com.obvivia.kmpozonelayer.domain.redbadge

import com.obvivia.kmpozonelayer.domain.redbadge.api.ClearRedBadgeApi
import com.obvivia.kmpozonelayer.domain.redbadge.api.RedBadgeApi
import com.obvivia.kmpozonelayer.domain.redbadge.api.RedBadgeCountApi
import com.obvivia.kmpozonelayer.domain.redbadge.api.RedBadgeCountResponse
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int

class RedBadgeRepository(coroutineScope: CoroutineScope) {

    /**
     * Source of the HTTP client, Json configuration, interceptor list and result wrappers used by
     * both methods below.
     */
    private val dataProvider = DataProvider<RedBadgeApi>()

    /**
     * The result is a success only when transport, HTTP status, envelope code 0 and decoding of
     * data into RedBadgeCountResponse all succeed. Otherwise it is a failure carrying an
     * ApiErrorCode value or a transformed server code.
     */
    suspend fun getRedBadgeCount(path: String): FetchResult<RedBadgeCountResponse> {
        val api: DataApi = RedBadgeCountApi(mapOf("path" to path))
        val requestLog = RequestLog()
        // Each return@withContext below ends this block early with a failure value, and that value
        // still reaches the log check after the block.
        val result = withContext<FetchResult<RedBadgeCountResponse>>(Dispatchers.IO) {
            try {
                // In mock mode the network check, interceptors and request-log fields are all
                // skipped, and the canned JSON goes straight to envelope parsing.
                val jsonString = if (api.mock) {
                    api.mockJsonString
                } else {
                    // Fails before any request is built, so the log stays empty apart from being
                    // printed.
                    if (!isNetworkActive()) {
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network")
                        )
                    }
                    val client = dataProvider.client
                    val builder = HttpRequestBuilder()
                    dataProvider.applyAPIConfig(builder, api)
                    // Interceptors run after applyAPIConfig so they see and can amend the
                    // configured request. The log fields below are read afterwards and so reflect
                    // their changes, including any traceparent header.
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.beforeSend(builder, api)
                    }
                    requestLog.request = api
                    requestLog.url = builder.url.toString()
                    requestLog.traceparent = builder.headers["traceparent"]
                    requestLog.method = api.method
                    requestLog.params = api.params
                    val response = HttpStatement(builder, client).execute()
                    // onResponse runs before the status check, so interceptors also see non-2xx
                    // responses.
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.onResponse(response, api)
                    }
                    // Accepts 200 through 299. For example, 204 goes on to body parsing, while 304
                    // or 500 yields STATUS_CODE_ERROR with the status stored in the log.
                    if (response.status.value !in 200 until 300) {
                        requestLog.statusCode = response.status.value
                        return@withContext dataProvider.failure(
                            ApiError(
                                DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                                "Http status code = " + response.status.value
                            )
                        )
                    }
                    val body = response.bodyAsText()
                    requestLog.response = body
                    body
                }

                // Response envelope: { "code": ..., "message": ..., "data": ... }
                val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
                // A missing code or message, or one that is an object or array, fails the as? cast
                // and returns UNEXPECTED_RESPONSE_ERROR. A body that is not valid JSON or not an
                // object, or a code that is not an integer, throws instead and ends in the generic
                // catch.
                val code = jsonObject["code"] as? JsonPrimitive
                    ?: return@withContext dataProvider.failure(
                        ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
                    )
                val message = jsonObject["message"] as? JsonPrimitive
                    ?: return@withContext dataProvider.failure(
                        ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found")
                    )
                val data = jsonObject["data"]
                // Runs for every parsed envelope, including non-zero codes and mock responses,
                // before success is decided.
                for (interceptor in dataProvider.interceptorList) {
                    interceptor.onResponseParsed(code.int, message.content, data, api)
                }
                // Code 0 means success. Any other value, for example 401, is mapped by
                // transformServerErrorCode and paired with the server's message text.
                if (code.int == 0) {
                    // A JSON null under data is JsonNull, not Kotlin null, so it passes this check
                    // and is handed to decoding as the text null.
                    if (data == null) {
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found")
                        )
                    }
                    val dataString = data.toString()
                    try {
                        val json = dataProvider.json
                        // Decoding uses the provider's Json settings rather than the default Json
                        // used for the envelope, and any decode exception becomes CAST_ERROR.
                        dataProvider.success(json.decodeFromString<RedBadgeCountResponse>(dataString))
                    } catch (e: Exception) {
                        KotLog.e("Network", "parseResponse >>> " + e.message, e)
                        dataProvider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
                    }
                } else {
                    val errorCode = dataProvider.transformServerErrorCode(code.int)
                    dataProvider.failure(ApiError(errorCode, message.content))
                }
            } catch (e: CancellationException) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> CancellationException")
                throw e
            } catch (e: Exception) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> " + e.message, e)
                dataProvider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
            }
        }
        // Only failures are printed. In mock mode, or when the failure happens before the request
        // is sent, most log fields are still unset.
        if (result.isFailure) {
            requestLog.print()
        }
        return result
    }

    /**
     * Same pipeline as getRedBadgeCount but with ClearRedBadgeApi and EmptyModel. Success still
     * needs code 0 and a data field, so an envelope with code 0 but no data is returned as a
     * failure.
     */
    suspend fun clearRedBadge(path: String): FetchResult<EmptyModel> {
        val api: DataApi = ClearRedBadgeApi(mapOf("path" to path))
        val requestLog = RequestLog()
        val result = withContext<FetchResult<EmptyModel>>(Dispatchers.IO) {
            try {
                val jsonString = if (api.mock) {
                    api.mockJsonString
                } else {
                    // Same offline short-circuit as above, before any interceptor runs.
                    if (!isNetworkActive()) {
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network")
                        )
                    }
                    val client = dataProvider.client
                    val builder = HttpRequestBuilder()
                    dataProvider.applyAPIConfig(builder, api)
                    // The order matters here too: configuration, then interceptors, then log
                    // capture, so the logged URL and traceparent are the ones actually sent.
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.beforeSend(builder, api)
                    }
                    requestLog.request = api
                    requestLog.url = builder.url.toString()
                    requestLog.traceparent = builder.headers["traceparent"]
                    requestLog.method = api.method
                    requestLog.params = api.params
                    val response = HttpStatement(builder, client).execute()
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.onResponse(response, api)
                    }
                    // Non-2xx responses fail here and their body is never read, so
                    // requestLog.response stays unset for them.
                    if (response.status.value !in 200 until 300) {
                        requestLog.statusCode = response.status.value
                        return@withContext dataProvider.failure(
                            ApiError(
                                DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                                "Http status code = " + response.status.value
                            )
                        )
                    }
                    val body = response.bodyAsText()
                    requestLog.response = body
                    body
                }

                // Response envelope: { "code": ..., "message": ..., "data": ... }
                val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
                val code = jsonObject["code"] as? JsonPrimitive
                    ?: return@withContext dataProvider.failure(
                        ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
                    )
                val message = jsonObject["message"] as? JsonPrimitive
                    ?: return@withContext dataProvider.failure(
                        ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found")
                    )
                val data = jsonObject["data"]
                // Interceptors see the raw code and message even when the call will be returned as
                // a failure.
                for (interceptor in dataProvider.interceptorList) {
                    interceptor.onResponseParsed(code.int, message.content, data, api)
                }
                if (code.int == 0) {
                    // As above, only an absent data key fails here; a null value goes on to the
                    // EmptyModel decode.
                    if (data == null) {
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found")
                        )
                    }
                    val dataString = data.toString()
                    try {
                        val json = dataProvider.json
                        // EmptyModel must decode from whatever data holds; a mismatch is reported
                        // as CAST_ERROR, not as a server error.
                        dataProvider.success(json.decodeFromString<EmptyModel>(dataString))
                    } catch (e: Exception) {
                        KotLog.e("Network", "parseResponse >>> " + e.message, e)
                        dataProvider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
                    }
                } else {
                    val errorCode = dataProvider.transformServerErrorCode(code.int)
                    dataProvider.failure(ApiError(errorCode, message.content))
                }
            } catch (e: CancellationException) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> CancellationException")
                throw e
            } catch (e: Exception) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> " + e.message, e)
                dataProvider.failure(ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
            }
        }
        // Same failure-only logging as getRedBadgeCount.
        if (result.isFailure) {
            requestLog.print()
        }
        return result
    }
}
