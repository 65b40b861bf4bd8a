/*
 * Optional per-API hooks: one for the request builder, one for the raw response, and one for the
 * parsed code, message and data. Each defaults to a no-op.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.JsonElement

interface ApiInterceptor<API : DataApi> {
    fun onResponse(response: HttpResponse, api: API) {}
    fun onResponseParsed(code: Int, message: String, data: JsonElement?, api: API) {}
    fun beforeSend(request: HttpRequestBuilder, api: API) {}
}
