/*
 * Ktor API interceptor singleton that watches parsed responses and publishes a ServerInvalidEvent
 * on eventFlow whenever a response carries code 10009010; the other hooks only call the defaults.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerInvalidEvent
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.JsonElement

object ServerUsabilityInterceptor : ApiInterceptor<DataApi> {

    /**
     * There is no replay, so events emitted with no collector are lost, and once 1000 events are
     * buffered for slow collectors, tryEmit fails and the new event is dropped.
     */
    val eventFlow = MutableSharedFlow<ServerInvalidEvent>(extraBufferCapacity = 1000)

    override fun onResponseParsed(
        code: Int,
        message: String,
        data: JsonElement?,
        api: DataApi
    ) {
        super.onResponseParsed(code, message, data, api)
        if (code == 10009010) {
            // notify
            notifyEvent()
        }
    }

    override fun beforeSend(
        request: HttpRequestBuilder,
        api: DataApi
    ) {
        super.beforeSend(request, api)

    }

    override fun onResponse(
        response: HttpResponse,
        api: DataApi
    ) {
        super.onResponse(response, api)
    }

    private fun notifyEvent() {
        eventFlow.tryEmit(ServerInvalidEvent())
    }
}
