/*
 * Builds, sends and decodes every DataApi request. fetch checks the network, has applyAPIConfig
 * set the url, headers, auth and parameters, and runs the interceptors before sending, after the
 * response and after the envelope is parsed. It maps each failure to an ApiError code, and
 * fetchAndCast supplies a decoder for the reified type. Each step records its part of the
 * RequestLog so callers can print it on failure. Only CancellationException escapes; every other
 * failure comes back as a FAILURE FetchResult.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent

import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Lenient decoder shared by every request: unknown keys are skipped and enums are read by name.
 */
val JSON = Json {
    ignoreUnknownKeys = true
    isLenient = true
    // coerceInputValues replaces a null or unknown enum value with the property's default, when it
    // has one, instead of failing.
    coerceInputValues = true
    // explicitNulls = false lets a missing nullable field decode as null and leaves null fields
    // out when encoding.
    explicitNulls = false
}

/**
 * Sends a DataApi to NetworkSettings.baseUrl and reads the {"code","message","data"} envelope.
 */
class DataProvider<API> {

    /**
     * Negative codes mark client-side failures, so they stay apart from codes that come from the
     * server envelope.
     */
    enum class ApiErrorCode(val value: Int) {
        NETWORK_ERROR(-1),
        STATUS_CODE_ERROR(-2),
        UNEXPECTED_RESPONSE_ERROR(-3),
        CAST_ERROR(-4),
        UNEXPECTED_EXCEPTION_ERROR(-5)
    }

    val client: HttpClient get() = NetworkSettings.client
    val json: Json get() = JSON
    /**
     * Every hook runs ServerKickInterceptor first, then ServerUsabilityInterceptor.
     */
    val interceptorList: List<ApiInterceptor<DataApi>> = listOf(ServerKickInterceptor, ServerUsabilityInterceptor)

    fun HttpRequestBuilder.applyAPIConfig(api: DataApi) {
        // Trailing slashes are trimmed from baseUrl so a urlPath that starts with a slash yields
        // one slash: base/ plus /v1/x gives base/v1/x.
        url(NetworkSettings.baseUrl.trimEnd('/') + api.urlPath)
        NetworkSettings.commonHeaders.forEach { (k, v) -> header(k, v) }
        api.headers?.forEach { (k, v) -> header(k, v) }
        // header appends, so api headers are added after the common ones rather than replacing a
        // same-named value; traceparent is generated fresh for each request.
        header("traceparent", NetworkSettings.generateTraceParent())
        // Without a stored token an auth api is sent with no Authorization header.
        if (api.needAuth) NetworkSettings.getToken()?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        when (api.method) {
            RequestMethod.GET -> {
                method = HttpMethod.Get
                // A List value becomes repeated query parameters: ids mapped to [1, 2] gives
                // ids=1&ids=2.
                api.params?.forEach { (k, v) -> if (v is List<*>) v.forEach { parameter(k, it) } else parameter(k, v) }
            }
            RequestMethod.POST -> {
                method = HttpMethod.Post
                // POST sends params as a JSON body, using an empty map when params is null.
                setBody(TextContent((api.params ?: emptyMap()).toJsonString(), ContentType.Application.Json))
            }
        }
    }

    /**
     * The extension above compiles to the same JVM signature, so this plain form needs another JVM
     * name.
     */
    @JvmName("applyAPIConfigTo") fun applyAPIConfig(request: HttpRequestBuilder, api: DataApi) = request.applyAPIConfig(api)

    fun <T> success(value: T): FetchResult<T> = FetchResult(ResultType.SUCCESS, value)

    fun <T> failure(error: ApiError): FetchResult<T> = FetchResult(ResultType.FAILURE, error = error)

    /**
     * Server codes found in serverCodeMap are replaced; any other code passes through unchanged.
     */
    fun transformServerErrorCode(code: Int): Int = NetworkSettings.serverCodeMap[code] ?: code

    /**
     * serializer<T>() needs the reified type; a decode error in this lambda is turned into
     * CAST_ERROR by fetch.
     */
    suspend inline fun <reified T> fetchAndCast(api: DataApi, log: RequestLog = RequestLog()): FetchResult<T> =
        fetch(api, log) { json.decodeFromString(serializer<T>(), it) }

    /**
     * Network check, interceptors, status and envelope checks; decode turns the data text into T.
     */
    suspend fun <T> fetch(api: DataApi, log: RequestLog, decode: (String) -> T): FetchResult<T> {
        try {
            // A mock api skips the network check, interceptors, status check and request log, and
            // goes straight to envelope parsing.
            val body = if (api.mock) api.mockJsonString else {
                if (!isNetworkActive()) return failure(ApiError(ApiErrorCode.NETWORK_ERROR.value, "No network"))
                val request = HttpRequestBuilder().apply {
                    applyAPIConfig(api)
                    // beforeSend runs after applyAPIConfig, so interceptors see the finished url
                    // and headers.
                    interceptorList.forEach { it.beforeSend(this, api) }
                }
                // These are logged before execute, so a request that throws still has its url and
                // traceparent in the log.
                log.request = api
                log.url = request.url.toString()
                log.traceparent = request.headers["traceparent"]
                val response = HttpStatement(request, client).execute()
                // onResponse runs before the status check, so interceptors also see non-2xx
                // responses.
                interceptorList.forEach { it.onResponse(response, api) }
                log.statusCode = response.status.value
                if (response.status.value !in 200..299) {
                    return failure(ApiError(ApiErrorCode.STATUS_CODE_ERROR.value, "Http status code = ${response.status.value}"))
                }
                response.bodyAsText().also { log.response = it }
            }
            // A body that is not a JSON object throws here and ends as UNEXPECTED_EXCEPTION_ERROR.
            val obj = Json.parseToJsonElement(body).jsonObject
            // code must be a primitive; one that is not an integer makes code.int throw, which
            // also lands in the generic catch.
            val code = (obj["code"] as? JsonPrimitive)
                ?: return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'code' not found"))
            // message is required even when code is 0.
            val message = (obj["message"] as? JsonPrimitive)?.content
                ?: return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'message' not found"))
            val data = obj["data"]
            // Interceptors see every parsed envelope, error codes included, before the code
            // decides the result.
            interceptorList.forEach { it.onResponseParsed(code.int, message, data, api) }
            if (code.int != 0) return failure(ApiError(transformServerErrorCode(code.int), message))
            // An explicit null data is a JsonNull element, not a Kotlin null, so it passes this
            // check and decode receives the text null.
            data ?: return failure(ApiError(ApiErrorCode.UNEXPECTED_RESPONSE_ERROR.value, "Invalid JSON: 'data' not found"))
            return try {
                // data is turned back into text so decode works on the data part alone, not on the
                // whole envelope.
                success(decode(data.toString()))
            } catch (e: Exception) {
                KotLog.e("Network", "parseResponse >>> ${e.message}", e)
                failure(ApiError(ApiErrorCode.CAST_ERROR.value, e.message))
            }
        } catch (e: CancellationException) {
            // Cancellation is recorded and rethrown so the caller's coroutine still stops.
            log.throwable = e
            KotLog.e("Network", "fetchAndCast >>> CancellationException")
            throw e
        } catch (e: Exception) {
            log.throwable = e
            KotLog.e("Network", "fetchAndCast >>> ${e.message}", e)
            return failure(ApiError(ApiErrorCode.UNEXPECTED_EXCEPTION_ERROR.value, e.message))
        }
    }
}

