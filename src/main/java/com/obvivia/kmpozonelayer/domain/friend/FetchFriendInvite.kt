/*
 * Requests a friend invite and reduces the server's code/message/data envelope to a FetchResult of
 * FriendInviteResponse. The JSON text comes either from api.mockJsonString or from a request that
 * applyAPIConfig builds and the interceptors adjust before and after sending. The fields of
 * requestLog are filled as the request proceeds. Envelope problems, nonzero server codes and
 * decoding errors each map to a distinct ApiError code. Cancellation propagates to the caller.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.FriendInviteResponse
import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import java.util.concurrent.CancellationException

suspend fun fetchFriendInvite(
    api: DataApi,
    dataProvider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<FriendInviteResponse> {
    return try {
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            // Being offline fails before any request is built, which leaves requestLog untouched.
            if (!isNetworkActive()) return dataProvider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                    "No network"
                )
            )
            val client = dataProvider.client
            val builder = HttpRequestBuilder()
            dataProvider.applyAPIConfig(builder, api)
            // Interceptors run in list order against the same builder, so each one sees the
            // changes made by the one before.
            dataProvider.interceptorList.forEach { it.beforeSend(builder, api) }
            requestLog.apply {
                this.request = api
                this.url = builder.url.toString()
                this.traceparent = builder.headers["traceparent"]
                this.method = api.method
                this.params = api.params
            }
            val statement: HttpStatement = HttpStatement(builder, client)
            val response = statement.execute()
            dataProvider.interceptorList.forEach { it.onResponse(response, api) }
            // A response outside 2xx stops here. A 500, for example, records statusCode 500 and
            // returns STATUS_CODE_ERROR without reading the body.
            if (response.status.value !in 200..299) {
                requestLog.apply {
                    this.statusCode = response.status.value
                }
                return dataProvider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                        "Http status code = ${response.status.value}"
                    )
                )
            }
            // The body text is both stored as requestLog.response and returned from apply as
            // jsonString.
            response.bodyAsText().apply {
                requestLog.response = this
            }
        }
        // The mock string and the network body both pass through this parse, so a bad mock fails
        // the same way as a bad server reply.
        val jsonObj = Json.Default.parseToJsonElement(jsonString).jsonObject
        val code =
            (jsonObj["code"] as? JsonPrimitive) ?: return dataProvider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'code' not found"
                )
            )
        val msg =
            (jsonObj["message"] as? JsonPrimitive) ?: return dataProvider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'message' not found"
                )
            )
        val data =
            jsonObj["data"]
        // This runs before the code is checked, so interceptors are told about server-side errors
        // too.
        dataProvider.interceptorList.forEach {
            it.onResponseParsed(
                code.int,
                msg.content,
                data,
                api
            )
        }
        // The inner val code shadows the JSON primitive and holds the mapped error code, for
        // example whatever transformServerErrorCode returns for 2001.
        if (code.int != 0) {
            val code = dataProvider.transformServerErrorCode(code.int)
            dataProvider.failure(
                ApiError(
                    code,
                    msg.content
                )
            )
        } else {
            // With code 0, a reply that lacks the data key is treated as an unexpected response
            // rather than as an empty success.
            if (data == null) {
                return dataProvider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            val dataStr = data.toString()
            try {
                // Fields that do not match FriendInviteResponse, as judged by the settings of
                // dataProvider.json, throw here. The catch below turns that into CAST_ERROR.
                val dataParsed = dataProvider.json.decodeFromString<FriendInviteResponse>(
                    dataStr
                )
                dataProvider.success(dataParsed)
            } catch (e: Exception) {
                // A decoding failure is logged under the "Network" tag and reported as CAST_ERROR,
                // which keeps it apart from the outer UNEXPECTED_EXCEPTION_ERROR.
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                dataProvider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.CAST_ERROR.value,
                        e.message
                    )
                )
            }
        }
    } catch (e: CancellationException) {
        // This catch must precede the Exception catch, because this CancellationException
        // subclasses Exception. Cancellation is logged and then rethrown.
        requestLog.apply {
            // The throwable is recorded so the log shows why the call ended even though no result
            // is returned.
            this.throwable = e
        }
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.apply {
            this.throwable = e
        }
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        // Any other exception, such as an I/O error or a non-numeric code, is reported as
        // UNEXPECTED_EXCEPTION_ERROR with the exception's message, which may be null.
        dataProvider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                e.message
            )
        )
    }
}
