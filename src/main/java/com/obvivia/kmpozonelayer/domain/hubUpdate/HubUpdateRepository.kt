/*
 * Fetches the Hub resource info in a single suspend call, taking the JSON either from the api's
 * mock string or from an HTTP request built and sent through DataProvider. The JSON must be an
 * envelope with code, message and data, and only code 0 with data present is decoded into
 * HubResourceApiResponse. Interceptors from the provider run in a fixed order: beforeSend, then
 * onResponse, then onResponseParsed. A per-call RequestLog gathers request and response details
 * along the way. It is printed only when the result is a failure.
 */
package com.obvivia.kmpozonelayer.domain.hubUpdate

import com.obvivia.kmpozonelayer.domain.hubUpdate.api.HubResourceApiResponse
import com.obvivia.kmpozonelayer.domain.hubUpdate.api.HubUpdateApi
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.int
import java.util.concurrent.CancellationException

class HubUpdateRepository(
    coroutineScope: CoroutineScope
) {

    /**
     * Its client, interceptor list and json instance are shared by every call of
     * fetchHubResourceInfo on this repository.
     */
    private val dataProvider: DataProvider<HubUpdateApi> = DataProvider()

    /**
     * 拉取Hub最新资源版本信息
     */
    suspend fun fetchHubResourceInfo(): FetchResult<HubResourceApiResponse> {
        val api = HubUpdateApi.HubResource()
        val requestLog = RequestLog()
        // All network and parsing work runs on Dispatchers.IO. Every outcome, including thrown
        // exceptions, is returned as a FetchResult; only cancellation is rethrown.
        val result: FetchResult<HubResourceApiResponse> = withContext(Dispatchers.IO) {
            try {
                // With mock set, the network check, beforeSend, onResponse and the HTTP call are
                // skipped, but the mock string still goes through the same envelope parsing and
                // onResponseParsed.
                val jsonString: String = if (api.mock) {
                    api.mockJsonString
                } else {
                    // Checked before any request is built, so with no network no interceptor runs
                    // and the failure is printed with an empty RequestLog.
                    if (!isNetworkActive()) {
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network")
                        )
                    }
                    val builder = HttpRequestBuilder()
                    dataProvider.applyAPIConfig(builder, api)
                    // Interceptors run in list order after applyAPIConfig, so each receives the
                    // already configured builder.
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.beforeSend(builder, api)
                    }
                    // These fields are recorded after the interceptors, so the url and traceparent
                    // include their effects; traceparent is null when no such header was set.
                    requestLog.request = api
                    requestLog.url = builder.url.toString()
                    requestLog.traceparent = builder.headers["traceparent"]
                    requestLog.method = api.method
                    requestLog.params = api.params
                    val response = HttpStatement(builder, dataProvider.client).execute()
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.onResponse(response, api)
                    }
                    // Any status outside 200..299, such as 304 or 404, fails here without reading
                    // the body, so only statusCode is logged and response stays null.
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
                    // Stored before parsing, so a malformed body still shows up in the printed
                    // log.
                    requestLog.response = body
                    body
                }

                // A top level that is not an object, or text that is not JSON, throws and ends up
                // as UNEXPECTED_EXCEPTION_ERROR in the generic catch.
                val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
                // A missing key and a non-primitive value both fail here; code.int later throws
                // for values like "abc" or 1.5.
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
                for (interceptor in dataProvider.interceptorList) {
                    // Interceptors see the parsed envelope even when code is non-zero or data is
                    // absent.
                    interceptor.onResponseParsed(code.int, message.content, data, api)
                }
                if (code.int == 0) {
                    // A JSON "data": null is a JsonNull rather than Kotlin null, so it passes this
                    // check and fails in decoding as CAST_ERROR instead.
                    if (data == null) {
                        return@withContext dataProvider.failure(
                            ApiError(
                                DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                                "Invalid JSON: 'data' not found"
                            )
                        )
                    }
                    // The payload is re-serialized and decoded with the provider's json, so that
                    // configuration governs decoding rather than the default Json used for the
                    // envelope.
                    val dataString = data.toString()
                    try {
                        val json = dataProvider.json
                        return@withContext dataProvider.success(
                            json.decodeFromString<HubResourceApiResponse>(dataString)
                        )
                    } catch (e: Exception) {
                        KotLog.e("Network", "parseResponse >>> " + e.message, e)
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message)
                        )
                    }
                }
                // Non-zero server code: map it to a client error code
                val errorCode = dataProvider.transformServerErrorCode(code.int)
                // The server message becomes the error text; for example, code 1001 with message
                // "expired" fails with the transformed code and "expired".
                dataProvider.failure(ApiError(errorCode, message.content))
            } catch (e: CancellationException) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> CancellationException")
                throw e
            } catch (e: Exception) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> " + e.message, e)
                dataProvider.failure(
                    ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message)
                )
            }
        }
        // Successful fetches print nothing here.
        if (result.isFailure) {
            requestLog.print()
        }
        return result
    }

}
