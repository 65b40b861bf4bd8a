/*
 * Bridges an embedded Unity player with a client that talks to it through the IUnityServerService
 * binder stub. initUnity loads the native libraries, builds the player, registers this object as
 * the SandboxSDK flat buffer observer and attaches a screen-sized off-screen default surface.
 * Engine messages arrive in onFlatBuffer and are decoded one by one in handleFlatBufferMessage.
 * They become UnityState changes through emitState or callbacks on mClientService. Client calls
 * come in through remoteService: surface calls share mSurfaceStack under mSurfaceLock, while play
 * and join calls send a SandboxSender command and then move the state to GameLoad through
 * startGameView. initUnity must run before any handler that reads the lateinit fields.
 */
package com.galnotra.avatar.unity

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import androidx.core.util.Supplier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lanrinia.sandbox.IFlatBufferObserver
import com.lanrinia.sandbox.SandboxSDK
import com.lanrinia.sandbox.SandboxSender
import com.lanrinia.sandbox.flatbuffer.BatteryProcessor
import com.lanrinia.sandbox.flatbuffer.EngineToMobileModule
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.google.flatbuffers.FlatBufferBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.avatar.unity.delegate.UnityDelegateActivity
import com.galnotra.avatar.unity.listener.UnityGameStateListener
import com.galnotra.avatar.unity.models.ClothesParam
import com.galnotra.avatar.unity.models.EngineLogDstType
import com.galnotra.avatar.unity.models.GameGraphicsQuality
import com.galnotra.avatar.unity.models.GameGraphicsQualityResult
import com.galnotra.avatar.unity.models.GamePlayLoadingState
import com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo
import com.galnotra.avatar.unity.models.GamePlayMemberInfo
import com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency
import com.galnotra.avatar.unity.models.GamePlaySetConfig
import com.galnotra.avatar.unity.models.GamePlaySetMemberInfo
import com.galnotra.avatar.unity.models.OnlinePlayGameEventData
import com.galnotra.avatar.unity.models.PlayGameEventEngine
import com.galnotra.avatar.unity.models.ServerConfigEngine
import com.galnotra.avatar.unity.models.SurfaceRecord
import com.galnotra.avatar.unity.models.UnityAllVoiceInfo
import com.galnotra.avatar.unity.models.UnityChannelState
import com.galnotra.avatar.unity.models.UnityChannelStateInfo
import com.galnotra.avatar.unity.models.UnityChannelType
import com.galnotra.avatar.unity.models.UnityGame
import com.galnotra.avatar.unity.models.UnityGameChatMessage
import com.galnotra.avatar.unity.models.UnityGamePreloadInfo
import com.galnotra.avatar.unity.models.UnityLanServerInfo
import com.galnotra.avatar.unity.models.UnityRoomInfo
import com.galnotra.avatar.unity.models.UnityState
import com.galnotra.avatar.unity.models.UnityVolumeInfo
import com.galnotra.avatar.unity.utils.NetworkManager
import com.galnotra.avatar.unity.voice.VoiceEvent
import com.galnotra.avatar.unity.voice.VoiceHandler
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.models.ProfileInfo
import com.ll.avatar.mobile.sls.AvatarLogType
import com.ll.avatar.mobile.sls.SlsLogModule
import com.tencent.mmkv.MMKV
import com.unity3d.player.UnityPlayer
import com.yasirkula.unity.RuntimePermissionsReceiver
import io.agora.rtc2.internal.RtcEngineImpl
import java.nio.ByteBuffer
import java.util.Collections
import java.util.LinkedList
import java.util.PriorityQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.fmod.FMOD
import garvovex.sandbox.fb.async.sAllVoiceInfosArray
import garvovex.sandbox.fb.async.sAsyncContent
import garvovex.sandbox.fb.async.sAsyncProtocol
import garvovex.sandbox.fb.async.sBoolean
import garvovex.sandbox.fb.async.sChannelState
import garvovex.sandbox.fb.async.sChannelType
import garvovex.sandbox.fb.async.sClothesParam
import garvovex.sandbox.fb.async.sClothesResourcePreload
import garvovex.sandbox.fb.async.sDialogMessage
import garvovex.sandbox.fb.async.sDisplayGameInfos
import garvovex.sandbox.fb.async.sExteriorMgr
import garvovex.sandbox.fb.async.sFlatBufferMessage
import garvovex.sandbox.fb.async.sGraphicsQuality
import garvovex.sandbox.fb.async.sInt
import garvovex.sandbox.fb.async.sLANTestServerInfoList
import garvovex.sandbox.fb.async.sMapLoadingState
import garvovex.sandbox.fb.async.sMapLoadingStateParams
import garvovex.sandbox.fb.async.sMessageType
import garvovex.sandbox.fb.async.sPreDownloadGameInfo
import garvovex.sandbox.fb.async.sTestLANRecvServerInvitaion
import garvovex.sandbox.fb.async.sText
import garvovex.sandbox.fb.async.sTextBoolean
import garvovex.sandbox.fb.async.sTextInt
import garvovex.sandbox.fb.async.sTextMessage
import garvovex.sandbox.fb.async.sUnionParameter
import garvovex.sandbox.fb.async.sVoiceStateMessage
import garvovex.sandbox.fb.async.sVolumeIndicationInfoArray

/**
 * The constructor is private, so the companion's instance is the only object. It receives engine
 * buffers as an IFlatBufferObserver, follows the process lifecycle as a LifecycleObserver, and, as
 * a Supplier, hands out the current top-priority surface through get().
 */
class UnityServer private constructor() : IFlatBufferObserver, LifecycleObserver, Supplier<Surface?> {

    private val TAG = UnityServer::class.java.simpleName
    private val xLog: Logger.Builder = XLog.tag(TAG)
    private val gson = Gson()
    /**
     * Used as the MMKV default when reading "smap:native_play_menu", so getting this value back
     * means nothing was stored. A stored value equal to -99 is therefore treated the same as a
     * missing one.
     */
    private val luaMenuDefaultValue = -99
    private val sandboxSDK = SandboxSDK.getInstance()
    /**
     * context, unityConfig, mainHandler, surfaceTexture and mDefSurface are assigned only in
     * initUnity. Reading any of them earlier, for example pauseEngine touching mainHandler, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var unityConfig: UnityConfig
    private lateinit var mainHandler: Handler
    private lateinit var surfaceTexture: SurfaceTexture
    private lateinit var mDefSurface: Surface
    /**
     * Holds one pending permission callback. requestPermissions overwrites it, so a second request
     * before the result arrives replaces the first receiver, and permissionRequestResult clears it
     * after one use.
     */
    private var mPermissionsReceiver: RuntimePermissionsReceiver? = null
    private val coroutineScope = CloseableCoroutineScope()
    /**
     * A limitedParallelism(1) view of the shared Default pool, not a dedicated thread. It runs at
     * most one queued handler at any moment.
     */
    private val flatBufferDispatcher = Dispatchers.Default.limitedParallelism(1)
    private val flatBufferFlow = MutableSharedFlow<ByteBuffer>(extraBufferCapacity = 1000)
    /**
     * A synchronized wrapper only locks single calls. Iterating it needs its monitor, which is why
     * MsgGameStop copies it inside synchronized(gameStateListeners) before calling listeners.
     */
    private val gameStateListeners =
        Collections.synchronizedCollection(LinkedList<UnityGameStateListener>())
    /**
     * Non-null from startGameView until MsgGameStop. The OnLuaRequestShow* and
     * OnLuaRequestSetConfig branches only change and forward it while it is non-null, so Lua
     * requests outside a game session are dropped.
     */
    private var mGamePlaySetConfig: GamePlaySetConfig? = null
    /**
     * Starts at Destroyed. The ">= UnityState.GameLoad" checks compare enum ordinals, so these
     * checks depend on the order in which UnityState declares its constants.
     */
    val unityStateFlow = MutableStateFlow(UnityState.Destroyed)
    /**
     * Keyed by the ProfileInfo simple class name with a null initial value. The MsgReady handler
     * suspends on it until the first non-null profile appears.
     */
    val profileFlow = MultiProcKit.obtainParcelableStateFlow(
        ProfileInfo::class.java.simpleName,
        null,
        ProfileInfo::class.java
    )
    /**
     * Same keyed-flow pattern for the server config. Both MsgPreReady and MsgReady wait on its
     * first non-null value before sending anything derived from it.
     */
    val serverConfigFlow = MultiProcKit.obtainParcelableStateFlow(
        ServerConfigEngine::class.java.simpleName,
        null,
        ServerConfigEngine::class.java
    )

