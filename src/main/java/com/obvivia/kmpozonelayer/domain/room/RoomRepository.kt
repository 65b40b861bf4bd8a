/*
 * Fetches one room's details and returns errors as failure results instead of throwing them. The
 * JSON body comes either from the API's mock string or from a live HTTP call built from the shared
 * DataProvider config. Interceptors see the outgoing request, the raw response and the parsed
 * envelope. The envelope's code then selects either decoding data into RoomInfoResponse or a
 * mapped server error. A RequestLog collects request details along the way and is printed only
 * when the fetch fails.
 */
package com.obvivia.kmpozonelayer.domain.room

import com.obvivia.kmpozonelayer.domain.room.api.RoomApi
import com.obvivia.kmpozonelayer.domain.room.api.RoomInfoApi
import com.obvivia.kmpozonelayer.domain.room.api.RoomInfoResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

class RoomRepository {

    /**
     * Supplies the HTTP client, Json settings, interceptor list and success/failure builders used
     * below; each repository instance has its own.
     */
    private val dataProvider = DataProvider<RoomApi>()

    suspend fun fetchRoomInfo(roomID: String): FetchResult<RoomInfoResponse> {
        val api: DataApi = RoomInfoApi(mapOf("room_id" to roomID))
        val requestLog = RequestLog()
        // The whole fetch runs on the IO dispatcher, and exceptions end up as failure results
        // instead of escaping to the caller; only cancellation is rethrown.
        val result: FetchResult<RoomInfoResponse> = withContext(Dispatchers.IO) {
            try {
                // In mock mode the canned string is parsed directly, so the network check, the
                // HTTP call and request logging are skipped, but the parsed-response interceptors
                // still run.
                val jsonString = if (api.mock) {
                    api.mockJsonString
                } else {
                    if (!isNetworkActive()) {
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network")
                        )
                    }
                    val builder = HttpRequestBuilder()
                    dataProvider.applyAPIConfig(builder, api)
                    // Interceptors run in list order after the API config is applied, so they can
                    // change what the config set.
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.beforeSend(builder, api)
                    }
                    // Request details are recorded before sending so they appear in the failure
                    // log even if execute throws.
                    requestLog.request = api
                    requestLog.url = builder.url.toString()
                    requestLog.traceparent = builder.headers["traceparent"]
                    requestLog.method = api.method
                    requestLog.params = api.params
                    val response = HttpStatement(builder, dataProvider.client).execute()
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.onResponse(response, api)
                    }
                    // Any status outside 200–299 fails before the body is read. For example, 404
                    // gives STATUS_CODE_ERROR with "Http status code = 404", and 300 also fails
                    // because the range end is exclusive.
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

                // The response is wrapped as { code, message, data }
                val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
                // A missing or non-primitive 'code' or 'message' fails with
                // UNEXPECTED_RESPONSE_ERROR. A 'code' that is not an integer makes code.int throw,
                // and the outer catch reports that as UNEXPECTED_EXCEPTION_ERROR.
                val code = jsonObject["code"] as? JsonPrimitive
                    ?: return@withContext dataProvider.failure(
                        ApiError(
                            DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                            "Invalid JSON: 'code' not found"
                        )
                    )
                val message = jsonObject["message"] as? JsonPrimitive
                    ?: return@withContext dataProvider.failure(
                        ApiError(
                            DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                            "Invalid JSON: 'message' not found"
                        )
                    )
                val data = jsonObject["data"]
                // Interceptors see every parsed envelope, including error codes, before success or
                // failure is decided.
                for (interceptor in dataProvider.interceptorList) {
                    interceptor.onResponseParsed(code.int, message.content, data, api)
                }
                if (code.int == 0) {
                    // Only an absent 'data' key fails here; a JSON null value is a JsonNull
                    // element and goes on to decoding.
                    if (data == null) {
                        return@withContext dataProvider.failure(
                            ApiError(
                                DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                                "Invalid JSON: 'data' not found"
                            )
                        )
                    }
                    val dataString = data.toString()
                    try {
                        val json = dataProvider.json
                        // Decoding uses the provider's Json settings, and any decode error becomes
                        // CAST_ERROR carrying the exception's message.
                        return@withContext dataProvider.success(
                            json.decodeFromString(RoomInfoResponse.serializer(), dataString)
                        )
                    } catch (e: Exception) {
                        KotLog.e("Network", "parseResponse >>> " + e.message, e)
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message)
                        )
                    }
                }
                // Any nonzero code is mapped through transformServerErrorCode and paired with the
                // server's message.
                val errorCode = dataProvider.transformServerErrorCode(code.int)
                dataProvider.failure(ApiError(errorCode, message.content))
            } catch (e: CancellationException) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> CancellationException")
                throw e
            } catch (e: Exception) {
                // Everything else becomes UNEXPECTED_EXCEPTION_ERROR; for example, a body that is
                // not valid JSON or not a JSON object throws during parsing and lands here.
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> " + e.message, e)
                dataProvider.failure(
                    ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message)
                )
            }
        }
        // Successful fetches print nothing; every returned failure prints the collected log,
        // including failures in mock mode.
        if (result.isFailure()) {
            requestLog.print()
        }
        return result
    }
}
