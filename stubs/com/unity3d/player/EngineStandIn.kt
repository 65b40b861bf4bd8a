// Stand-in for the Unity engine behind libbinding (the engine is a host that is not rebuilt): it answers the
// app's flatbuffer messages the way the engine's side of the bridge does, computed from the calls it gets.
// It renders, plays and streams nothing. stubs/jni/binding.c hands SandboxSDK's native calls to it.
package com.unity3d.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.flatbuffers.FlatBufferBuilder
import com.lanrinia.sandbox.SandboxSDK
import com.ll.avatar.mobile.unity.model.LocalMapId
import garvovex.sandbox.fb.async.sAsyncProtocol
import garvovex.sandbox.fb.async.sBoolean
import garvovex.sandbox.fb.async.sExteriorMgr
import garvovex.sandbox.fb.async.sFlatBufferMessage
import garvovex.sandbox.fb.async.sGraphicsQuality
import garvovex.sandbox.fb.async.sInt
import garvovex.sandbox.fb.async.sJoinChannelParam
import garvovex.sandbox.fb.async.sPlayGameEvent
import garvovex.sandbox.fb.async.sPlayGameEventData
import garvovex.sandbox.fb.async.sPlayLocalSmap
import garvovex.sandbox.fb.async.sSDKChannelInfos
import garvovex.sandbox.fb.async.sText
import garvovex.sandbox.fb.async.sTextBoolean
import garvovex.sandbox.fb.async.sTextInt
import garvovex.sandbox.fb.async.sTextMessage
import org.json.JSONObject
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

object EngineStandIn {
    // sAsyncProtocol content types the app sends
    private const val INIT_PLAYER_HUB = 0x1
    private val PLAY = setOf(0x6, 0x7, 0x9, 0xA, 0x12)
    private const val EXTERIOR_MGR = 0xE
    private const val PLAY_LOCAL_MAP = 0xF
    private const val PLAY_GAME_EVENT = 0x1D
    private const val MESSAGE = 23

    // sMessageType values (their index in sMessageType.names)
    private const val SQUAD_JOIN_CHANNEL = 0
    private const val SQUAD_MUTE_REMOTE_USER = 3
    private const val SQUAD_LEAVE_CHANNEL = 5
    private const val MSG_PRE_READY = 11
    private const val MSG_READY = 12
    private const val MSG_GAME_START = 13
    private const val MSG_GAME_STOP = 14
    private const val MSG_LUA_EVENT = 18
    private const val MSG_GAME_RUNNING = 27
    private const val VOICE_SDK_INITIALIZE = 28
    private const val ADJUST_LOCAL_VOLUME = 29
    private const val ADJUST_REMOTE_VOLUME = 30
    private const val GET_SDK_VOLUME = 31
    private const val SDK_VOLUME_INFO = 32
    private const val JOIN_CHANNEL_SUCCESS = 33
    private const val LEAVE_CHANNEL_SUCCESS = 35
    private const val LOCAL_USER_REGISTERED = 36
    private const val SHOW_CHAT_ITEMS = 45
    private const val SET_GRAPHICS_QUALITY = 47
    private const val GRAPHIC_QUALITY = 48
    private const val GET_GRAPHICS_QUALITY = 49
    private const val QUIT_GAME = 50
    private const val SEND_TEXT_MESSAGE = 51
    private const val RECEIVE_TEXT_MESSAGE = 52
    private const val USER_MUTE_AUDIO = 69

    private const val STEP = 100L
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var hubLoaded = false
    private var inGame = false
    private var voiceUserId = ""
    private var channelId: String? = null
    private var localVolume = 100
    private var remoteVolume = 100
    private var graphicsQuality = 0

    /** The keys of the hub's Lua events the app sent, in order (the hub's scripts act on them; nothing is drawn here). */
    val luaEvents = CopyOnWriteArrayList<String>()

    /** Those events as the app sent them (their key and params, as JSON), in the same order. */
    val luaEventData = CopyOnWriteArrayList<String>()

    /** The engine starts in the app's ":engine" process and reports that it is up. */
    @JvmStatic
    fun initializeAndroidEnv(context: Context) {
        hubLoaded = false
        inGame = false
        post(MSG_PRE_READY)
    }

    @JvmStatic
    fun sendFlatbuffer(bytes: ByteArray) {
        val protocol = sAsyncProtocol.getRootAssAsyncProtocol(ByteBuffer.wrap(bytes))
        when (val type = protocol.contentType.toInt()) {
            // the server config arrived: the engine is ready for a user
            INIT_PLAYER_HUB -> post(MSG_READY)
            PLAY_LOCAL_MAP -> play(protocol.content(sPlayLocalSmap()), online = false)
            PLAY_GAME_EVENT -> protocol.content(sPlayGameEvent())?.let { event ->
                val local = event.playGameDataType.toByte() == sPlayGameEventData.sPlayLocalSmap
                play(if (local) event.playGameData(sPlayLocalSmap()) as sPlayLocalSmap? else null, online = !local)
            }
            MESSAGE -> protocol.content(sFlatBufferMessage())?.let { onMessage(it) }
            EXTERIOR_MGR -> protocol.content(sExteriorMgr())?.value?.let { luaEvents += JSONObject(it).getString("eventKey"); luaEventData += it }
            else -> if (type in PLAY) play(null, online = true)
        }
    }