    /**
     * Set once in initUnity and null before that, which is why every use goes through the
     * safe-call operator and silently does nothing without a player.
     */
    internal var unityPlayer: PartyUnityPlayer? = null

    companion object {
        /**
         * Created eagerly when the companion is first loaded. All state lives on this single
         * object, so every caller shares the same surfaces, listeners and client.
         */
        val instance: UnityServer = UnityServer()
    }

    /**
     * Loads the libraries in a fixed sequence: the shared C++ runtime, fmod, the RTC engine's
     * native libs, then binding_d or binding depending on unityConfig.debugEngine. Throwable is
     * caught because link failures are Errors. A failure skips every later load in the sequence,
     * is only logged, and initUnity carries on.
     */
    private fun preloadSo(unityConfig: UnityConfig) {
        try {
            xLog.d("start load binding so")
            System.loadLibrary("c++_shared")
            System.loadLibrary("fmod")
            RtcEngineImpl.initializeNativeLibs()
            if (unityConfig.debugEngine) {
                System.loadLibrary("binding_d")
            } else {
                System.loadLibrary("binding")
            }
            xLog.d("finish load binding so")
        } catch (e: Throwable) {
            xLog.e("load binding so failed $e")
        }
    }

    /**
     * Setup order matters. Fields and libraries come first, then FMOD and the player, and only
     * then the observer registration that lets engine buffers arrive, so the handlers find context
     * and unityConfig already set. The returned remoteService already holds the "default" surface
     * record.
     */
    fun initUnity(context: Context, unityConfig: UnityConfig, extras: Bundle? = null): IUnityServerService.Stub {
        xLog.d("initUnity: start")
        this.context = context
        this.mainHandler = Handler(Looper.getMainLooper())
        this.unityConfig = unityConfig
        preloadSo(unityConfig)
        FMOD.init(context)
        // Assigned before the player is constructed on the next line, so the extras are in place
        // during that construction.
        PartyUnityPlayer.bundle = extras
        // The player is resumed right after it is built, so it starts unpaused; isUnityPaused
        // reports false from here on until pauseEngine runs.
        val player = PartyUnityPlayer(context).apply {
            resume()
        }
        // The engine's current activity is a delegate wrapping the context and this server.
        // requestPermissions is one route by which engine requests can reach the client.
        UnityPlayer.currentActivity = UnityDelegateActivity(context, this)
        unityPlayer = player
        sandboxSDK.initializeAndroidEnv(context)
        sandboxSDK.setAndroidId(unityConfig.deviceId)
        sandboxSDK.setProduct(unityConfig.product)
        // From here on onFlatBuffer may be called. Every lateinit field the handlers read except
        // the surfaces is already assigned at this point.
        sandboxSDK.registerFlatBufferObserver(this)
        NetworkManager.get().initialize(context)
        val processor = EngineToMobileModule.get()
        // The battery processor is added to the shared EngineToMobileModule; creating a new one
        // per initUnity call would add another processor each time.
        val batteryProcessor = BatteryProcessor(context)
        processor.addProcessor(batteryProcessor)
        // Registers the ON_START, ON_STOP and ON_DESTROY handlers below. They only log and do not
        // pause or resume the player.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        xLog.d("initUnity >>> screenWidth: $screenWidth, screenHeight: $screenHeight")
        // An off-screen SurfaceTexture sized to the screen. It gives the player a valid render
        // target before any client surface is attached.
        surfaceTexture = SurfaceTexture(0).apply {
            setDefaultBufferSize(screenWidth, screenHeight)
        }
        mDefSurface = Surface(surfaceTexture)
        // The default record has priority 0. Any client surface attached with a higher priority
        // takes over; once every client surface is detached, the head falls back to "default".
        // Example: attach "game" at priority 10 and it renders; detach "game" and "default"
        // renders again.
        remoteService.attachSurface(SurfaceRecord("default", 0, mDefSurface))
        return remoteService
    }

    /**
     * Each buffer is passed on as is and decoded later in its own coroutine, one at a time in the
     * order the engine sent them (the hub's map load must not be overtaken by its avatar load).
     */
    override fun onFlatBuffer(buffer: ByteBuffer) {
        // handleFlatBufferMessage catches Exception itself, so a malformed buffer is logged there
        // and never escapes this coroutine.
        coroutineScope.launch(flatBufferDispatcher) {
            handleFlatBufferMessage(buffer)
        }
    }

