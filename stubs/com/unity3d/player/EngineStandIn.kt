// Stand-in for the Unity engine behind libbinding (the engine is a host that is not rebuilt): it answers the
// app's flatbuffer messages the way the engine's side of the bridge does, computed from the calls it gets and the touches UnityPlayer hands it.
// It renders, plays and streams nothing. stubs/jni/binding.c hands SandboxSDK's native calls to it.
package com.unity3d.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import com.google.flatbuffers.FlatBufferBuilder
import com.lanrinia.sandbox.SandboxSDK
import com.ll.avatar.mobile.unity.model.LocalMapId
import garvovex.sandbox.fb.async.sAsyncProtocol
import garvovex.sandbox.fb.async.sBoolean
import garvovex.sandbox.fb.async.sExteriorMgr
import garvovex.sandbox.fb.async.sFlatBufferMessage
import garvovex.sandbox.fb.async.sGraphicsQuality
import garvovex.sandbox.fb.async.sInitPlayerHubSandbox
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
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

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
    private const val REMOTE_USER_JOINED = 38
    private const val USER_OFFLINE = 39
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
    private var resSvr = ""
    private val worn = mutableListOf<String>()
    private var finishingDressUp = false

    /** The hub's Lua events the app sent (their key and params, as JSON), in order (the hub's scripts act on them; nothing is drawn here). */
    val luaEventData = CopyOnWriteArrayList<String>()

    /** Their keys, in the same order. */
    val luaEvents get() = luaEventData.map { JSONObject(it).getString("eventKey") }

    /** The avatar's colour of each body part, as the app's colour changes (native_change_bodypart_color) set it. */
    val bodyPartColors = ConcurrentHashMap<String, String>()

    /** The engine starts in the app's ":engine" process and reports that it is up. */
    @JvmStatic
    fun initializeAndroidEnv(context: Context) {
        hubLoaded = false
        inGame = false
        onStage.clear()
        stage = ""
        near = null
        post(MSG_PRE_READY)
    }

    @JvmStatic
    fun sendFlatbuffer(bytes: ByteArray) {
        val protocol = sAsyncProtocol.getRootAssAsyncProtocol(ByteBuffer.wrap(bytes))
        when (val type = protocol.contentType.toInt()) {
            // the server config arrived: the engine is ready for a user
            INIT_PLAYER_HUB -> {
                resSvr = protocol.content(sInitPlayerHubSandbox())?.serverConfig?.let { JSONObject(it).optJSONObject("backend") }?.optString("resSvr") ?: ""
                post(MSG_READY)
            }
            PLAY_LOCAL_MAP -> play(protocol.content(sPlayLocalSmap()), online = false)
            PLAY_GAME_EVENT -> protocol.content(sPlayGameEvent())?.let { event ->
                val local = event.playGameDataType.toByte() == sPlayGameEventData.sPlayLocalSmap
                play(if (local) event.playGameData(sPlayLocalSmap()) as sPlayLocalSmap? else null, online = !local)
            }
            MESSAGE -> protocol.content(sFlatBufferMessage())?.let { onMessage(it) }
            EXTERIOR_MGR -> protocol.content(sExteriorMgr())?.value?.let { JSONObject(it).let { e -> luaEventData += it; answerDress(e); paint(e); onScene(e) } }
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

    private fun paint(event: JSONObject) {
        if (event.getString("eventKey") != "native_change_bodypart_color") return
        val changes = event.getJSONObject("eventData").getJSONArray("change")
        for (i in 0 until changes.length()) changes.getJSONObject(i).let { bodyPartColors[it.getString("bodyPart")] = it.getString("color") }
    }

    /**
     * The hub's Lua answers to the avatar's look and the screens over it: the items the local avatar wears (the
     * look it is loaded in, then each item put on or taken off; the stand-in keeps no slots, so an item put on is
     * added to the rest), the end of dress-up (once the app, after finishing it, hands the avatar its saved look),
     * the role share picture (rendered and uploaded by the engine; here the resource server's placeholder picture of a
     * new name) and whistle mode.
     */
    private fun answerDress(event: JSONObject) {
        val data = event.optJSONObject("eventData")
        when (val key = event.getString("eventKey")) {
            "native_set_local_user" -> data?.optJSONObject("user")?.let { user ->
                worn.clear()
                user.optJSONArray("dressList")?.let { list -> (0 until list.length()).mapTo(worn) { list.getString(it) } }
                hubEvent("lua_cur_dressList", JSONObject().put("curDress", JSONArray(worn)))
                if (finishingDressUp) hubEvent("lua_dress_up_finished")
                finishingDressUp = false
            }
            "native_change_dress" -> data?.optJSONArray("change")?.let { changes ->
                for (i in 0 until changes.length()) {
                    val change = changes.getJSONObject(i)
                    val item = change.getString("assetId")
                    worn.remove(item)
                    if (change.optBoolean("putOn", true)) worn += item
                }
                hubEvent("lua_cur_dressList", JSONObject().put("curDress", JSONArray(worn)))
            }
            "native_finish_dress_up" -> finishingDressUp = true
            "native_share_dress_up" -> hubEvent("lua_upload_share_finish",
                JSONObject().put("url", "$resSvr?object_id=icon/share-${System.currentTimeMillis()}.png"))
            "native_enter_whistle_mode", "native_leave_whistle_mode" ->
                hubEvent("lua_whistle_state", JSONObject().put("showWhistle", key == "native_enter_whistle_mode"))
        }
    }

    private fun hubEvent(key: String, data: JSONObject = JSONObject()) = post(MSG_LUA_EVENT) {
        text(it, JSONObject().put("eventKey", key).put("eventData", data).put("gameTag", "3D_Hub").toString())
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
                reportVoices()
            }
            SQUAD_LEAVE_CHANNEL -> if (channelId != null) {
                channelId = null
                inChannel.clear()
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

    // The hub's scene: the avatars (user ids, "" for an empty place) the app put on each stage, the stage shown and
    // the avatar the camera is near (a focus page); a tap on the engine's view clicks what it lands on.
    private val onStage = ConcurrentHashMap<String, List<String>>()
    private var me = ""
    private var stage = ""
    private var near: String? = null
    private var downX = 0f
    private val inChannel = mutableSetOf<String>()

    private fun onScene(event: JSONObject) {
        val data = event.optJSONObject("eventData") ?: JSONObject()
        fun pid(user: JSONObject?) = user?.optJSONObject("user")?.optString("pid") ?: ""
        fun pids(list: String) = data.optJSONArray(list)?.let { a -> List(a.length()) { pid(a.optJSONObject(it)) } }.orEmpty()
        when (event.getString("eventKey")) {
            "native_set_local_user" -> me = pid(data)
            "native_init_smap" -> { onStage["homepage"] = pids("homepageList"); onStage["friends"] = pids("userFriendList") }
            "native_init_avatar_list" -> onStage["friends"] = pids("userList")
            "native_set_user_avatar" -> onStage["avatar"] = listOf(pid(data))
            "native_update_squad" -> { onStage["squad"] = pids("members"); reportVoices() }
            "native_squad_exit" -> { onStage.remove("squad"); reportVoices() }
            "native_change_stage" -> {
                stage = data.getString("stage")
                near = if (data.optString("position") == "near") data.optJSONObject("extra")?.optString("pid") else null
            }
        }
    }

    /** The avatars side by side across the engine's view, left to right: near one, it in the middle third; else the stage's (mine beside the home page's). */
    @JvmStatic
    fun inView(): List<String> = near?.let { listOf("", it, "") }
        ?: if (stage == "homepage") listOf(me) + onStage[stage].orEmpty() else onStage[stage] ?: listOf(me)

    /**
     * A touch on the engine's view ([width] wide): a tap (up within [slop] of its down) on an avatar clicks that player,
     * or, on my own where my mood shows (the friends' stage, near me), my mood; beside the avatar the camera is near, it
     * leaves the focus.
     */
    @JvmStatic
    fun touch(event: MotionEvent, width: Int, slop: Int) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        if (event.actionMasked != MotionEvent.ACTION_UP || abs(event.x - downX) > slop || width <= 0 || stage.isEmpty()) return
        val avatars = inView()
        val pid = avatars[(event.x * avatars.size / width).toInt().coerceIn(avatars.indices)]
        val (key, data) = when {
            pid.isEmpty() -> if (near != null) "lua_quit_focus" to null else return
            pid == me && (stage == "friends" || near == me) -> "lua_set_mood_click" to null
            else -> "lua_player_click" to JSONObject().put("pid", pid)
        }
        if (pid.isEmpty()) near = null
        val click = JSONObject().put("eventKey", key).put("eventData", data).put("gameTag", "3D_Hub").toString()
        post(MSG_LUA_EVENT) { text(it, click) }
    }

    /** Each other squad member on the squad's stage is in the voice channel the app joined; who leaves the squad leaves it. */
    @Synchronized
    private fun reportVoices() {
        val members = if (channelId == null) emptySet() else onStage["squad"].orEmpty().toSet() - voiceUserId - ""
        (members - inChannel).forEach { user -> post(REMOTE_USER_JOINED, STEP) { sTextInt.createsTextInt(it, it.createString(user), user.hashCode() and 0x7fffffff) } }
        (inChannel - members).forEach { user -> post(USER_OFFLINE, STEP) { sTextInt.createsTextInt(it, it.createString(user), user.hashCode() and 0x7fffffff) } }
        inChannel.retainAll(members)
        inChannel += members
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
