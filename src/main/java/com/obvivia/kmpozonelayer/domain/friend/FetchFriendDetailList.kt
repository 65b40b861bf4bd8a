/*
 * Fetches the friend detail list, either from a mock JSON string or through an HTTP call on the
 * client held by dataProvider, and turns the server's reply into a FetchResult. On the network
 * path the request is built by applyAPIConfig, changed by each interceptor, recorded in requestLog
 * and then executed. The reply body is then parsed the same way as the mock string. A code of 0
 * with a 'data' member decodes into FriendDetailListResponse, and every other outcome becomes a
 * failure carrying an ApiError code. Cancellation is rethrown.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.FriendDetailListResponse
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

suspend fun fetchFriendDetailList(
    api: DataApi,
    dataProvider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<FriendDetailListResponse> {
    return try {
        // In mock mode there is no network check, no interceptor call and no requestLog update, so
        // the mock string goes straight to envelope parsing.
        val jsonString = if (api.mock) {
            api.mockJsonString
        } else {
            if (!isNetworkActive()) return dataProvider.failure(
                ApiError(
                    DataProvider.ApiErrorCode.NETWORK_ERROR.value,
                    "No network"
                )
            )
            val client = dataProvider.client
            val builder = HttpRequestBuilder()
            dataProvider.applyAPIConfig(builder, api)
            dataProvider.interceptorList.forEach { it.beforeSend(builder, api) }
            // The log is filled only after every beforeSend has run, so the recorded url and
            // traceparent header include any changes the interceptors made.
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
            // Any status outside 200..299 is a failure: a 404, for example, gives the message
            // "Http status code = 404". statusCode is stored in the log only on this path.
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
            // apply returns the body text itself, so the text is logged and also becomes
            // jsonString.
            response.bodyAsText().apply {
                requestLog.response = this
            }
        }
        // Malformed text, or a root that is not a JSON object, throws here, and the outer catch
        // turns it into UNEXPECTED_EXCEPTION_ERROR.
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
        // Interceptors see every envelope that parses, including server errors. They receive null
        // for data when that member is absent.
        dataProvider.interceptorList.forEach {
            it.onResponseParsed(
                code.int,
                msg.content,
                data,
                api
            )
        }
        // A non-numeric code such as "abc" makes code.int throw, which lands in the outer catch. A
        // nonzero code such as 1001 is mapped by transformServerErrorCode and keeps the server's
        // message.
        if (code.int != 0) {
            val code = dataProvider.transformServerErrorCode(code.int)
            dataProvider.failure(
                ApiError(
                    code,
                    msg.content
                )
            )
        } else {
            // Only a missing 'data' key is caught here. A body with "data": null yields a JsonNull
            // element, which passes this check and goes on to decoding.
            if (data == null) {
                return dataProvider.failure(
                    ApiError(
                        DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            }
            // The element is written back to JSON text so that dataProvider.json decodes it with
            // its own settings rather than those of Json.Default.
            val dataStr = data.toString()
            try {
                val dataParsed = dataProvider.json.decodeFromString<FriendDetailListResponse>(
                    dataStr
                )
                dataProvider.success(dataParsed)
            } catch (e: Exception) {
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
        // java.util.concurrent.CancellationException is an Exception, so this catch must stay
        // before the general one. Cancellation is logged and then rethrown to the caller.
        requestLog.apply {
            this.throwable = e
        }
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        requestLog.apply {
            this.throwable = e
        }
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        // This catch covers transport errors from execute and bodyAsText as well as envelope parse
        // errors. The ApiError message is null when the exception has no message.
        dataProvider.failure(
            ApiError(
                DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
                e.message
            )
        )
    }
}