    @Suppress("DEPRECATION")
    private fun handleFlatBufferMessage(buffer: ByteBuffer) {

        try {
            // Reads the root table of the buffer. Only two union content types are handled,
            // sFlatBufferMessage and sPreDownloadGameInfo; every other content type falls through
            // to the empty else.
            val rootAssAsyncProtocol = sAsyncProtocol.getRootAssAsyncProtocol(buffer)
            when (rootAssAsyncProtocol.contentType.toInt()) {
                sAsyncContent.sFlatBufferMessage.toInt() -> {
                    val sFlatBufferMsg =
                        rootAssAsyncProtocol.content(sFlatBufferMessage()) ?: return
                    when (sFlatBufferMsg.type.toInt()) {
                        // The wait runs in a separate coroutine on coroutineScope, so suspending
                        // until a server config exists does not hold up later buffers on the
                        // serial dispatcher. first returns at once if a non-null value is already
                        // present.
                        sMessageType.MsgPreReady.toInt() -> {//MSG_PRE_READY
                            xLog.d("receive fb MsgPreReady")
                            coroutineScope.launch {
                                xLog.d("start listener ServerConfig=${serverConfigFlow.value}")
                                val serverConfig =
                                    serverConfigFlow.first { it != null }
                                if (serverConfig != null) {
                                    xLog.d("receive ServerConfig=$serverConfig")
                                    // PreReady is emitted before the server config goes out: the
                                    // engine's MSG_READY answers it and must not be overtaken.
                                    emitState(UnityState.PreReady)
                                    SandboxSender.sendServerConfig(
                                        context,
                                        unityConfig,
                                        serverConfig
                                    )
                                }
                            }
                        }

                        // Starts three independent coroutines with no fixed order between them.
                        // The first waits for a profile, sends common headers, then user info,
                        // then emits Ready. The second sends the engine log config once a server
                        // config exists. The third re-sends user info for each later profile.
                        sMessageType.MsgReady.toInt() -> { //MSG_READY
                            xLog.d("receive fb MsgReady")
                            coroutineScope.launch {
                                val profile = profileFlow.first { it != null }
                                if (profile != null) {
                                    xLog.d("receive MSG_READY, didLogin")
                                    xLog.d("updateCommonHeaders")
                                    SandboxSender.sendCommonHeaders(profile.commonHeaders)
                                    xLog.d("SandboxSender.sendCommonHeaders")
                                    SandboxSender.sendUserInfo(profile)
                                    xLog.d("SandboxSender.sendUserInfo")
                                    // Ready is emitted only after the headers and user info have
                                    // been handed to SandboxSender, so state observers never see
                                    // Ready before the engine has been given the profile.
                                    emitState(UnityState.Ready)
                                    xLog.d("UnityState Ready")
                                }
                            }
                            coroutineScope.launch {
                                val serverConfig =
                                    serverConfigFlow.first { it != null }
                                if (serverConfig != null) {
                                    SandboxSender.sendEngineLogConfig(serverConfig.engineLogConfig)
                                    xLog.d("SandboxSender.sendEngineLogConfig")
                                }
                            }
                            coroutineScope.launch {
                                // Keep the engine's user info in sync with later profile changes
                                profileFlow.filterNotNull().collectLatest { profile ->
                                    SandboxSender.sendUserInfo(profile)
                                }
                            }
                        }

                        sMessageType.MsgGameRunning.toInt() -> {//MSG_GAME_RUNNING
                            xLog.d("receive fb MsgGameRunning")
                            emitState(UnityState.GameRunning)
                        }
                        sMessageType.MsgGameStart.toInt() -> {//MSG_GAME_START
                            xLog.d("receive fb MsgGameStart")
                        }
                        // Ends a game session. The Lua-driven UI config is cleared, the state
                        // returns to Ready and every registered listener is told.
                        sMessageType.MsgGameStop.toInt() -> { //MSG_GAME_STOP
                            xLog.i("receive fb MsgGameStop")
                            mGamePlaySetConfig = null
                            emitState(UnityState.Ready)
                            // The copy is taken while holding the collection's monitor, and
                            // listeners run on the copy outside the lock. A listener may therefore
                            // remove itself in onGameStop without disturbing the iteration.
                            synchronized(gameStateListeners) { gameStateListeners.toList() }
                                .forEach { listener -> listener.onGameStop() }
                        }
                        sMessageType.MsgGameOnError.toInt() -> { //MSG_GAME_ONERROR
                            xLog.i("receive fb MsgGameOnError")
                            // An engine error only becomes GameError while a game is loading or
                            // later. At Ready or earlier the state stays unchanged and the error
                            // is only logged.
                            if (unityStateFlow.value >= UnityState.GameLoad) {
                                emitState(UnityState.GameError)
                            }
                        }
                        sMessageType.MsgLogOut.toInt() -> {//MSG_LOGOUT
                            xLog.d("receive fb  MsgLogOut")
                        }
                        // Parses the JSON report into a map. Engine-bound events, matched by
                        // eventDst or eventKey, go to SlsLogModule; all others are forwarded to
                        // the client as the raw JSON string.
                        sMessageType.MsgReportJson.toInt() -> {//MSG_REPORT_ENGINE_EVENT
                            // If the message carries no sText parameter, this cast throws and the
                            // outer catch logs it, ending this buffer.
                            val param = sFlatBufferMsg.param(sText()) as sText
                            param.value?.let { value ->
                                val map: Map<String, Any> =
                                    gson.fromJson(value, Map::class.java) as Map<String, Any>
                                val eventKey = map["eventKey"] as? String
                                val eventDst = map["eventDst"] as? String
                                if (eventDst == EngineLogDstType.SLSEngine.value || eventKey == AvatarLogType.Engine.value) {
                                    // eventData may arrive as a nested object or as a JSON string.
                                    // Example: "eventData":"{\"n\":1}" is not a map, so it is
                                    // parsed and reported as {n=1.0}, since Gson reads untyped
                                    // numbers as Double.
                                    var data = map["eventData"] as? Map<*, *>
                                    if (data == null) {
                                        data =
                                            gson.fromJson(map["eventData"] as? String, Map::class.java)
                                    }
                                    SlsLogModule.get().report(AvatarLogType.Engine, data as Map<String, Any>?)
                                } else {
                                    mClientService?.onReportEvent(value)
                                }
                            }
                        }
                        sMessageType.MsgReportPlayIndeed.toInt() -> {//MSG_REPORT_PLAY_INDEED
                            xLog.d("receive fb MsgReportPlayIndeed")
                            mClientService?.onReportPlayIndeed()
                        }
                        // Lua exterior events carry JSON with gameTag, eventKey and optional
                        // eventData. "3D_Hub" is forwarded raw, "avatar_menu" is handled here, and
                        // any other tag is ignored.
                        sMessageType.MsgExterior.toInt() -> { //MSG_LUA_EVENT

                            val param = sFlatBufferMsg.param(sText()) as sText
                            val value = param.value
                            // An empty or missing payload ends handling of this buffer via return.
                            if (value.isNullOrEmpty()) {
                                return
                            }
                            val map: Map<String, Any>? =
                                Gson().fromJson(value, Map::class.java) as Map<String, Any>?
                            val gameTag = map?.get("gameTag") as String
                            val eventKey = map["eventKey"] as String

                            when (gameTag) {
                                "3D_Hub" -> {
                                    xLog.d("receive luaMsg value=$value")
                                    mClientService?.luaMsg(value)
                                }

                                "avatar_menu" -> {
                                    // eventData is used as given when it is an object and parsed
                                    // when it is a JSON string. Any other shape leaves an empty
                                    // map, so neither key below is found.
                                    val eventDataMap = map["eventData"]
                                    var mEvent: MutableMap<String, Any?> = mutableMapOf()
                                    if (eventDataMap is Map<*, *>) {
                                        mEvent = eventDataMap as MutableMap<String, Any?>
                                    } else if (eventDataMap is String) {
                                        mEvent =
                                            Gson().fromJson(eventDataMap, Map::class.java)
                                                    as MutableMap<String, Any?>
                                    }
                                    // Both keys may arrive in one event. The finish value is
                                    // stored first, so a start in the same event reads it back.
                                    // Example: {"lua_finish_menu":3,"lua_start_menu":1} stores 3
                                    // and then replies with native_play_menu 3.
                                    if (eventKey == "setKeyValueEvent") {
                                        if (mEvent.containsKey("lua_finish_menu")) {
                                            // Gson parses the number as a Double, hence the Number
                                            // cast. toInt truncates, so 2.7 would be stored as 2.
                                            val lua_finish_menu = mEvent["lua_finish_menu"] as Number

                                            // Save lua_finish_menu
                                            // 保存 lua_finish_menu
                                            MMKV.defaultMMKV().putInt("smap:native_play_menu", lua_finish_menu.toInt())
                                        }
                                        if (mEvent.containsKey("lua_start_menu")) {
                                            // Get native_play_menu from MMKV
                                            val nativePlayMenu = MMKV.defaultMMKV().getInt("smap:native_play_menu", luaMenuDefaultValue)
                                            // A reply is sent only if some finish value was stored
                                            // earlier, in this or an earlier event.
                                            if (nativePlayMenu != luaMenuDefaultValue) {
                                                // Invoke SandboxSender.exterior2
                                                // 调用 SandboxSender.exterior2
                                                val jsonObject = JsonObject()
                                                jsonObject.addProperty("gameTag", "avatar_menu")
                                                jsonObject.addProperty("eventKey", "getKeyValueEvent")
                                                val eventDataObject = JsonObject()
                                                eventDataObject.addProperty("native_play_menu", nativePlayMenu)
                                                jsonObject.add("eventData", eventDataObject)
                                                val jsonString = jsonObject.toString()
                                                SandboxSender.exterior2("msg_native_exterior_mgr", jsonString)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The channel state goes to the client only for Squad or None channels.
                        // The voice info list is forwarded for every channel type, skipping null
                        // entries.
                        sMessageType.OnReceiveAllVoiceInfos.toInt() -> {//MSG_VOICE_INFOS
                            val sAllVoiceInfosArray = sFlatBufferMsg.param(sAllVoiceInfosArray()) as sAllVoiceInfosArray
                            val contentLength = sAllVoiceInfosArray.contentLength
                            val channelType = sAllVoiceInfosArray.channelType
                            val channelId = sAllVoiceInfosArray.channelId ?: ""
                            val channelState = sAllVoiceInfosArray.channelState
                            if (channelType == sChannelType.Squad || channelType == sChannelType.None) {
                                // Any state outside the five known values is reported as
                                // Disconnected.
                                val unityChannelState = when (channelState) {
                                    sChannelState.Connected -> UnityChannelState.Connected
                                    sChannelState.Connecting -> UnityChannelState.Connecting
                                    sChannelState.Reconnecting -> UnityChannelState.Reconnecting
                                    sChannelState.Failed -> UnityChannelState.Failed
                                    sChannelState.Disconnected -> UnityChannelState.Disconnected
                                    else -> UnityChannelState.Disconnected
                                }
                                val unityChannelType = when (channelType) {
                                    sChannelType.Squad -> UnityChannelType.Squad
                                    sChannelType.Game -> UnityChannelType.Game
                                    else -> UnityChannelType.None
                                }
                                mClientService?.onVoiceChannelState(
                                    UnityChannelStateInfo(
                                        channelId,
                                        unityChannelState,
                                        unityChannelType
                                    )
                                )
                            }
                            // Rebuilt on each message. An empty content vector still sends an
                            // empty list, so the client can clear its voice list.
                            val list = ArrayList<UnityAllVoiceInfo>()
                            for (x in 0 until contentLength) {
                                val sAllVoiceInfos = sAllVoiceInfosArray.content(x)
                                sAllVoiceInfos?.let {
                                    val unityAllVoiceInfo = UnityAllVoiceInfo(it)
                                    list.add(unityAllVoiceInfo)
                                }
                            }
                            mClientService?.onVoiceAllInfo(list)
                        }
                        // Every missing string field becomes "", so the client always gets a
                        // complete UnityLanServerInfo. A missing parameter sends nothing.
                        sMessageType.LANTestRecvServerInvitation.toInt() -> {//MSG_INVITATION_SERVER_INFO
                            sFlatBufferMsg.param(sTestLANRecvServerInvitaion()).let { sInvitation ->
                                if (sInvitation != null) {
                                    Log.i(TAG, "sInvitation:$sInvitation")
                                    mClientService?.onInvitationServerInfo(
                                        UnityLanServerInfo(
                                            sInvitation.ip ?: "",
                                            sInvitation.email ?: "",
                                            sInvitation.serverAccountName ?: "",
                                            sInvitation.serverName ?: ""
                                        )
                                    )
                                }
                            }
                        }
                        // Entries that decode as null are skipped, so the list can be shorter than
                        // serverListLength or empty. It is sent only when the list table itself is
                        // present.
                        sMessageType.LANTestServerList.toInt() -> { //MSG_LAN_SERVER_LIST
                            sFlatBufferMsg.param(sLANTestServerInfoList()).let { sServerListInfo ->
                                Log.d(TAG, "sServerListInfo:$sServerListInfo")
                                sServerListInfo?.let {
                                    Log.d(TAG, "sLANGetServerList list:$sServerListInfo")
                                    val length = sServerListInfo.serverListLength
                                    val lanServerList = ArrayList<UnityLanServerInfo>()
                                    repeat(length) {
                                        val sLANTestServerInfo = sServerListInfo.serverList(it)
                                        sLANTestServerInfo?.let {
                                            lanServerList.add(UnityLanServerInfo(
                                                sLANTestServerInfo.ip ?: "",
                                                sLANTestServerInfo.email ?: "",
                                                sLANTestServerInfo.serverAccountName ?: "",
                                                sLANTestServerInfo.serverName ?: ""
                                            ))
                                        }
                                    }
                                    mClientService?.onLanServerList(lanServerList)
                                }
                            }
                        }
                        // Forwarded as {"channelId":value}; the voice event type travels as
                        // VoiceEvent's value.
                        sMessageType.OnJoinChannelSuccess.toInt() -> {
                            val sJoinSuccess = sFlatBufferMsg.param(sText())
                            if (sJoinSuccess != null) {
                                xLog.i("OnJoinChannelSuccess: ${sJoinSuccess.value}")
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnJoinChannelSuccess.value,
                                    gson.toJson(mapOf("channelId" to sJoinSuccess.value))
                                )
                            }
                        }
                        // Carries no parameter, so the payload is an empty string rather than
                        // JSON.
                        sMessageType.OnLeaveChannelSuccess.toInt() -> {
                            xLog.i("OnLeaveChannelSuccess")
                            mClientService?.onVoiceEvent(
                                VoiceEvent.OnLeaveChannelSuccess.value, ""
                            )
                        }
                        // The sTextInt pair becomes string fields. Example: str "abc" with i 42
                        // gives {"userId":"abc","uid":"42"}.
                        sMessageType.OnLocalUserRegistered.toInt() -> {
                            val sLocalUserRegistered = sFlatBufferMsg.param(sTextInt())
                            if (sLocalUserRegistered != null) {
                                val map = mapOf(
                                    "userId" to sLocalUserRegistered.str,
                                    "uid" to sLocalUserRegistered.i.toString()
                                )
                                xLog.i("OnLocalUserRegistered: $map")
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnLocalUserRegistered.value,
                                    gson.toJson(map)
                                )
                            }
                        }
                        // Same payload shape as OnLocalUserRegistered, sent under the
                        // OnRemoteUserRegistered event value.
                        sMessageType.OnRemoteUserJoined.toInt() -> {
                            val sRemoteUserRegistered = sFlatBufferMsg.param(sTextInt())
                            if (sRemoteUserRegistered != null) {
                                val map = mapOf(
                                    "userId" to sRemoteUserRegistered.str,
                                    "uid" to sRemoteUserRegistered.i.toString()
                                )
                                xLog.i("OnRemoteUserJoined: $map")
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnRemoteUserRegistered.value,
                                    gson.toJson(map)
                                )
                            }
                        }
                        // Same userId/uid payload, sent under OnUserOffline.
                        sMessageType.OnUserOffline.toInt() -> {
                            val sUserOffline = sFlatBufferMsg.param(sTextInt())
                            if (sUserOffline != null) {
                                val map = mapOf(
                                    "userId" to sUserOffline.str,
                                    "uid" to sUserOffline.i.toString()
                                )
                                xLog.i("OnUserOffline: $map")
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnUserOffline.value,
                                    gson.toJson(map)
                                )
                            }
                        }
                        // Same {"channelId":value} payload as a first join, sent under
                        // OnRejoinChannelSuccess.
                        sMessageType.OnRejoinChannelSuccess.toInt() -> {
                            val sReJoinChannelSuccess = sFlatBufferMsg.param(sText())
                            if (sReJoinChannelSuccess != null) {
                                xLog.i("OnRejoinChannelSuccess: ${sReJoinChannelSuccess.value}")
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnRejoinChannelSuccess.value,
                                    gson.toJson(mapOf("channelId" to sReJoinChannelSuccess.value))
                                )
                            }
                        }
                        // Same userId/uid payload, sent under OnUserInfoUpdated.
                        sMessageType.OnUserInfoUpdated.toInt() -> {
                            val sUserInfoUpdated = sFlatBufferMsg.param(sTextInt())
                            if (sUserInfoUpdated != null) {
                                val map = mapOf(
                                    "userId" to sUserInfoUpdated.str,
                                    "uid" to sUserInfoUpdated.i.toString()
                                )
                                xLog.i("OnUserInfoUpdated: $map")
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnUserInfoUpdated.value,
                                    gson.toJson(map)
                                )
                            }
                        }
                        // Serialized as a JSON array of UnityVolumeInfo, one element per non-null
                        // entry in the vector.
                        sMessageType.OnReceiveAudioVolumeIndication.toInt() -> {
                            val sReceiveAudioVolumeIndication =
                                sFlatBufferMsg.param(sVolumeIndicationInfoArray())
                            if (sReceiveAudioVolumeIndication != null) {
                                val intValue = sReceiveAudioVolumeIndication.contentLength
                                val list = ArrayList<UnityVolumeInfo>()
                                for (x in 0 until intValue) {
                                    val volumeInfo =
                                        sReceiveAudioVolumeIndication.content(x)
                                    if (volumeInfo != null) {
                                        val unityVolumeInfo = UnityVolumeInfo(volumeInfo)
                                        list.add(unityVolumeInfo)
                                    }
                                }
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnReceiveAudioVolumeIndication.value,
                                    gson.toJson(list)
                                )
                            }
                        }
                        // code and description pass through as read, while sdkCode is converted to
                        // a string before serialization.
                        sMessageType.OnVoiceError.toInt() -> {
                            val sVoiceError = sFlatBufferMsg.param(sVoiceStateMessage())
                            if (sVoiceError != null) {
                                xLog.i("OnVoiceError: ${sVoiceError.code} ${sVoiceError.sdkCode} ${sVoiceError.description}")
                                val code = sVoiceError.code
                                val sdkCode = sVoiceError.sdkCode
                                val description = sVoiceError.description
                                val map = mapOf(
                                    "code" to code,
                                    "sdkCode" to sdkCode.toString(),
                                    "description" to description
                                )
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnVoiceError.value,
                                    gson.toJson(map)
                                )
                            }
                        }
                        // Same code/sdkCode/description payload as OnVoiceError, sent under the
                        // connection-state event.
                        sMessageType.OnVoiceConnectionStateChanged.toInt() -> {
                            val sVoiceConnectionStateChanged =
                                sFlatBufferMsg.param(sVoiceStateMessage())
                            if (sVoiceConnectionStateChanged != null) {
                                xLog.i("OnVoiceConnectionStateChanged: ${sVoiceConnectionStateChanged.code} ${sVoiceConnectionStateChanged.sdkCode} ${sVoiceConnectionStateChanged.description}")
                                val code = sVoiceConnectionStateChanged.code
                                val sdkCode = sVoiceConnectionStateChanged.sdkCode
                                val description = sVoiceConnectionStateChanged.description
                                val map = mapOf(
                                    "code" to code,
                                    "sdkCode" to sdkCode.toString(),
                                    "description" to description
                                )
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnVoiceConnectionStateChanged.value,
                                    gson.toJson(map)
                                )
                            }
                        }
                        // The payload uses the key "userID" and a JSON boolean, e.g.
                        // {"userID":"abc","mute":true}.
                        sMessageType.OnUserMuteAudio.toInt() -> {
                            val sUserMuteAudio = sFlatBufferMsg.param(sTextBoolean())
                            if (sUserMuteAudio != null) {
                                val mute = sUserMuteAudio.b
                                val userID = sUserMuteAudio.str
                                xLog.i("OnUserMuteAudio: userID=$userID mute=$mute")
                                val map = mapOf(
                                    "userID" to userID,
                                    "mute" to mute
                                )
                                mClientService?.onVoiceEvent(
                                    VoiceEvent.OnUserMuteAudio.value,
                                    gson.toJson(map)
                                )
                            }
                        }
                        // The config is copied and forwarded only when a game session is active
                        // and a client is registered; with no client the change is not stored
                        // either. A missing parameter counts as true.
                        sMessageType.OnLuaRequestShowMenu.toInt() -> {
                            val sShowMenu = sFlatBufferMsg.param(sBoolean())
                            xLog.i("receive OnLuaRequestShowMenu value=$sShowMenu")
                            if (mGamePlaySetConfig != null) {
                                mClientService?.apply {
                                    mGamePlaySetConfig =
                                        mGamePlaySetConfig!!.copy(showMenu = sShowMenu?.value ?: true)
                                    onGamePlaySetConfig(mGamePlaySetConfig!!)
                                }
                            }
                        }
                        // Same pattern for showDeviceInfo: a missing parameter shows it, and
                        // nothing changes without a session and a client.
                        sMessageType.OnLuaRequestShowDeviceInfo.toInt() -> {
                            val sShowVideo = sFlatBufferMsg.param(sBoolean())
                            xLog.i("receive OnLuaRequestShowDeviceInfo value=$sShowVideo")
                            if (mGamePlaySetConfig != null) {
                                mClientService?.apply {
                                    mGamePlaySetConfig =
                                        mGamePlaySetConfig!!.copy(showDeviceInfo = sShowVideo?.value ?: true)
                                    this.onGamePlaySetConfig(mGamePlaySetConfig!!)
                                }
                            }
                        }
                        // Same pattern for showMicrophone.
                        sMessageType.OnLuaRequestShowMicrophone.toInt() -> {
                            val sShowMicrophone = sFlatBufferMsg.param(sBoolean())
                            xLog.i("receive OnLuaRequestShowMicrophone value=$sShowMicrophone")
                            if (mGamePlaySetConfig != null) {
                                mClientService?.apply {
                                    mGamePlaySetConfig =
                                        mGamePlaySetConfig!!.copy(showMicrophone = sShowMicrophone?.value ?: true)
                                    this.onGamePlaySetConfig(mGamePlaySetConfig!!)
                                }
                            }
                        }
                        // Same pattern for showChatItems.
                        sMessageType.OnLuaRequestShowChatItems.toInt() -> {
                            val sShowChatItems = sFlatBufferMsg.param(sBoolean())
                            xLog.i("receive OnLuaRequestShowChatItems value=$sShowChatItems")
                            if (mGamePlaySetConfig != null) {
                                mClientService?.apply {
                                    mGamePlaySetConfig = mGamePlaySetConfig!!.copy(
                                        showChatItems = sShowChatItems?.value ?: true
                                    )
                                    onGamePlaySetConfig(mGamePlaySetConfig!!)
                                }
                            }
                        }
                        // Applies a preset. 1 shows all four items, 2 shows everything but the
                        // microphone, 3 hides all. Any other number, or a missing parameter, keeps
                        // the config as it is but still resends it.
                        sMessageType.OnLuaRequestSetConfig.toInt() -> {
                            val sConfig = sFlatBufferMsg.param(sInt())
                            xLog.i("receive OnLuaRequestSetConfig ")
                            if (mGamePlaySetConfig != null) {
                                mClientService?.apply {
                                    mGamePlaySetConfig = when (sConfig?.num) {
                                        1 -> mGamePlaySetConfig!!.copy(
                                            showMenu = true,
                                            showChatItems = true,
                                            showDeviceInfo = true,
                                            showMicrophone = true
                                        )

                                        2 -> mGamePlaySetConfig!!.copy(
                                            showMenu = true,
                                            showChatItems = true,
                                            showDeviceInfo = true,
                                            showMicrophone = false
                                        )

                                        3 -> mGamePlaySetConfig!!.copy(
                                            showMenu = false,
                                            showChatItems = false,
                                            showDeviceInfo = false,
                                            showMicrophone = false
                                        )
                                        else -> mGamePlaySetConfig!!
                                    }
                                    onGamePlaySetConfig(mGamePlaySetConfig!!)
                                }
                            }
                        }
                        // Missing strings become "", while senderType and timeStamp pass through
                        // unchanged.
                        sMessageType.OnReceiveTextMessage.toInt() -> {
                            val msg = sFlatBufferMsg.param(sTextMessage())
                            xLog.i("receive OnReceiveTextMessage $msg")
                            if (msg != null) {
                                mClientService?.onGameChatMsgReceive(
                                    UnityGameChatMessage(
                                        msg.senderDisplayName ?: "",
                                        msg.senderType,
                                        msg.userId ?: "",
                                        msg.content ?: "",
                                        msg.timeStamp
                                    )
                                )
                            }
                        }
                        sMessageType.OnLuaSetUserDisplayName.toInt() -> {
                            val msg = sFlatBufferMsg.param(sText())
                            xLog.i("receive OnLuaSetUserDisplayName ${msg?.value}")
                            if (msg != null) {
                                mClientService?.onGameChatSetUserDisplayName(msg.value)
                            }
                        }
                        // Wraps one member's userId and content, with "" for missing fields, in
                        // the set-member-info callback.
                        sMessageType.OnLuaRequestSetDisplayGameInfos.toInt() -> {
                            val infos = sFlatBufferMsg.param(sDisplayGameInfos())
                            xLog.i("receive OnLuaRequestSetDisplayGameInfos $infos")
                            if (infos != null) {
                                val info =
                                    GamePlayMemberInfo(infos.userId ?: "", infos.content ?: "")
                                mClientService?.onGamePlaySetMemberInfo(GamePlaySetMemberInfo(info))
                            }
                        }
                        // When the current quality parses as Unknown, the recommended one is
                        // reported as current. Example: current Unknown with recommend R yields
                        // GameGraphicsQualityResult(R, R).
                        sMessageType.OnReceiveGraphicQuality.toInt() -> {
                            val result = sFlatBufferMsg.param(sGraphicsQuality())
                            xLog.i("receive OnReceiveGraphicQuality $result")
                            if (result != null) {
                                val current =
                                    GameGraphicsQuality.parseValue(result.current)
                                val recommend =
                                    GameGraphicsQuality.parseValue(result.recommend)
                                xLog.i("receive OnReceiveGraphicQuality current=$current, recommend=$recommend")
                                val realValue = if (current == GameGraphicsQuality.Unknown) {
                                    recommend
                                } else {
                                    current
                                }
                                mClientService?.onGamePlaySetGraphicsQuality(
                                    GameGraphicsQualityResult(realValue, recommend)
                                )
                            }
                        }
                        // The latency number is forwarded as is, in whatever unit the engine
                        // sends.
                        sMessageType.OnReceiveNetworkLatency.toInt() -> {
                            val result = sFlatBufferMsg.param(sInt())
                            if (result != null) {
                                mClientService?.onGamePlaySetNetworkLatency(
                                    GamePlayOnNetworkLatency(result.num)
                                )
                            }
                        }
                        // Engine loading stages map one to one onto GamePlayLoadingState. Unknown
                        // stages become None and a missing message becomes "".
                        sMessageType.OnSmapLoadingState.toInt() -> {
                            val result = sFlatBufferMsg.param(sMapLoadingStateParams())
                            // A missing state is logged under name 0.
                            xLog.i("receive OnSmapLoadingState${result?.msg?.value}--> ${sMapLoadingState.name(result?.state?.toInt() ?: 0)}")
                            if (result != null) {
                                mClientService?.onGamePlayLoadingState(
                                    GamePlayLoadingStateInfo(
                                        result.msg?.value ?: "",
                                        when (result.state) {
                                            sMapLoadingState.kLoadFailed -> GamePlayLoadingState.KLoadFailed
                                            sMapLoadingState.DownloadSmapFinished -> GamePlayLoadingState.DownloadSmapFinished
                                            sMapLoadingState.LoadSmapFinished -> GamePlayLoadingState.LoadSmapFinished
                                            sMapLoadingState.ConnectStandaloneFinished -> GamePlayLoadingState.ConnectStandaloneFinished
                                            sMapLoadingState.SyncWorldFinished -> GamePlayLoadingState.SyncWorldFinished
                                            sMapLoadingState.PreloadResourceFinished -> GamePlayLoadingState.PreloadResourceFinished
                                            sMapLoadingState.CharacterResourceFinished -> GamePlayLoadingState.CharacterResourceFinished
                                            sMapLoadingState.LuaLoadFinished -> GamePlayLoadingState.LuaLoadFinished
                                            else -> GamePlayLoadingState.None
                                        }
                                    )
                                )
                            }
                        }
                        // Only the dialog's code is forwarded; the rest of the message is ignored.
                        sMessageType.DialogMessage.toInt() -> {
                            val result = sFlatBufferMsg.param(sDialogMessage())
                            xLog.i("receive DialogMessage ${result?.code}")
                            if (result != null) {
                                mClientService?.onGamePlayErrorCode(result.code)
                            }
                        }
                    }
                }
                // This branch has its own try. A decode failure here tells the client with
                // onGamePreloadInfo(null) instead of only reaching the outer log.
                sAsyncContent.sPreDownloadGameInfo.toInt() -> {
                    try {
                        val preDownloadGameInfo =
                            rootAssAsyncProtocol.content(sPreDownloadGameInfo())
                        if (preDownloadGameInfo != null) {
                            val info = UnityGamePreloadInfo(
                                preDownloadGameInfo.gameId ?: "",
                                preDownloadGameInfo.downloadUrl ?: "",
                                preDownloadGameInfo.fileStorePath ?: "",
                                preDownloadGameInfo.needDownload,
                                preDownloadGameInfo.errorCode,
                                preDownloadGameInfo.msg
                            )
                            xLog.i(
                                "gamePreloadInfo. " +
                                        "downloadUrl=${info.downloadUrl}, " +
                                        "fileStorePath=${info.fileStorePath}, " +
                                        "needDownload=${info.needDownload}, " +
                                        "errorCode=${info.errorCode}, " +
                                        "errorMsg=${info.errorMsg}"
                            )
                            mClientService?.onGamePreloadInfo(info)
                        }
                    } catch (e: Exception) {
                        xLog.e(
                            "gamePreloadInfo >>> error!. ",
                            e
                        )
                        mClientService?.onGamePreloadInfo(null)
                    }
                }
                else -> {

                }
            }
        } catch (e: Exception) {
            // Any Exception in decoding or dispatch stops handling of this buffer only. The next
            // buffer is still processed normally.
            Log.e(TAG, "handleFlatBufferMessage: exception: $e")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        LoggerUtil.debug("ON_START")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LoggerUtil.debug("ON_STOP")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LoggerUtil.debug("ON_DESTROY")
    }

    /**
     * Set by registerClient. Until then every client callback is skipped through ?. and engine
     * events are dropped, not queued.
     */
    var mClientService: IUnityClientService? = null


    /**
     * A one-permit semaphore guarding mSurfaceStack and the surface switching. Every holder waits
     * at most one second; on timeout the operation is logged and dropped.
     */
    private val mSurfaceLock = Semaphore(1)

    /**
     * Id of the surface last given to the player, or null while nothing is rendering.
     * switchNextSurfaceWithLock compares against it to skip redundant switches.
     */
    private var mCurSurfaceId: String? = null

    /**
     * The caller must hold mSurfaceLock. Looks at the queue head and either stops rendering when
     * the queue is empty, switches the player when the head changed, or does nothing when the head
     * is already current.
     */
    private fun switchNextSurfaceWithLock() {
        val record = mSurfaceStack.peek()
        if (record == null) {
            xLog.i("switchNextSurfaceWithLock. No more surface, stop render.")

            mCurSurfaceId = null

            // A null surface makes the player stop drawing; mCurSurfaceId is cleared first so the
            // next attach always counts as a change.
            unityPlayer?.displayChanged(0, null);

        } else if (record.id != mCurSurfaceId) {
            xLog.i("switchNextSurfaceWithLock. " +
                    "Change to next surface : ${record.id}, unityPlayer=${unityPlayer}")
            mCurSurfaceId = record.id

            unityPlayer?.displayChanged(0, record.surface);
            // Focus is reported after every switch to a new surface, not only the first.
            unityPlayer?.windowFocusChanged(true);
        } else {
            xLog.i("switchNextSurfaceWithLock. Keep current surface : ${record.id}")
        }
    }


    /**
     * Runs on Main and returns the Job without waiting. Each call replaces the Lua UI config with
     * fresh defaults, dropping earlier show/hide requests, then emits GameLoad.
     */
    private fun startGameView() = coroutineScope.launch(Dispatchers.Main) {
        mGamePlaySetConfig = GamePlaySetConfig()
        emitState(UnityState.GameLoad)
    }

    val isUnityPaused: Boolean
        get() = unityPlayer?.isPaused ?: true

    internal fun addGameStateListener(listener: UnityGameStateListener) {
        gameStateListeners.add(listener)
    }

    internal fun removeGameStateListener(listener: UnityGameStateListener) {
        gameStateListeners.remove(listener)
    }

    /**
     * Keeps the receiver until permissionRequestResult and asks the client to request the
     * permissions. With no client registered, nothing is asked and the receiver waits until a
     * later request replaces it.
     */
    internal fun requestPermissions(
        permissions: Array<String>,
        receiver: RuntimePermissionsReceiver?
    ) {
        mPermissionsReceiver = receiver
        mClientService?.onRequestPermission(permissions)
    }

    /**
     * tryEmit on a MutableStateFlow always succeeds. A repeated equal state is conflated for flow
     * collectors, but the client still gets onUnityState with the ordinal each time.
     */
    private fun emitState(unityState: UnityState) {
        unityStateFlow.tryEmit(unityState)
        mClientService?.onUnityState(unityState.ordinal)
    }

    /**
     * Orders higher priority first, so peek() gives the highest-priority record. The comparator
     * never returns 0, so among equal priorities which one peek() returns depends on how the heap
     * was built.
     */
    private val mSurfaceStack = PriorityQueue<SurfaceRecord>(Comparator<SurfaceRecord> { o1, o2 ->
        if ((o1?.priority ?: 0) > (o2?.priority ?: 0)) {
            -1
        } else {
            1
        }
    })

    /**
     * Methods run on the caller's thread: directly when initUnity calls attachSurface, otherwise
     * on whichever thread the binder call lands on. That is why surface changes take mSurfaceLock
     * and player pause, resume and motion events are posted to mainHandler.
     */
    val remoteService: IUnityServerService.Stub = object : IUnityServerService.Stub() {
        var copied: Boolean = false

        // Replaces any earlier client; passing null stops all callbacks.
        override fun registerClient(clientService: IUnityClientService?) {
            xLog.i("registerClient. $clientService")

            mClientService = clientService
        }

        override fun changeLanguage(osLanguage: String, appLanguage: String) {
            SandboxSender.changeLanguage(osLanguage, appLanguage)
        }

        // Invalid or null surfaces are rejected before locking. Re-attaching an existing id
        // removes the old record first, so a new priority takes effect. Example: re-attaching
        // "default" at 20 while "game" is at 10 moves rendering back to "default".
        override fun attachSurface(surfaceRecord: SurfaceRecord) {
            xLog.i("attachSurface. id=${surfaceRecord.id}, priority=${surfaceRecord.priority}")

            val id: String = surfaceRecord.id
            val priority: Int = surfaceRecord.priority
            val surface: Surface? = surfaceRecord.surface
            if (surface == null || !surface.isValid) {
                xLog.e("attachSurface. surface not valid. id=${id}")
                return;
            }

            if (mSurfaceLock.tryAcquire(1, TimeUnit.SECONDS)) {
                try {
                    mSurfaceStack.removeIf { record -> record.id == id }
                    mSurfaceStack.add(SurfaceRecord(id, priority, surface))

                    switchNextSurfaceWithLock()

                } catch (e: Exception) {
                    xLog.e("attachSurface error!", e)
                } finally {
                    mSurfaceLock.release()
                }

            } else {
                xLog.e("attachSurface acquire lock failed! id=$id, priority=${priority}")
            }
        }

        // Swaps the surface in an existing record without changing its priority or position. The
        // player is updated only when that record is current. An unknown id changes nothing, and a
        // null surface is accepted here, unlike attachSurface.
        override fun updateSurface(surfaceRecord: SurfaceRecord) {
            xLog.i("updateSurface. id=${surfaceRecord.id}, mCurSurfaceId=${mCurSurfaceId}")

            val id: String = surfaceRecord.id
            val surface: Surface? = surfaceRecord.surface

            if (mSurfaceLock.tryAcquire(1, TimeUnit.SECONDS)) {
                try {
                    mSurfaceStack.find { record ->
                        record.id == id
                    }?.apply {
                        // Mutating the record in place is fine for the queue because ordering uses
                        // only priority.
                        this.surface = surface
                    }

                    if (id == mCurSurfaceId) {
                        // Calls the player's non-public methods by name through reflection. If
                        // either method cannot be found or fails, the exception is caught below
                        // and logged while the lock is still released.
                        ReflectUtils.reflect(unityPlayer)
                            .method("updateDisplayInternal", 0, surface);
                        ReflectUtils.reflect(unityPlayer)
                            .method("sendSurfaceChangedEvent");
                    }

                } catch (e: Exception) {
                    xLog.e("updateSurface error!", e)
                } finally {
                    mSurfaceLock.release()
                }

            } else {
                xLog.e("updateSurface acquire lock failed! id=${id}, mCurSurfaceId=$mCurSurfaceId")
            }
        }

        // Removing an unknown id changes nothing, but the head is still re-evaluated. Detaching
        // the current surface switches to the next highest, or stops rendering when none is left.
        override fun detachSurface(id: String) {
            xLog.i("detachSurface. id=$id, mCurSurfaceId=${mCurSurfaceId}")

            if (mSurfaceLock.tryAcquire(1, TimeUnit.SECONDS)) {
                try {
                    mSurfaceStack.removeIf { record -> record.id == id }

                    switchNextSurfaceWithLock()

                } catch (e: Exception) {
                    xLog.e("detachSurface error!", e)
                } finally {
                    mSurfaceLock.release()
                }

            } else {
                xLog.e("detachSurface acquire lock failed! id=$id, mCurSurfaceId=${mCurSurfaceId}")
            }
        }

        override fun pauseEngine() {
            xLog.i("pauseEngine >>> start.")
            // Posted to the main thread, so the call returns before the player has paused; the log
            // inside runs afterwards.
            mainHandler.post {
                unityPlayer?.pause()
                xLog.i("pauseEngine >>> isPaused=${unityPlayer?.isPaused()}")
            }
        }

        override fun resumeEngine() {
            xLog.i("resumeEngine >>> start.")
            // Posted the same way as pauseEngine, so the call returns before the player resumes.
            mainHandler.post {
                unityPlayer?.resume()
                xLog.i("resumeEngine >>> isPaused=${unityPlayer?.isPaused()}")
            }
        }

        override fun onNotchSize(rect: Rect?, width: Int, height: Int) {
            xLog.i("onNotchSize. rect: " +
                    "left=${rect?.left}, " +
                    "top=${rect?.top}, " +
                    "right=${rect?.right}, " +
                    "bottom=${rect?.bottom}, " +
                    "width=$width, " +
                    "height=$height")

            // A null rect is only logged; nothing is sent to the engine.
            if (rect != null) {
                SandboxSender.sendNotchSizeData(rect, width, height);
            }
        }

        override fun onAppSafeArea(rect: Rect?) {
            xLog.i("onAppSafeArea. rect: " +
                    "left=${rect?.left}, " +
                    "top=${rect?.top}, " +
                    "right=${rect?.right}, " +
                    "bottom=${rect?.bottom}")

            // Same rule as onNotchSize: only a non-null safe area reaches the engine.
            if (rect != null) {
                SandboxSender.sendAppSafeArea(rect);
            }
        }

        override fun onBackPressed() {
            SandboxSender.sendBackPress()
        }

        override fun onKeyEvent(keyCode: Int, keyEvent: KeyEvent): Boolean {
            // Injected synchronously on the calling thread, unlike motion events. Returns false
            // when there is no player.
            return unityPlayer?.injectEvent(keyEvent) ?: false
        }

        override fun onMotionEvent(motionEvent: MotionEvent?): Boolean {
            // Posted to the main thread, so the result is always true even when no player exists
            // to take the event.
            mainHandler.post {
                unityPlayer?.injectEvent(motionEvent)
            }
            return true
        }

        override fun sendUnityMessage(objectName: String, methodName: String, messageStr: String) {
            xLog.i("sendUnityMessage. objectName=$objectName, methodName=$methodName, " +
                    "messageStr=$messageStr")

            UnityPlayer.UnitySendMessage(objectName, methodName, messageStr)
        }

        override fun tryLaunchGameView() {
            // Only re-enters the game view when a session is already loading or running, which
            // resets the Lua UI config and re-emits GameLoad. Earlier states are left alone.
            if (unityStateFlow.value >= UnityState.GameLoad) {
                startGameView()
            }
        }

        override fun requestLANServerList() {
            xLog.i("requestLANServerList.")
            SandboxSender.getLANServerList()
        }

        override fun sendLANConnectServer(ip: String?) {
            xLog.i("sendLANConnectServer. ip=$ip")
            if (ip != null) {
                SandboxSender.sendLANConnectServer(ip);
            }
        }

        override fun luaEvent(luaStr: String) {
            xLog.i("luaEvent. luaStr=$luaStr")
            // Wraps the Lua string in an sExteriorMgr table on the "msg_native_exterior_mgr"
            // channel, the same channel the avatar_menu reply uses.
            val builder = FlatBufferBuilder()
            val root = sExteriorMgr.createsExteriorMgr(
                builder,
                builder.createString("msg_native_exterior_mgr"),
                builder.createString(luaStr)
            )

            SandboxSender.send(builder, sAsyncContent.sExteriorMgr, root)
        }

        // A null list sends nothing, while an empty list still sends a preload message with an
        // empty vector.
        override fun preloadClothesResource(list: MutableList<ClothesParam>?) {
            xLog.i("preloadClothesResource.")
            if (list == null) {
                return
            }
            val builder = FlatBufferBuilder()

            // FlatBuffers needs strings and child tables finished before the parent that refers to
            // them. So each name and assetId string is created before its sClothesParam, and all
            // params before the vector.
            val ids = list.map {
                sClothesParam.createsClothesParam(
                    builder,
                    builder.createString(it.name),
                    builder.createString(it.assetId)
                )
            }.toIntArray()

            val array = sClothesResourcePreload.createClothesParamVector(
                builder,
                ids
            )
            val clothesResource =
                sClothesResourcePreload.createsClothesResourcePreload(builder, array)

            // Wrapped as a generic sFlatBufferMessage whose union tag must match the parameter
            // table type, here sClothesResourcePreload.
            val msgString = sFlatBufferMessage.createsFlatBufferMessage(
                builder,
                sMessageType.OnClothesResourcePreload,
                sUnionParameter.sClothesResourcePreload.toUByte(),
                clothesResource
            )

            SandboxSender.send(builder, sAsyncContent.sFlatBufferMessage, msgString)
        }

        override fun gamePreloadInfo(gameID: String, gameVersion: String) {
            xLog.i("predownload gamePreloadInfo. gameID=$gameID, gameVersion=$gameVersion")
            SandboxSender.fbGamePreloadInfo(gameID, gameVersion);
        }

        override fun gamePreloadComplete(gameID: String) {
            xLog.i("gamePreloadComplete. gameID=$gameID")
            SandboxSender.fbGamePreloadComplete(gameID);
        }

        // The play command is sent first and the state then moves to GameLoad. startGameView runs
        // on Main, so GameLoad is emitted after this call returns.
        override fun playGame(game: UnityGame) {
            xLog.i("playGame. game=${game.id}")
            SandboxSender.playGame(game)

            startGameView()
        }

        override fun playHomestead(userId: String, game: UnityGame, inviteId: String?) {
            xLog.i("playHomestead. userId=$userId, game=${game.id}, inviteId=$inviteId")
            // A missing inviteId is sent as "".
            SandboxSender.playHomestead(userId, game, inviteId ?: "")

            startGameView()
        }

        override fun playTeamGame(game: UnityGame, businessToken: String, isSpectator: Boolean) {
            xLog.i("playTeamGame. gameID=${game.id}, isSpectator=$isSpectator")
            SandboxSender.playSquadGame(businessToken, game, isSpectator);

            startGameView()
        }

        // Sends the room join and then moves to GameLoad like the other play calls.
        override fun joinGameRoom(room: UnityRoomInfo) {
            xLog.i("playHomestead. gameID=${room.gameID}, roomID=${room.roomID}")
            SandboxSender.joinRoomGame(room);

            startGameView()
        }

        override fun joinRoom(gameID: String?, roomID: String?, isSpectator: Boolean) {
            xLog.i("joinRoom. gameID=${gameID}, roomID=${roomID}, isSpectator=${isSpectator}")
            // Null or blank ids make this a no-op: no command is sent and the state does not
            // change.
            if (!gameID.isNullOrBlank() && !roomID.isNullOrBlank()) {
                SandboxSender.joinRoom(gameID, roomID, isSpectator);
                startGameView()
            }
        }

        // Unlike the play calls above, this does not call startGameView, so the state stays
        // unchanged.
        override fun playDressGame() {
            xLog.i("playDressGame")
            SandboxSender.playDressGame();
        }

        override fun playLocalGame(mapID: String) {
            xLog.i("playLocalGame. mapID=$mapID")
            // Uses the playDressGame overload that takes a map id, and also leaves the state
            // unchanged.
            SandboxSender.playDressGame(mapID);
        }

        override fun playGameWithIPAddress(ip: String) {
            xLog.i("playGameWithIPAddress. ip=$ip")
            SandboxSender.playGameWithIPAddress(ip);
        }

        override fun quitGame() {
            xLog.i("quitGame")
            SandboxSender.fbQuitGame();
        }

        override fun setGraphicsQuality(quality: Int) {
            xLog.i("setGraphicsQuality quality=$quality")
            // The quality is read back right after setting it. Any reply reaches the client
            // through the OnReceiveGraphicQuality branch, which falls back to the recommended
            // value when current is Unknown.
            SandboxSender.fbSetGraphicsQuality(quality);
            SandboxSender.fbGetGraphicsQuality()
        }

        override fun requestGraphicsQuality() {
            xLog.i("requestGraphicsQuality")
            SandboxSender.fbGetGraphicsQuality()
        }

        override fun requestNetworkLatency() {
            SandboxSender.fbRequestNetworkLatency()
        }

        override fun showLuaConsole() {
            xLog.i("showLuaConsole")
            SandboxSender.fbShowLuaConsole()
        }

        override fun showPerformanceInfo() {
            xLog.i("showPerformanceInfo")
            SandboxSender.fbShowPerformanceInfo()
        }

        override fun requestVoiceOperation(operationName: String, params: String): String {
            // A null result from VoiceHandler becomes "" for the binder caller.
            return VoiceHandler.handle(operationName, params) ?: ""
        }

        override fun sendGameChatMessage(message: UnityGameChatMessage) {
            xLog.i("sendGameChatMessage => message=${message} ")
            SandboxSender.fbSendGameChatMessage(message)
        }

        override fun permissionRequestResult(permissions: Array<out String>?, granted: BooleanArray?) {
            // Encodes each grant as one character, "1" for granted and "2" for denied. Example:
            // [true, false, true] becomes "121". The receiver is called only when the array is
            // non-null, but it is cleared in every case.
            var granteds = ""
            if (granted != null) {
                for (item in granted) {
                    granteds += if (item) "1" else "2"
                }
                mPermissionsReceiver?.OnPermissionResult(granteds)
            }
            mPermissionsReceiver = null
        }

        override fun softInputLostFocus() {
            unityPlayer?.softInputLostFocus()
        }

        override fun reportKeyboardConfigChanged() {
            unityPlayer?.reportKeyboardConfigChanged()
        }

        override fun reportSoftInputIsVisible(isVisible: Boolean) {
            xLog.i("reportSoftInputIsVisible => isVisible=${isVisible} ")
            unityPlayer?.reportSoftInputIsVisible(isVisible)
        }

        override fun reportSoftInputStr(str: String?, cmd: Int, canceled: Boolean) {
            unityPlayer?.reportSoftInputStr(str, cmd, canceled)
        }

        override fun reportSoftInputSelection(start: Int, length: Int) {
            unityPlayer?.reportSoftInputSelection(start, length)
        }

        override fun reportSoftInputArea(area: Rect?) {
            unityPlayer?.reportSoftInputArea(area)
        }

        override fun sendDeviceCaps(caps: Map<*, *>) {
            // The cast is unchecked, so entries are passed on as if they were String to String
            // without any check here.
            @Suppress("UNCHECKED_CAST") SandboxSender.sendDeviceCaps(caps as Map<String, String>)
        }

        override fun setAudioVCAVolume(audioType: Int, volume: Float) {
            SandboxSender.fbSetAudioVCAVolume(audioType, volume)
        }

        override fun sendPlayGameEvent(gameEvent: PlayGameEventEngine) {
            xLog.i("sendPlayGameEvent. gameEvent=${gameEvent}")
            SandboxSender.sendPlayGameEvent(gameEvent);
            // Only online play events switch to GameLoad; other event data is sent without a state
            // change.
            if (gameEvent.playGameData is OnlinePlayGameEventData) {
                startGameView()
            }
        }
    }

    /**
     * peek() gives the PriorityQueue's head, so this returns the surface of the highest-priority
     * record, or null when no surface is attached or mSurfaceLock is not acquired within a
     * second.
     */
    override fun get(): Surface? {
        // A lock timeout and an empty queue both return null, so a caller cannot tell the two
        // apart. The surface is read before the finally block releases the lock.
        if (!mSurfaceLock.tryAcquire(1, TimeUnit.SECONDS)) {
            xLog.e("get acquire lock failed! mCurSurfaceId=$mCurSurfaceId")
            return null
        }
        try {
            return mSurfaceStack.peek()?.surface
        } finally {
            mSurfaceLock.release()
        }
    }
}
