/*
 * Watches API responses for an HTTP 401 status or a parsed code of 1028 or 1029. Each match emits
 * the current NetworkSettings token on eventFlow. The token is null when none is stored for
 * baseUrl.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.JsonElement

object ServerKickInterceptor : ApiInterceptor<DataApi> {
    /**
     * There is no replay, so events emitted while nothing collects are lost. The 1000-slot buffer
     * lets tryEmit succeed without suspending while collectors lag.
     */
    val eventFlow = MutableSharedFlow<String?>(extraBufferCapacity = 1000)

    override fun beforeSend(
        request: HttpRequestBuilder,
        api: DataApi
    ) {
        super.beforeSend(request, api)
    }

    override fun onResponse(response: HttpResponse, api: DataApi) {
        super.onResponse(response, api)
        if (response.status.value == 401) {
            notifyEvent()
        }
    }

    override fun onResponseParsed(
        code: Int,
        message: String,
        data: JsonElement?,
        api: DataApi
    ) {
        super.onResponseParsed(code, message, data, api)
        if (code != 1028 && code != 1029) {
            return
        }
        notifyEvent()
    }

    private fun notifyEvent() {
        eventFlow.tryEmit(NetworkSettings.getToken())
    }
}
