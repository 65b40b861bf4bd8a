/*
 * Sends a violation report by building a request description, running it through the data
 * provider's config and interceptors, and turning the reply into a FetchResult. The work runs on
 * the IO dispatcher, and mock endpoints skip the network and parse their canned JSON instead. The
 * reply must be a JSON object with "code" and "message". Code 0 with a "data" field decodes as
 * success, and any other code is mapped through the provider's error translation. Interceptors see
 * the built request, then the raw response, then the parsed envelope, in that order. A request log
 * gathers details and is printed only when the result is a failure.
 */
package com.obvivia.kmpozonelayer.domain.im

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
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

class IMServiceImpl : IMService {
    /**
     * Typed to this file's one endpoint, it supplies the HTTP client, JSON settings, interceptors
     * and the success and failure constructors.
     */
    private val dataProvider = DataProvider<ReportViolationApi>()

    override suspend fun reportViolation(
        violator: String,
        content: String,
        content_type: ViolatorContentType
    ): FetchResult<EmptyModel> {
        // The content type is sent as its string value, for example "CONTENT_TYPE_TEXT", next to
        // the raw violator and content strings.
        val api = ReportViolationApi(
            mapOf(
                "violator" to violator,
                "content" to content,
                "content_type" to content_type.value
            )
        )
        val requestLog = RequestLog()
        val result = withContext<FetchResult<EmptyModel>>(Dispatchers.IO) {
            try {
                val jsonString: String = if (api.mock) {
                    api.mockJsonString
                } else {
                    // This is checked only on the real path, so mock requests still work while
                    // offline.
                    if (!isNetworkActive()) {
                        return@withContext dataProvider.failure(
                            ApiError(DataProvider.ApiErrorCode.NETWORK_ERROR.value, "No network")
                        )
                    }
                    val builder = HttpRequestBuilder()
                    dataProvider.applyAPIConfig(builder, api)
                    // Interceptors run after the API config, so a header they add, such as the
                    // traceparent read below, appears in the log.
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.beforeSend(builder, api)
                    }
                    requestLog.request = api
                    requestLog.url = builder.url.toString()
                    requestLog.traceparent = builder.headers["traceparent"]
                    requestLog.method = api.method
                    requestLog.params = api.params
                    val response = HttpStatement(builder, dataProvider.client).execute()
                    for (interceptor in dataProvider.interceptorList) {
                        interceptor.onResponse(response, api)
                    }
                    // Any status outside 200..299, such as 302 or 404, fails before the body is
                    // read, so the log keeps only the status code.
                    if (response.status.value !in 200 until 300) {
                        requestLog.statusCode = response.status.value
                        return@withContext dataProvider.failure(
                            ApiError(
                                DataProvider.ApiErrorCode.STATUS_CODE_ERROR.value,
                                "Http status code = ${response.status.value}"
                            )
                        )
                    }
                    val body = response.bodyAsText()
                    requestLog.response = body
                    body
                }

                // This throws if the text is not a JSON object, and the outer catch turns that
                // into an unexpected-exception failure.
                val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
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
                    // code.int throws if "code" is not an integer, which also ends in the outer
                    // catch.
                    interceptor.onResponseParsed(code.int, message.content, data, api)
                }
                if (code.int == 0) {
                    // Only a missing key fails here. An explicit "data": null is a JsonNull
                    // element and goes on to decoding.
                    if (data == null) {
                        return@withContext dataProvider.failure(
                            ApiError(
                                DataProvider.ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                                "Invalid JSON: 'data' not found"
                            )
                        )
                    }
                    try {
                        dataProvider.success(
                            dataProvider.json.decodeFromString(EmptyModel.serializer(), data.toString())
                        )
                    } catch (e: Exception) {
                        KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                        dataProvider.failure(ApiError(DataProvider.ApiErrorCode.CAST_ERROR.value, e.message))
                    }
                } else {
                    // A nonzero server code such as 401 is translated by the provider, and the
                    // server's message is kept as the error text.
                    val errorCode = dataProvider.transformServerErrorCode(code.int)
                    dataProvider.failure(ApiError(errorCode, message.content))
                }
            } catch (e: CancellationException) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> CancellationException")
                throw e
            } catch (e: Exception) {
                requestLog.throwable = e
                KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
                dataProvider.failure(
                    ApiError(DataProvider.ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message)
                )
            }
        }
        // The log is printed after leaving the IO context, and only for failures, so successful
        // calls leave no log output.
        if (result.isFailure()) {
            requestLog.print()
        }
        return result
    }
}
