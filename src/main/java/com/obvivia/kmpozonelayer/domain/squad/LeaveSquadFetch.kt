/*
 * Runs the request given by a DataApi and reports the result as a FetchResult of EmptyModel from
 * the provider. With api.mock set it uses the stored JSON string. Otherwise it checks
 * connectivity, builds the request through provider config and interceptors, records it in
 * RequestLog and executes it. Non-2xx statuses fail at once, and 2xx bodies are read as a JSON
 * envelope of code, message and data. Interceptors are called at three points: before send, on
 * response and after parsing.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider.ApiErrorCode
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject

/**
 * Runs the leave call and turns every outcome except cancellation into a FetchResult. Errors come
 * back as provider.failure values, never as thrown exceptions; cancellation is rethrown.
 */
internal suspend fun leaveSquadFetch(
    api: DataApi,
    provider: DataProvider<*>,
    requestLog: RequestLog
): FetchResult<com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel> {
    return try {
        // For mock data no network check or HTTP hooks run and the RequestLog stays untouched. The
        // envelope parsing below is shared by both branches.
        val realResponseStr =
            if (api.mock){
                api.mockJsonString
            }else{
                // This returns NETWORK_ERROR before any builder, interceptor or log field is
                // touched.
                if (!isNetworkActive()) {
                    return provider.failure(
                        ApiError(
                            ApiErrorCode.NETWORK_ERROR.value,
                            "No network"
                        )
                    )
                }
                val client = provider.client

                val httpRequestBuilder = HttpRequestBuilder()
                // The order matters: provider configuration first, then each interceptor's
                // beforeSend sees and may change the result.
                provider.applyAPIConfig(httpRequestBuilder,api)
                provider.interceptorList.forEach {
                    it.beforeSend(httpRequestBuilder,api)
                }

                // The log is filled after the interceptors, so url and traceparent reflect the
                // request as actually sent.
                requestLog.request = api
                requestLog.url = httpRequestBuilder.url.toString()
                requestLog.traceparent = httpRequestBuilder.headers["traceparent"]
                requestLog.method = api.method
                requestLog.params = api.params

                val response: HttpStatement = HttpStatement(httpRequestBuilder, client)

                val httpResponse = response.execute()

                provider.interceptorList.forEach {
                    it.onResponse(httpResponse,api)
                }

                // Example: status 503 is outside 200..299, so statusCode 503 is logged and the
                // result is STATUS_CODE_ERROR with "Http status code = 503". Only 2xx bodies are
                // read.
                if (httpResponse.status.value !in 200..299) {
                    requestLog.statusCode = httpResponse.status.value
                    return provider.failure(
                        ApiError(
                            ApiErrorCode.STATUS_CODE_ERROR.value,
                            "Http status code = ${httpResponse.status.value}"
                        )
                    )
                }

                val bodyStr = httpResponse.bodyAsText()

                requestLog.response = bodyStr
                bodyStr
            }

        // parse body manually
        val jsonObj = Json.parseToJsonElement(realResponseStr).jsonObject

        // Invalid JSON or a non-object body throws from parsing and lands in the outer Exception
        // catch. A missing or non-primitive code returns UNEXPECTED_RESPONSE_ERROR.
        val codePrimitive = jsonObj["code"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(
                    ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'code' not found"
                )
            )

        val messagePrimitive = jsonObj["message"] as? JsonPrimitive
            ?: return provider.failure(
                ApiError(
                    ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                    "Invalid JSON: 'message' not found"
                )
            )

        // The data field is optional here. An explicit JSON null is a JsonNull element rather than
        // Kotlin null.
        val responseDataElement: JsonElement? = jsonObj["data"]

        // This also runs for mock bodies. A non-integer code makes .int throw first, so the outer
        // catch returns UNEXPECTED_EXCEPTION_ERROR without calling interceptors.
        provider.interceptorList.forEach {
            it.onResponseParsed(
                codePrimitive.int,
                messagePrimitive.content,
                responseDataElement,
                api
            )
        }

        // Example: {"code":0,"message":"done","data":{}} decodes "{}" into EmptyModel and returns
        // success. A zero code with no data field is treated as a malformed response.
        if (codePrimitive.int == 0) {
            // success
            if (responseDataElement == null) {
                return provider.failure(
                    ApiError(
                        ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value,
                        "Invalid JSON: 'data' not found"
                    )
                )
            } else {
                val responseBodyText = responseDataElement.toString()
                return try {
                    val data = provider.json.decodeFromString(EmptyModel.serializer(), responseBodyText)
                    provider.success(
                        data
                    )
                } catch (e: Exception) {
                    // A failed decode becomes CAST_ERROR rather than UNEXPECTED_EXCEPTION_ERROR,
                    // and requestLog.throwable is not set.
                    KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                    provider.failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
                }
            }
        }

        // Example: code 2 reaches this point, transformServerErrorCode maps it, and the server
        // message text is kept.
        val apiError = ApiError(
            provider.transformServerErrorCode(codePrimitive.int),
            messagePrimitive.content
        )


        provider.failure(apiError)

    } catch (e: CancellationException) {
        // This must come before the Exception catch, because CancellationException is a subclass
        // of it. Cancellation is logged and rethrown here, not returned as a failure.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> CancellationException")
        throw e
    } catch (e: Exception) {
        // The exception goes into the log only on this path. Failures returned earlier do not set
        // it.
        requestLog.throwable = e
        KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
        provider.failure(
            ApiError(
            ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value,
            e.message
            )
        )
    }
}
