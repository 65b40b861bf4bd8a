/*
 * Keeps one authenticated WebSocket open to the server and republishes its push messages on a
 * shared flow. load starts two coroutines in the given scope. connect loops forever: it waits for
 * a token, opens the socket, and reconnects 3 s after any failure. heartPing pings whichever
 * session is current every 10 s. The two loops share webSocketSession and lastReceivedPong, and
 * heartPing terminates a session whose pongs stop, which ends receive and sends connect back to
 * reconnecting.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import com.obvivia.kmpozonelayer.domain.subscription.PushEntity
import com.obvivia.kmpozonelayer.domain.subscription.PushFlowData
import com.obvivia.kmpozonelayer.infrastructure.expects.getWebSocketsClient
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.WebSocketException
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.readText
import java.net.ProtocolException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json

class Subscription(private val coroutineScope: CoroutineScope) {
    private val TAG: String = Subscription::class.simpleName ?: "Subscription"
    private val client: HttpClient = getWebSocketsClient()
    /**
     * A getter, so each connection attempt reads the current NetworkSettings.baseUrl rather than
     * the value at construction.
     */
    private val baseUrl: String get() = NetworkSettings.baseUrl
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * With replay 0, collectors only see pushes emitted after they subscribe. The 1000-slot buffer
     * lets receive's tryEmit succeed without suspending; once the slowest collector is 1000 items
     * behind, tryEmit returns false and that push is dropped.
     */
    val subscriptionFlow = MutableSharedFlow<PushFlowData>(
        replay = 0,
        extraBufferCapacity = 1000
    )

    private var webSocketSession: WebSocketSession? = null

    enum class WebSocketState {
        NONE,
        CONNECTED,
        DISCONNECTED
    }

    private var webSocketState: WebSocketState = WebSocketState.NONE

    /**
     * Each call launches another pair of loops in coroutineScope, and they run until that scope is
     * cancelled.
     */
    fun load() {
        coroutineScope.launch {
            connect()
        }
        coroutineScope.launch {
            heartPing()
        }
    }

    private var retryTimes = 0

    private suspend fun connect() {
        KotLog.d(TAG, "connect")
        // Returns only with the exception that ended a connection attempt. receive never returns
        // normally, so a live session ends only by throwing.
        suspend fun connectLoop(): Exception? {
            while (true) {
                KotLog.d(TAG, "websocket retryTimes: $retryTimes")
                // 如果 token 为空就等待直到 token 到位
                val token = NetworkSettings.token
                if (token.isNullOrEmpty()) {
                    KotLog.d(TAG, "token is null or empty, continue in 3000ms, retryTimes: $retryTimes")
                    delay(3000)
                } else {
                    try {
                        val url = Url(baseUrl)
                        client.webSocket(
                            request = {
                                method = HttpMethod.Get
                                this.url(
                                    if (url.protocol.name == "http") "ws" else "wss",
                                    url.host, url.port,
                                    "/p/ws"
                                )
                                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                                header(HttpHeaders.Authorization, "Bearer ${NetworkSettings.token}")
                            }
                        ) {
                            webSocketSession = this
                            // A new session has had no pong yet: an earlier session's last one
                            // must not time it out at its first heartbeat.
                            lastReceivedPong = -1L
                            emitState(WebSocketState.CONNECTED)
                            // Reset on each successful connection, so the count only covers
                            // consecutive failures; it is used only in log lines.
                            retryTimes = 0
                            receive(this)
                        }
                    } catch (e: Exception) {
                        return e
                    }
                }
            }
        }
        // Each failure is logged by type and the state is marked disconnected. The session is
        // cleared so heartPing stops using it, then the loop waits 3 s before retrying.
        var e = connectLoop()
        while (true) {
            when (e) {
                is ClosedReceiveChannelException -> {
                    KotLog.e(TAG, "Disconnected", e)
                }
                is WebSocketException -> {
                    KotLog.e(TAG, "Unable to connect.", e)
                }
                is ProtocolException -> {
                    KotLog.e(TAG, "Unable to connect.", e)
                    // A 401 is recognised only by this text in the exception message. The current
                    // token is then pushed to ServerKickInterceptor without suspending.
                    if (e.message?.contains("401 Unauthorized") == true) {
                        // 登陆过期
                        ServerKickInterceptor.eventFlow.tryEmit(NetworkSettings.token)
                    }
                }
                else -> {
                    KotLog.e(TAG, "connect exception.", e)
                }
            }
            emitState(WebSocketState.DISCONNECTED)
            webSocketSession = null
            delay(3000)
            retryTimes++
            e = connectLoop()
        }
    }

    private val pingInterval = 10_000L
    private val pingText = "{\"type\":\"ping\"}"
    private val pongText = "{\"type\":\"pong\"}"

    class PingTimeoutException : CancellationException("biz ping timeout")

    private var lastReceivedPong: Long = -1L

    private suspend fun heartPing() {
        // Int.MAX_VALUE iterations at one per 10 s makes this loop effectively endless.
        for (i in 0 until Int.MAX_VALUE) {
            // Copied to a local so the null check and the calls below use the same session even if
            // connect clears the field meanwhile.
            val session = webSocketSession
            if (session != null) {
                try {
                    val now = Clock.System.now().toEpochMilliseconds()
                    // Pings while the last pong is at most 15 000 ms old, or before any pong
                    // arrives. Example: with a pong at 100 000, a tick at 114 000 sends a ping,
                    // but a tick at 116 000 terminates the session.
                    if (now - lastReceivedPong <= pingInterval * 1.5 || lastReceivedPong == -1L) {
                        session.outgoing.send(Frame.Text(pingText))
                        KotLog.d(TAG, "send heart pingText: $pingText")
                    } else {
                        KotLog.e(TAG, "heartPing timeout, disconnect")
                        session.terminate()
                    }
                } catch (e: Exception) {
                    KotLog.e(TAG, "send heart pingText error", e)
                    session.terminate()
                }
            }
            delay(pingInterval)
        }
    }

    internal fun emitState(state: WebSocketState) {
        webSocketState = state
    }

    internal suspend fun receive(session: WebSocketSession) {
        KotLog.d(TAG, "receive")
        // receive() throws ClosedReceiveChannelException once the channel is closed
        while (true) {
            // Only text frames are handled; other frame types are skipped.
            val frame = session.incoming.receive()
            when (frame) {
                is Frame.Text -> {
                    val frameText = frame.readText()
                    KotLog.d(TAG, "receive frameText: $frameText")
                    val pushData: PushFlowData? = transformPushData(frameText)
                    if (pushData != null) {
                        subscriptionFlow.tryEmit(pushData)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Returns null for empty text, for pong frames and for pushes with an empty topic. A pong must
     * match pongText exactly to refresh lastReceivedPong. Missing payloadJson or receiverId become
     * empty strings, the raw frame text is kept, and decode errors are logged and dropped.
     */
    private fun transformPushData(frameText: String): PushFlowData? {
        if (frameText.isEmpty()) {
            return null
        }
        if (frameText == pongText) {
            lastReceivedPong = Clock.System.now().toEpochMilliseconds()
            return null
        }
        return try {
            val pushEntity = json.decodeFromString(PushEntity.serializer(), frameText)
            if (pushEntity.push.topic.isEmpty()) {
                null
            } else {
                val payloadJson = pushEntity.push.payloadJson ?: ""
                val receiverId = pushEntity.push.receiverId ?: ""
                PushFlowData(pushEntity.push.topic, frameText, payloadJson, receiverId)
            }
        } catch (e: Exception) {
            KotLog.e(TAG, "transformPushData", e)
            null
        }
    }
}
