/*
 * Creates two Ktor clients on the OkHttp engine: a general one with JSON content negotiation, a
 * request timeout and periodic pings, and a bare one with only WebSockets installed.
 */
package com.obvivia.kmpozonelayer.infrastructure.expects

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.kotlinx.json.json
import java.util.concurrent.TimeUnit

fun getHttpClient(): HttpClient {
    return HttpClient(OkHttp) {
        engine {
            config {
                // OkHttp sends a ping frame every 60 seconds on web socket and HTTP/2 connections,
                // keeping idle links alive and detecting dead ones.
                pingInterval(60, TimeUnit.SECONDS)
            }
        }
        install(ContentNegotiation) {
            json()
        }
        install(HttpTimeout) {
            // Bounds the whole call from send to response; a slower call fails with a timeout
            // exception.
            requestTimeoutMillis = 10_000
        }
    }
}

fun getWebSocketsClient(): HttpClient {
    return HttpClient(OkHttp) {
        install(WebSockets) {
        }
    }
}
