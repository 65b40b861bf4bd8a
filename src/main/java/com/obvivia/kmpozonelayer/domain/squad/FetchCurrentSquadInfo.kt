/*
 * Fetches the current squad info through a DataProvider and turns each outcome into a FetchResult.
 * A mock JSON string and a real HTTP body go through the same envelope parsing, so interceptors
 * and error mapping treat both alike. Interceptors are called in order: before sending, on the raw
 * response, and on the parsed envelope. The caller's RequestLog is filled in as the request
 * proceeds.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.CurrentSquadInfoResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider.ApiErrorCode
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
 * Only cancellation is rethrown: every other outcome comes back as a FetchResult. The body must be a JSON
 * object {code, message, data}, and only code 0 with a decodable data counts as success.
 */
suspend fun DataProvider<*>.fetchCurrentSquadInfo(api: DataApi, requestLog: RequestLog): FetchResult<CurrentSquadInfoResponse> {
    // Declared before the try so the parsing lambda below can set them and the code check after it
    // can read them.
    var code = ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value
    var message: String? = null
    try {
        // Mock APIs supply their JSON directly instead of performing a request
        val result = if (api.mock) api.mockJsonString else run {
            // Checked first, so being offline returns NETWORK_ERROR before any request is built or
            // logged.
            if (!isNetworkActive()) {
                return this.failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            val client = this@fetchCurrentSquadInfo.client
            val requestBuilder = HttpRequestBuilder()
            // Config is applied before the interceptors, so each beforeSend sees, and may change,
            // the configured request.
            this@fetchCurrentSquadInfo.applyAPIConfig(requestBuilder, api)

            for (i in this@fetchCurrentSquadInfo.interceptorList) {
                i.beforeSend(requestBuilder, api)
            }

            // Logged after the interceptors, so the URL and traceparent include anything they
            // added.
            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            val statement = HttpStatement(requestBuilder, client)
            // Returns inside run leave the whole function, because run is inline.
            statement.execute().let { r ->
                for (i in this@fetchCurrentSquadInfo.interceptorList) {
                    i.onResponse(r, api)
                }
                // For example, status 404 returns STATUS_CODE_ERROR with "Http status code = 404".
                // Only this path records statusCode, and the body is never read.
                if (r.status.value !in 200..299) {
                    requestLog.statusCode = r.status.value
                    return this@fetchCurrentSquadInfo.failure(ApiError(ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${r.status.value}"))
                } else {
                    r.bodyAsText().also { requestLog.response = it }
                }
            }
        }
        // Parsed with the default Json, not the provider's json. A body that is not an object, or
        // a code that is not numeric, throws and ends as UNEXPECTED_EXCEPTION_ERROR.
        val data =
            Json.parseToJsonElement(result).jsonObject.let { jsonObject ->
                code = (jsonObject["code"] as? JsonPrimitive)?.int ?: return this@fetchCurrentSquadInfo.failure(
                    ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
                )
                message = (jsonObject["message"] as? JsonPrimitive)?.content ?: return this@fetchCurrentSquadInfo.failure(
                    ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found")
                )
                // A missing data key gives null, and interceptors get the envelope even when code
                // is non-zero.
                jsonObject["data"].also { data ->
                    for (i in this@fetchCurrentSquadInfo.interceptorList) {
                        i.onResponseParsed(code, message, data, api)
                    }
                }
            }

        if (code == 0) {
            // Only an absent key is null here. An explicit JSON null is a JsonNull element and
            // goes on to decoding.
            if (data == null) {
                return this@fetchCurrentSquadInfo.failure(
                    ApiError(
                        ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            return try {
                // data is turned back into text so that the provider's json settings decode it. A
                // decoding failure becomes CAST_ERROR.
                this@fetchCurrentSquadInfo.json.decodeFromString<CurrentSquadInfoResponse>(data.toString()).let {
                    this@fetchCurrentSquadInfo.success(it)
                }
            } catch (e: Exception) {
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                this@fetchCurrentSquadInfo.failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
            }
        } else {
            // The server's code is remapped, but its message is passed on unchanged.
            code = transformServerErrorCode(code)
            return this@fetchCurrentSquadInfo.failure(ApiError(code, message))
        }
    } catch (e: CancellationException) {
        // Recorded before the rethrow, so the log shows why the call ended.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Network, parsing and interceptor exceptions all end here, carrying their message.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        code = ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value
        return this@fetchCurrentSquadInfo.failure(ApiError(code, e.message))
    }
}
