/*
 * Fetches the squad audience list through a DataProvider and maps every result onto a FetchResult.
 * Mock JSON and live HTTP bodies share one parsing path, so interceptors and error mapping treat
 * them the same. The provider's interceptors run three times in sequence: on the outgoing request,
 * on the raw response, and on the decoded envelope. Meanwhile the supplied RequestLog records
 * request details, the body and any exception.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.SquadAudienceListResponse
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
 * Only cancellation is rethrown: every other outcome is a FetchResult. A successful body is a JSON object
 * whose code is 0, with a message and a data field that decodes to SquadAudienceListResponse.
 */
suspend fun DataProvider<*>.fetchSquadAudienceList(api: DataApi, requestLog: RequestLog): FetchResult<SquadAudienceListResponse> {
    // These sit outside the try so the parsing lambda can assign them and the later code check can
    // use them.
    var code = ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value
    var message: String? = null
    try {
        // Mock APIs supply their JSON directly instead of performing a request
        val result = if (api.mock) api.mockJsonString else run {
            // When there is no network, NETWORK_ERROR is returned before any request is built and
            // before requestLog is touched.
            if (!isNetworkActive()) {
                return this.failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
            }
            val client = this@fetchSquadAudienceList.client
            val requestBuilder = HttpRequestBuilder()
            // Provider config goes in first, so interceptors work on an already configured request
            // and may modify it.
            this@fetchSquadAudienceList.applyAPIConfig(requestBuilder, api)

            for (i in this@fetchSquadAudienceList.interceptorList) {
                i.beforeSend(requestBuilder, api)
            }

            // Recorded only after beforeSend, so the logged URL and traceparent header reflect
            // interceptor changes.
            requestLog.request = api
            requestLog.url = requestBuilder.url.toString()
            requestLog.traceparent = requestBuilder.headers["traceparent"]
            requestLog.method = api.method
            requestLog.params = api.params
            val statement = HttpStatement(requestBuilder, client)
            // run is inline, so the returns inside it exit fetchSquadAudienceList directly.
            statement.execute().let { r ->
                for (i in this@fetchSquadAudienceList.interceptorList) {
                    i.onResponse(r, api)
                }
                // For example, a 500 yields STATUS_CODE_ERROR "Http status code = 500". statusCode
                // is logged only here, and the body is left unread.
                if (r.status.value !in 200..299) {
                    requestLog.statusCode = r.status.value
                    return this@fetchSquadAudienceList.failure(ApiError(ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${r.status.value}"))
                } else {
                    r.bodyAsText().also { requestLog.response = it }
                }
            }
        }
        // The default Json parses the envelope, while the provider's json decodes data. A
        // non-object body or a non-numeric code throws and ends as UNEXPECTED_EXCEPTION_ERROR.
        val data =
            Json.parseToJsonElement(result).jsonObject.let { jsonObject ->
                code = (jsonObject["code"] as? JsonPrimitive)?.int ?: return this@fetchSquadAudienceList.failure(
                    ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found")
                )
                message = (jsonObject["message"] as? JsonPrimitive)?.content ?: return this@fetchSquadAudienceList.failure(
                    ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found")
                )
                // If the data key is absent this is null. Interceptors see the envelope whatever
                // the code is.
                jsonObject["data"].also { data ->
                    for (i in this@fetchSquadAudienceList.interceptorList) {
                        i.onResponseParsed(code, message, data, api)
                    }
                }
            }

        if (code == 0) {
            // An explicit JSON null is a JsonNull element, not Kotlin null, so it passes this
            // check and is decoded.
            if (data == null) {
                return this@fetchSquadAudienceList.failure(
                    ApiError(
                        ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            return try {
                // data is serialized back to text for the provider's json. Any decoding failure is
                // logged and returned as CAST_ERROR.
                this@fetchSquadAudienceList.json.decodeFromString<SquadAudienceListResponse>(data.toString()).let {
                    this@fetchSquadAudienceList.success(it)
                }
            } catch (e: Exception) {
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                this@fetchSquadAudienceList.failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
            }
        } else {
            // A non-zero code goes through transformServerErrorCode, while the server's message is
            // kept as is.
            code = transformServerErrorCode(code)
            return this@fetchSquadAudienceList.failure(ApiError(code, message))
        }
    } catch (e: CancellationException) {
        // The log keeps the cancellation before it propagates.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // Failures from the request, the parsing or an interceptor land here with their message.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        code = ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value
        return this@fetchSquadAudienceList.failure(ApiError(code, e.message))
    }
}