    /**
     * A play request: the hub's map is the home scene the app keeps loaded, not a game: it loads the map, then
     * the user's avatar on it, as the hub's Lua reports. Any other map or game loads, then runs.
     */
    private fun play(map: sPlayLocalSmap?, online: Boolean) {
        if (map?.mapName == LocalMapId.ThreeDHub.value) {
            hubLoaded = true
            loadHub(0)
            return
        }
        inGame = true
        post(MSG_GAME_START, STEP)
        post(MSG_GAME_RUNNING, 2 * STEP)
        // a game played with others asks the app for its chat (a local map is played alone)
        if (online) post(SHOW_CHAT_ITEMS, 2 * STEP) { sBoolean.createsBoolean(it, true) }
    }

    private fun loadHub(delayMs: Long) {
        post(MSG_LUA_EVENT, delayMs) { text(it, """{"eventKey":"lua_smap_load_finish","gameTag":"3D_Hub"}""") }
        post(MSG_LUA_EVENT, delayMs + STEP) { text(it, """{"eventKey":"lua_avatar_load_finish","gameTag":"3D_Hub"}""") }
    }

    private fun onMessage(message: sFlatBufferMessage) {
        when (message.type.toInt()) {
            QUIT_GAME -> {
                post(MSG_GAME_STOP)
                // a game's end goes back to the hub, which loads its map and avatar again
                if (inGame && hubLoaded) loadHub(STEP)
                inGame = false
            }
            VOICE_SDK_INITIALIZE -> voiceUserId = message.param(sText())?.value ?: ""
            SQUAD_JOIN_CHANNEL -> message.param(sJoinChannelParam())?.name?.let { name ->
                channelId = name
                post(JOIN_CHANNEL_SUCCESS) { text(it, name) }
                post(LOCAL_USER_REGISTERED, STEP) { sTextInt.createsTextInt(it, it.createString(voiceUserId), voiceUserId.hashCode() and 0x7fffffff) }
            }
            SQUAD_LEAVE_CHANNEL -> if (channelId != null) {
                channelId = null
                post(LEAVE_CHANNEL_SUCCESS)
            }
            SQUAD_MUTE_REMOTE_USER -> message.param(sTextBoolean())?.let { muted ->
                val user = muted.str ?: ""
                val mute = muted.b
                post(USER_MUTE_AUDIO) { sTextBoolean.createsTextBoolean(it, it.createString(user), mute) }
            }
            ADJUST_LOCAL_VOLUME -> localVolume = message.param(sInt())?.num ?: localVolume
            ADJUST_REMOTE_VOLUME -> remoteVolume = message.param(sInt())?.num ?: remoteVolume
            SET_GRAPHICS_QUALITY -> graphicsQuality = message.param(sInt())?.num ?: graphicsQuality
            // a chat line goes to everyone in the game, its sender too
            SEND_TEXT_MESSAGE -> message.param(sTextMessage())?.let { m ->
                post(RECEIVE_TEXT_MESSAGE) {
                    sTextMessage.createsTextMessage(it, m.senderType, it.createString(m.senderDisplayName ?: ""),
                        it.createString(m.userId ?: ""), it.createString(m.content ?: ""), m.timeStamp)
                }
            }
            GET_GRAPHICS_QUALITY -> post(GRAPHIC_QUALITY) { sGraphicsQuality.createsGraphicsQuality(it, graphicsQuality, graphicsQuality) }
        }
    }

    /** Requests that wait for the engine's answer; the only one the app sends asks for the voice volumes. */
    @JvmStatic
    fun getFlatBufferFromEngine(bytes: ByteArray): ByteArray {
        val protocol = sAsyncProtocol.getRootAssAsyncProtocol(ByteBuffer.wrap(bytes))
        val message = protocol.content(sFlatBufferMessage())
        if (protocol.contentType.toInt() != MESSAGE || message?.type?.toInt() != GET_SDK_VOLUME) return ByteArray(0)
        return build(SDK_VOLUME_INFO) {
            sSDKChannelInfos.startsSDKChannelInfos(it)
            sSDKChannelInfos.addLocalVolume(it, localVolume)
            sSDKChannelInfos.addRemoteVolume(it, remoteVolume)
            sSDKChannelInfos.endsSDKChannelInfos(it)
        }
    }

    private fun text(builder: FlatBufferBuilder, value: String) = sText.createsText(builder, builder.createString(value))

    /** An engine message: an sFlatBufferMessage of the given type (with its param, if any) in an sAsyncProtocol. */
    private fun build(type: Int, param: ((FlatBufferBuilder) -> Int)? = null): ByteArray {
        val builder = FlatBufferBuilder()
        val paramOffset = param?.invoke(builder) ?: 0
        val message = sFlatBufferMessage.createsFlatBufferMessage(builder, type.toByte(), 0u, paramOffset)
        builder.finish(sAsyncProtocol.createsAsyncProtocol(builder, MESSAGE.toUByte(), message))
        return builder.sizedByteArray()
    }

    /**
     * Engine events reach the app later, on the main thread, as the engine's own do; the steps of one
     * sequence (a game loading, then running) are [STEP] ms apart, so the app sees them in order.
     */
    private fun post(type: Int, delayMs: Long = 0, param: ((FlatBufferBuilder) -> Int)? = null) {
        val bytes = build(type, param)
        handler.postDelayed({ SandboxSDK.receiveFlatbuffer(bytes) }, delayMs)
    }
}
