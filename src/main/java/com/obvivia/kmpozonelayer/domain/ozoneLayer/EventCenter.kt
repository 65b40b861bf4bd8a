/*
 * Relays events over shared flows. handle starts three collectors in the given scope: one sends
 * internal login events to OzoneLayer, and two turn network interceptor signals into public events
 * after clearing the stored token. Neither flow replays, so only collectors active at emission see
 * an event.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

import com.obvivia.kmpozonelayer.infrastructure.network.NetworkSettings
import com.obvivia.kmpozonelayer.infrastructure.network.ServerKickInterceptor
import com.obvivia.kmpozonelayer.infrastructure.network.ServerUsabilityInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object EventCenter {
    /**
     * tryEmit returns false and drops the event once 64 events are waiting for a slow collector.
     */
    internal val eventFlow = MutableSharedFlow<LayerEvent>(replay = 0, extraBufferCapacity = 64)
    internal val internalEventFlow = MutableSharedFlow<InternalLayerEvent>(replay = 0, extraBufferCapacity = 64)
    /**
     * Each call starts new collectors that run until the scope is cancelled.
     */
    fun handle(coroutineScope: CoroutineScope,layerContext: LayerContext){
        coroutineScope.launch {
            internalEventFlow.collect {
                when (it) {
                    is InternalLoginSuccessEvent -> {
                        OzoneLayer.doOnLogin(it)
                    }
                }
            }
        }
        coroutineScope.launch {
            ServerKickInterceptor.eventFlow.collect {
                val token = NetworkSettings.token
                // 清理token
                if (token != null && it == token) {
                    NetworkSettings.clearToken()
                    eventFlow.tryEmit(ServerKickEvent())
                }
            }
        }
        coroutineScope.launch {
            ServerUsabilityInterceptor.eventFlow.collect {
                // Events that arrive while no token is held are dropped and not forwarded.
                if(NetworkSettings.token != null){
                    NetworkSettings.clearToken()
                    eventFlow.tryEmit(it)
                }
            }
        }
    }
}
