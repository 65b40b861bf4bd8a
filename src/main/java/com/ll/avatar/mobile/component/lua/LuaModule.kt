/*
 * Bridges the native app and the Lua scripts running in Unity for the avatar hub map. A single map
 * state (UnLoad, UnityInitial, Loading, SmapLoaded, Loaded) is advanced by Unity lifecycle hooks,
 * login changes, loadMap and Lua replies, and is published on a replaying shared flow and a state
 * flow. Outgoing calls build a LuaData and pass through submitLuaData, which sends nothing unless
 * Unity is ready and the state has reached the level the call asks for. Incoming Lua messages
 * enter through onLuaMsg, are rebroadcast on luaEventFlow, and are picked out by event key in the
 * listener methods. load must run before anything is sent, and unload cancels every child
 * coroutine and releases the Unity surface.
 */
package com.ll.avatar.mobile.component.lua

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.elvishew.xlog.XLog
import com.galnotra.avatar.unity.models.AudioCommand
import com.galnotra.avatar.unity.models.AvatarUser
import com.galnotra.avatar.unity.models.ChangeColor
import com.galnotra.avatar.unity.models.ChangeDress
import com.galnotra.avatar.unity.models.ChangeDressCamera
import com.galnotra.avatar.unity.models.DressLuaEvent
import com.galnotra.avatar.unity.models.DressNativeEvent
import com.galnotra.avatar.unity.models.FriendAvatarUser
import com.galnotra.avatar.unity.models.HomeMessage
import com.galnotra.avatar.unity.models.LuaData
import com.galnotra.avatar.unity.models.LuaPoseType
import com.galnotra.avatar.unity.models.LuaSquadMember
import com.galnotra.avatar.unity.models.LuaSquadVoice
import com.galnotra.avatar.unity.models.SquadLoadingState
import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StageInfo
import com.galnotra.avatar.unity.models.StagePosition
import com.galnotra.avatar.unity.models.UserWithMessage
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.module.Module
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState.Loaded
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState.Loading
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState.SmapLoaded
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState.UnLoad
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState.UnityInitial
import com.ll.avatar.mobile.component.lua.dress.DressRepoImpl
import com.ll.avatar.mobile.component.lua.dress.DressRepository
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.dev.DevDataSource
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.service.UnityEventProcessor
import com.ll.avatar.mobile.utils.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One shared instance is handed out by get(); its state is changed from IO, Main and module-scope
 * coroutines, which is why state changes go through the synchronized emitMapState.
 */
class LuaModule : LuaService, UnityEventProcessor, Module {

    /**
     * Pairs a map state with an optional user id; currentDressState starts at UnLoad with no user.
     */
    data class DressState(val localMapState: LocalMapState, val userId: String? = null)

    /**
     * 地图主状态
     */
    enum class LocalMapState(value: Int) {
        /** 未加载 */
        UnLoad(0),

        /** unity 已就绪，场景已启动 */
        UnityInitial(1),

        /** 地图加载中 */
        Loading(2),

        /** smap加载完成 */
        SmapLoaded(3),

        /** 地图已加载 */
        Loaded(4)
    }

    /**
     * Every log line from this class goes through this logger under TAG.
     */
    internal val xLog = XLog.tag(TAG)

    var currentDressState = DressState(UnLoad)

    // 仅缓存上次的状态数据
    private val _mapStateFlow = MutableSharedFlow<LocalMapState>(
        replay = 1, extraBufferCapacity = 1000
    )
    /**
     * With replay 1, a new collector first receives the latest state, and then every later
     * emission, repeats included. With a spare buffer of 1000, tryEmit in emitMapState succeeds
     * without suspending. doOnceLoaded and doOnceSmapReady wait on this flow.
     */
    val mapStateFlow = _mapStateFlow as Flow<LocalMapState>


    /**
     * Holds the current state for synchronous checks such as submitLuaData's `value <
     * requestMapState`. Enum values compare by declaration order, so SmapLoaded < Loaded. Equal
     * consecutive values are conflated, so emitting Loaded twice is seen only once here.
     */
    private val _hubStateFlow = MutableStateFlow(UnLoad)
    val hubStateFlow = _hubStateFlow as StateFlow<LocalMapState>

    /**
     * Every coroutine in this class is launched here. unload cancels only the children, so the
     * scope stays usable and a later load can launch again.
     */
    private var coroutineScope: CoroutineScope = CloseableCoroutineScope("LuaModule")
    /**
     * Both repositories receive the same scope as this module.
     */
    val dressRepository: DressRepository = DressRepoImpl(coroutineScope)
    val luaRepository: LuaRepository = LuaRepoImpl(coroutineScope)

    /** SurfaceTexture width */
    internal var mSurfaceWidth = ScreenUtils.getScreenWidth()

    /** SurfaceTexture height */
    internal var mSurfaceHeight = ScreenUtils.getScreenHeight()

    /** unity纹理，作为单例存在 */
    val surfaceTexture: SurfaceTexture =
        SurfaceTexture(0, false).apply {
            // The buffer size is set once, from the screen size read when the instance is built.
            // Each Surface that refreshNewSurface creates wraps this same texture.
            setDefaultBufferSize(mSurfaceWidth, mSurfaceHeight)
            detachFromGLContext()
        }

    /**
     * With no replay, a collector sees only messages that arrive after it subscribes; capturePose
     * relies on this by subscribing before it sends. The 1000-slot buffer lets onLuaMsg's tryEmit
     * return without suspending.
     */
    internal val _luaEventFlow = MutableSharedFlow<LuaData>(
        replay = 0, extraBufferCapacity = 1000
    )
    val luaEventFlow: Flow<LuaData> = _luaEventFlow

    private val _dressListFlow =
        MutableSharedFlow<List<String>>(
            replay = 0, extraBufferCapacity = 1000
        )
    /**
     * This flow does not replay, so curDressList keeps the last list Lua reported for readers that
     * subscribe late.
     */
    val dressListFlow = _dressListFlow as Flow<List<String>>
    var curDressList = listOf<String>()

    private val _audioControlFlow =
        MutableSharedFlow<AudioCommand>(
            replay = 0, extraBufferCapacity = 1000
        )
    /**
     * Fed by LuaAudioControl messages in onLuaMsg; setAudioControlForward collects it.
     */
    val audioControlFlow = _audioControlFlow as SharedFlow<AudioCommand>

    /**
     * The last lists actually sent to Lua. homePageUpdate and friendInitAvatarList skip a list
     * equal to these. resetSentData empties both in loadMap and unload, so a freshly loaded map
     * receives full data again.
     */
    private var sentHomeUserList = listOf<UserWithMessage>()
    private var sentFriendUserList = listOf<FriendAvatarUser>()

    /**
     * Serializes surface swaps among loadMap/load, the SurfaceHolder callbacks and unload, so two
     * Surfaces are never attached at once and none is released twice.
     */
    private val mLastSurfaceLock: Mutex = Mutex()

    @Volatile
    private var mLastSurface: Surface? = null

    /**
     * initialize registers the Unity processor and the state watchers before the repositories
     * start. Once Unity is ready, loadMap already swaps the surface, so the refreshNewSurface
     * after it swaps again: the first swap attaches and the second goes through updateSurface.
     */
    override suspend fun load(context: Context, paramsSupplier: ParamsSupplier?) {
        initialize()
        dressRepository.initialize()
        luaRepository.initialize()

        // Unity 就绪后加载地图
        coroutineScope.launch {
            UnityModule.get().doOnceOnReady {
                loadMap()
                refreshNewSurface()
            }
        }
    }

    /**
     * Cancelling the children stops every listener, state watcher and pending wait launched in the
     * scope. This includes the coroutines from initialize, so load must run again to restore them.
     * The state is set to UnLoad last, and after that submitLuaData drops every send.
     */
    override suspend fun unload() {
        // 取消事件监听
        coroutineScope.coroutineContext.cancelChildren()

        // 清理已发送数据的缓存
        resetSentData()

        // 清理仓库数据
        dressRepository.clean()
        luaRepository.clean()

        cachedHomeMessage.clear()

        // 恢复装扮状态
        UnityModule.gameService.quitGame()

        // 清理之前的 surface
        val serverService = UnityModule.serverService
        // The detach and release run under the same lock as refreshNewSurface, so a swap that is
        // in progress finishes before the Surface is released.
        mLastSurfaceLock.withLock {
            serverService.detachSurface(TAG)
            mLastSurface?.release()
            mLastSurface = null
        }

        // 清理装扮
        emitMapState(UnLoad)
    }

    /**
     * Each Unity hook runs in its own IO coroutine and maps Unity lifecycle to map states: ready
     * gives UnityInitial, entering a game gives Loading, quitting gives UnityInitial, and destroy
     * gives UnLoad. The quit and enter hooks do nothing if Unity is not ready.
     */
    internal fun initialize() {
        xLog.i("initialize")

        // 实时监听事件流
        UnityModule.get().addUnityEventProcessor(this)

        coroutineScope.launch(Dispatchers.IO) {
            UnityModule.get().doOnReady {
                if (!UnityModule.get().isReady()) {
                    xLog.e("initialize doOnReady error")
                    return@doOnReady
                }
                xLog.i("initialize() doOnReady")
                // load()'s loadMap runs on the same Ready: its states stay if it got there first
                synchronized(this@LuaModule) { if (_hubStateFlow.value < UnityInitial) emitMapState(UnityInitial) }
            }
        }

        coroutineScope.launch(Dispatchers.IO) {
            UnityModule.get().doOnQuitGame {
                if (!UnityModule.get().isReady()) {
                    xLog.e("initialize doOnQuitGame error")
                    return@doOnQuitGame
                }
                xLog.i("initialize() doOnQuitGame")
                emitMapState(UnityInitial)
            }
        }

        coroutineScope.launch(Dispatchers.IO) {
            UnityModule.get().doOnEnterGame {
                if (!UnityModule.get().isReady()) {
                    xLog.e("initialize doOnEnterGame error")
                    return@doOnEnterGame
                }
                xLog.i("initialize() doOnEnterGame")
                emitMapState(Loading)
            }
        }

        // clear when plat destroy
        coroutineScope.launch(Dispatchers.IO) {
            UnityModule.get().doOnDestroy {
                xLog.i("initialize doOnDestroy")
                emitMapState(UnLoad)
            }
        }

        // clear when logout; once logged in with a role, fetch the home and friend users the map's load sends
        coroutineScope.launch(Dispatchers.IO) {
            // collectLatest cancels the handling of the previous login state when a new one
            // arrives. With no current user the state drops to UnLoad, and the lambda below still
            // receives that same state afterwards.
            LoginModule.get().loginStateFlow.collectLatest {
                if (LoginModule.get().currentUser == null) {
                    emitMapState(UnLoad)
                }
                InitializeLoginStateLambda(this@LuaModule)(it)
            }
        }
    }

    /**
     * Loading is emitted first, so sends that require SmapLoaded or Loaded are dropped until Lua
     * reports progress through onLuaMsg. The optional smap check is capped at 5000 ms; on timeout
     * withTimeoutOrNull returns null and loading carries on. The sent-list cache is cleared last,
     * so the next home and friend updates go out in full.
     */
    internal suspend fun loadMap() {
        xLog.i("send: loadMap")
        emitMapState(Loading)
        if (DevDataSource.enableSmapPreDownload) {
            LoggerUtil.info(TAG, "loadMap: checkLocalSmapResourceState")
            withTimeoutOrNull(5000) {
                dressRepository.checkSmapResourceState()
            }
        } else {
            LoggerUtil.info(TAG, "loadMap: skip checkLocalSmapResourceState")
        }
        UnityModule.gameService.playDressGame()
        refreshNewSurface()
        resetSentData()
    }

    /**
     * 将之前的 Unity Surface 替换成新的
     */
    internal suspend fun refreshNewSurface() {
        // The new Surface is installed before the old one is released. The first call attaches it,
        // and every later call updates the attachment that already exists. The server therefore
        // never holds a released Surface.
        mLastSurfaceLock.withLock {
            val lastSurface = mLastSurface
            val newSurface = Surface(surfaceTexture)
            mLastSurface = newSurface
            val serverService = UnityModule.serverService
            if (lastSurface != null) {
                // 非第一次进入，更新
                serverService.updateSurface(TAG, newSurface)
            } else {
                // 第一次进入，绑定
                serverService.attachSurface(TAG, 10, newSurface)
            }
            lastSurface?.release()
        }
    }

    /**
     * Sent with SmapLoaded as the required level, so it can reach Lua before the avatar finishes
     * loading. It is dropped if the state is below SmapLoaded.
     */
    override fun initSmapData(
        homeUserList: List<UserWithMessage>, userFriendList: List<FriendAvatarUser>
    ) {
        xLog.i("send: initSmapData")
        submitLuaData(LuaData(DressNativeEvent.NativeInitSmap.value, mapOf(
            "homepageList" to homeUserList,
            "userFriendList" to userFriendList,
        )), SmapLoaded)
    }

    /**
     * If the state is not Loaded, this suspends until mapStateFlow emits Loaded and then runs
     * block once. Because mapStateFlow replays, an earlier Loaded is also seen. It can wait
     * without limit; unload's cancelChildren ends the wait when the caller runs in this module's
     * scope.
     */
    override suspend fun doOnceLoaded(block: suspend () -> Unit) {
        if (_hubStateFlow.value != Loaded) {
            mapStateFlow.first { it == Loaded }
        }
        block.invoke()
    }

    /**
     * Collects the state flow without end and runs block each time the state becomes Loaded.
     * Because the flow conflates, two Loaded emissions in a row trigger the block only once. Any
     * other exception is logged and ends collection; cancellation is rethrown so the caller's
     * cancel still propagates.
     */
    suspend fun doOnLoaded(source: String = "", block: suspend () -> Unit) {
        try {
            xLog.i("$source doOnLoaded called")
            _hubStateFlow.collect {
                xLog.i("$source doOnLoaded collect: $it")
                if (it == Loaded) {
                    block.invoke()
                }
            }
        } catch (e: Exception) {
            xLog.e("$source doOnLoaded error: $e ")
            if (e is CancellationException) throw e
        }
    }

    /**
     * Every message is rebroadcast on luaEventFlow before the key-specific handling, so the
     * listener methods see all keys, including those this when ignores.
     */
    override fun onLuaMsg(luaData: LuaData) {
        xLog.i("onLuaMsg: ${luaData}")
        _luaEventFlow.tryEmit(luaData)
        when (luaData.eventKey) {
            // After SmapLoaded is set, the local user is sent if it has a dress list and
            // createRoleFlow is true. The coroutine then waits until both the home list and the
            // friend list are non-empty, and sends initSmapData once. If either list stays empty,
            // the coroutine waits until unload cancels it.
            DressLuaEvent.LuaSmapLoadFinish.value -> {
                // 地图加载完成
                emitMapState(SmapLoaded)

                // 上传用户信息
                coroutineScope.launch {
                    val user = LoginModule.get().currentUser
                    if (!user?.avatarDressList.isNullOrEmpty() && LoginModule.get().createRoleFlow.value) {
                        updateLocalUser(SmapLoaded)
                    }

                    // 传输其他人和好友
                    val mergedFlow = luaRepository.homeUsersFlow.combine(
                        luaRepository.friendUsersFlow
                    ) { others, friends ->
                        others to friends
                    }
                    mergedFlow.filter { (others, friends) ->
                        others.isNotEmpty() && friends.isNotEmpty()
                    }
                        .first().run {
                            initSmapData(first, second)
                        }
                }
            }

            // Loaded is emitted before the preload request, which unblocks doOnceLoaded waiters
            // and every default-level submitLuaData call.
            DressLuaEvent.LuaAvatarLoadFinish.value -> {
                luaData.eventData?.get("userId")

                // Avatar 加载完成
                emitMapState(Loaded)
                dressRepository.sendPreloadDressSet()
            }

            DressLuaEvent.LuaUploadFinish.value -> {
                coroutineScope.launch {
                }
            }

            // A curDress value that is not a List is ignored, so curDressList keeps its previous
            // value.
            DressLuaEvent.LuaCurDressList.value -> {
                (luaData.eventData?.get("curDress") as? List<String>)?.let {
                    curDressList = it
                    _dressListFlow.tryEmit(it)
                }
            }

            DressLuaEvent.LuaAudioControl.value -> {
                // A missing event value becomes the text "null" through toString() before reaching
                // fromValue; if fromValue yields null, nothing is emitted.
                AudioCommand.fromValue(luaData.eventData?.get("event").toString())?.let {
                    _audioControlFlow.tryEmit(it)
                }
            }

            DressLuaEvent.LuaHubDebugLog.value -> {
                printLuaLog(luaData)
            }
        }
    }

    /**
     * The same emission goes to both flows under this instance's monitor, so they receive state
     * changes in the same order. tryEmit on the MutableStateFlow always succeeds.
     */
    @Synchronized
    internal fun emitMapState(mapState: LocalMapState) {
        xLog.i("emitMapState: $mapState")
        _mapStateFlow.tryEmit(mapState)
        _hubStateFlow.tryEmit(mapState)
    }

    /**
     * Builds the payload from the current login user and sends it at the level the caller asks
     * for. It does nothing when no user is logged in.
     */
    override fun updateLocalUser(requestMapState: LocalMapState) {
        xLog.i("send: updateLocalUser")
        val currentUser = LoginModule.get().currentUser
        if (currentUser != null) {
            val user = AvatarUser(currentUser)
            submitLuaData(LuaData(DressNativeEvent.NativeSetLocalUser.value, mapOf("user" to user)), requestMapState)
        }
    }

    private fun printLuaLog(luaData: LuaData) {
        xLog.i("printLuaLog: ${luaData.eventData}")
    }

    override fun enterWhistleMode() {
        xLog.i("send: enterWhistleMode")
        submitLuaData(LuaData(DressNativeEvent.NativeEnterWhistleMode.value, mapOf()))
    }

    override fun leaveWhistleMode() {
        xLog.i("send: leaveWhistleMode")
        submitLuaData(LuaData(DressNativeEvent.NativeLeaveWhistleMode.value, mapOf()))
    }

    // The whistle mode Lua last reported; the squad whistle button toggles it.
    private var whistleMode = false

    /**
     * Toggles based on the last whistle state Lua reported through setWhistleModeListener. Before
     * any report, whistleMode is false, so the first press enters whistle mode.
     */
    fun squadWhistleButton() {
        if (whistleMode) leaveWhistleMode() else enterWhistleMode()
    }

    /**
     * Suspends for as long as the caller's coroutine runs. A missing or non-Boolean showWhistle
     * counts as false and is stored in whistleMode before the listener is called.
     */
    override suspend fun setWhistleModeListener(listener: (Boolean) -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaWhistleState.value }.collect {
            val visible = it.eventData?.get("showWhistle") as? Boolean ?: false
            xLog.i("receive: setWhistleModeListener, $visible")
            whistleMode = visible
            listener(visible)
        }
    }

    /**
     * Click events without eventData are skipped; the listener receives the raw map.
     */
    override suspend fun setPlayerClickListener(listener: (Map<String, Any?>) -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaPlayerClick.value }.collect {
            val eventData = it.eventData ?: return@collect
            xLog.i("receive: setPlayerClickListener, $eventData")
            listener(eventData)
        }
    }

    /**
     * listener is called exactly once. It gets StageInfo(stage.value, "") either when a matching
     * LuaStageLoadFinish arrives or after 15000 ms. When the event arrives, the listener is called
     * inside the timeout block, so the block yields Unit rather than null and the fallback does
     * not run a second time. The match compares eventData "stage" with stage.value using ==, so
     * both must be the same type.
     */
    override fun setStageLoadFinishListener(stage: Stage, listener: (StageInfo) -> Unit) {
        // fall back to an empty stageInfo after 15s
        coroutineScope.launch {
            val stageInfo = withTimeoutOrNull(15000) {
                _luaEventFlow.first {
                    it.eventKey == DressLuaEvent.LuaStageLoadFinish.value &&
                        it.eventData?.get("stage") == stage.value
                }
                listener.invoke(StageInfo(stage.value, ""))
            }
            if (stageInfo == null) {
                xLog.i("receive: setStageLoadFinishListener, timeout")
                listener.invoke(StageInfo(stage.value, ""))
            }
        }
    }

    /**
     * Equality with the last sent list is decided by Utils.isEqual. If the list differs, it is
     * sent at the Loaded level and then recorded as sent.
     */
    override fun homePageUpdate(list: List<UserWithMessage>) {
        if (Utils.isEqual(sentHomeUserList, list)) {
            xLog.i("homePageUpdate, same as last time, ignore")
            return
        }
        xLog.i("send: homePageUpdate, list: ${list.size}")
        submitLuaData(LuaData(DressNativeEvent.NativeHomePageUpdate.value, mapOf(
            "homepageList" to list
        )))
        sentHomeUserList = list
    }

    /**
     * An empty list that differs from the last one is logged but neither sent nor recorded, so the
     * previous non-empty list stays as the comparison base.
     */
    override fun friendInitAvatarList(userList: List<FriendAvatarUser>) {
        if (Utils.isEqual(sentFriendUserList, userList)) {
            xLog.i("friendInitAvatarList, same as last time, ignore")
            return
        }
        xLog.i("send: friendInitAvatarList, ${userList.size}")
        if (userList.isEmpty()) {
            return
        }
        val params = HashMap<String, Any>()
        params["userList"] = userList
        submitLuaData(LuaData(DressNativeEvent.NativeInitAvatarList.value, params))
        sentFriendUserList = userList
    }

    override fun friendResetPosition() {
        xLog.i("send: friendResetPosition")
        submitLuaData(LuaData(DressNativeEvent.NativeFriendPositionReset.value))
    }

    // home page message cache
    private val cachedHomeMessage = mutableMapOf<String, String>()

    /**
     * True when the message matches none of the fixed default squad texts.
     */
    private fun messageNotDefaultSquadName(message: String) = !defaultSquadNames().contains(message)

    /**
     * The list is rebuilt on every call; homeMessageUpdate drops messages equal to any of these
     * entries.
     */
    private fun defaultSquadNames(): List<String> = listOf(
        "\u6765\u4e0d\u53ca\u89e3\u91ca\u4e86\uff0c\u5feb\u4e0a\u8f66",
        "\u6ef4\u6ef4\uff5e\u5373\u5c06\u53d1\u8f66",
        "uu\u4eec\uff0c\u51b2\u51b2\u51b2",
        "\u6d3e\u5bf91\u7f3an\uff0c\u901f\u8fdb",
        "\u751c\u871c\u7ec4\u6392\uff0c\u4e00\u8d77\u6765\u7684\u8fdb"
    )

    /**
     * Keeps only non-empty, non-default messages, then sends only those whose text changed per
     * pid. Example: the cache is {a:"hi"} and the input is [a:"hi", b:"yo", c:""]. c is dropped as
     * empty, a is unchanged, so only b is cached and sent. The cache is cleared only in unload.
     */
    override fun homeMessageUpdate(list: List<HomeMessage>) {
        // filter message
        val filteredList = list
            .filter {
                // filter empty
                it.message.isNotEmpty()
            }.filter {
                // filter default squad name
                messageNotDefaultSquadName(it.message)
            }

        if (filteredList.isEmpty()) {
            return
        }

        // cache message, only send changed ones
        val changedMessages = mutableListOf<HomeMessage>()
        filteredList.forEach {
            if (cachedHomeMessage[it.pid] != it.message) {
                cachedHomeMessage[it.pid] = it.message
                changedMessages.add(it)
            }
        }

        if (changedMessages.isEmpty()) {
            return
        }

        xLog.i("send: homeMessageUpdate, list: $changedMessages")
        submitLuaData(LuaData(DressNativeEvent.NativeHomeMessageUpdate.value, mapOf(
            "messages" to changedMessages
        )))
    }

    /**
     * The stage callback is registered before the request is sent, and it fires with
     * StageInfo(stage.value, "") on the reply or after 15 s. rect is added to the payload only
     * when it is non-null; the other four keys are always present.
     */
    override fun changeStage(
        stage: Stage,
        animated: Boolean,
        rect: Rect?,
        position: StagePosition,
        extra: Map<String, Any?>,
        callBack: (StageInfo) -> Unit
    ) {
        val params = mutableMapOf<String, Any>()
        xLog.i("send: changeStage, stage: $stage, position: $position, animated: $animated, rect: $rect")
        // set callback
        setStageLoadFinishListener(stage) { callBack(it) }
        // create param
        params["stage"] = stage.value
        params["animated"] = animated
        params["position"] = position.value
        params["extra"] = extra
        if (rect != null) {
            params["rect"] = rect
        }
        // send
        submitLuaData(LuaData(DressNativeEvent.NativeChangeStage.value, params))
    }

    override fun setUserAvatar(user: AvatarUser) {
        xLog.i("send: setUserAvatar, user: $user")
        submitLuaData(LuaData(DressNativeEvent.NativeSetUserAvatar.value, mapOf("user" to user)))
    }

    override fun setProfileAvatar(user: AvatarUser) {
        xLog.i("send: setProfileAvatar, user: $user")
        submitLuaData(LuaData(DressNativeEvent.NativeSetProfileAvatar.value, mapOf("user" to user)))
    }

    /**
     * Runs on Main, clears the existing Unity surfaces and adds a SurfaceView to the activity's
     * container view, at screen width and full parent height. The view's callbacks trigger
     * refreshNewSurface. surfaceCreated does so only when Unity is ready, while surfaceChanged
     * always does. Because Android calls surfaceChanged after surfaceCreated, one view creation
     * can cause two swaps.
     */
    override fun refreshContainerActivity(activity: Activity) {
        coroutineScope.launch(Dispatchers.Main) {
            // 将现有的 surface 全部清掉
            UnityModule.get().clearUnitySurface()

            val container = activity.findViewById<ViewGroup>(R.id.container)

            xLog.i("refreshContainerActivity mSurfaceWidth: $mSurfaceWidth, mSurfaceHeight: $mSurfaceHeight")

            val surfaceView = SurfaceView(activity).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT)
                holder.addCallback(object: SurfaceHolder.Callback {
                    override fun surfaceCreated(holder: SurfaceHolder) {
                        xLog.i("supplySurfaceView, surfaceCreated")
                        if (UnityModule.get().isReady()) {
                            xLog.i("supplySurfaceView, refresh new surface after create")
                            // 成功建立 surface 之后刷新一次
                            coroutineScope.launch {
                                refreshNewSurface()
                            }
                        }
                    }

                    override fun surfaceChanged(
                        holder: SurfaceHolder, format: Int, width: Int, height: Int
                    ) {
                        xLog.i("supplySurfaceView, surfaceChanged width: $width, height: $height")
                        // 在unity surface change 之后，重新刷新新的 surface
                        coroutineScope.launch {
                            refreshNewSurface()
                        }
                    }

                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                        xLog.i("supplySurfaceView, surfaceDestroyed")
                    }
                })
            }
            container.addView(surfaceView)
        }
    }

    /**
     * Drops the data without notice unless Unity is ready and the current state is at or past
     * requestMapState. Example: in SmapLoaded, initSmapData (which requires SmapLoaded) is sent,
     * while setUserAvatar (default Loaded, because 3 < 4) is dropped.
     */
    internal fun submitLuaData(luaData: LuaData, requestMapState: LocalMapState = Loaded) {
        if (!UnityModule.get().isReady()) {
            return
        }

        if (_hubStateFlow.value < requestMapState) {
            return
        }

        UnityModule.luaService.sendLuaEvent(luaData)
    }

    /**
     * At Loaded, the block runs at once. Otherwise this waits for a SmapLoaded emission; thanks to
     * replay, that is immediate if the latest emission is already SmapLoaded.
     */
    override suspend fun doOnceSmapReady(block: suspend () -> Unit) {
        if (_hubStateFlow.value < Loaded) {
            mapStateFlow.first { it == SmapLoaded }
        }
        block.invoke()
    }

    /**
     * The explicit Loaded check logs why the send was skipped; the percent travels as a string.
     */
    override fun sendVisibleArea(percent: Float) {
        xLog.i("send: sendVisibleArea, percent: $percent")
        if (_hubStateFlow.value != Loaded) {
            xLog.i("send: sendVisibleArea failed, not loaded")
            return
        }

        submitLuaData(LuaData(DressNativeEvent.NativeVisibleArea.value, mapOf("percent" to percent.toString())))
    }

    override fun sendPageVisiblePercent(percent: Float) {
        xLog.i("send: sendPageVisiblePercent, percent: $percent")
        if (_hubStateFlow.value != Loaded) {
            xLog.i("send: sendPageVisiblePercent failed, not loaded")
            return
        }

        submitLuaData(
            LuaData(
                DressNativeEvent.NativePageVisiblePercent.value,
                mapOf("percent" to percent.toString())
            )
        )
    }

    /**
     * Picks one of the three pose types uniformly and delegates to capturePose.
     */
    override suspend fun captureRandomPose(): String? {
        return arrayOf(
            LuaPoseType.Index1,
            LuaPoseType.Index2,
            LuaPoseType.Index3
        ).random().let { poseType ->
            capturePose(poseType)
        }
    }

    /**
     * The UNDISPATCHED async subscribes to luaEventFlow before the request goes out, because that
     * flow does not replay and a quick reply would otherwise be lost. The whole round trip is
     * capped at 3000 ms. A timeout, or a url that is not a String, throws and is caught, giving
     * null. A missing url also gives null. Any LuaCapturePoseFinish event is accepted, whatever
     * pose it is for.
     */
    override suspend fun capturePose(poseType: LuaPoseType): String? {
        xLog.i("send: capturePose, poseType: $poseType")
        if (!UnityModule.get().isReady() || _hubStateFlow.value != Loaded) {
            // 未就绪
            return null
        }
        return try {
            withTimeout(3000) {
                val finish = async(start = CoroutineStart.UNDISPATCHED) {
                    _luaEventFlow.first {
                        it.eventKey == DressLuaEvent.LuaCapturePoseFinish.value
                    }
                }
                submitLuaData(LuaData(
                    DressNativeEvent.NativeCapturePose.value,
                    mapOf("poseId" to poseType.value)
                ))
                val event = finish.await()
                event.eventData?.get("url") as String?
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> capturePose error!", e)
            null
        }
    }

    /**
     * Sent at the default Loaded level.
     */
    override fun squadUpdateVoice(luaSquadVoiceList: List<LuaSquadVoice>) {
        LuaData(
            DressNativeEvent.NativeSquadUpdateVoice.value,
            mapOf(
                "data" to luaSquadVoiceList
            )
        ).let {
            xLog.i("send: squadUpdateVoice, luaSquadVoiceList: $luaSquadVoiceList")
            submitLuaData(it)
        }
    }

    /**
     * Sent at the default Loaded level.
     */
    override fun squadUpdateLoading(squadLoadingStateList: List<SquadLoadingState>) {
        LuaData(
            DressNativeEvent.NativeSquadLoadingState.value,
            mapOf("data" to squadLoadingStateList)
        ).let {
            xLog.i("send: squadUpdateLoading, squadLoadingStateList: $squadLoadingStateList")
            submitLuaData(it)
        }
    }

    /**
     * Sends the mood id with the putOn flag at the Loaded level.
     */
    override fun changeMood(moodId: String, putOn: Boolean) {
        xLog.i("send: changeMood, moodId: $moodId, putOn: $putOn")
        submitLuaData(LuaData(
            DressNativeEvent.NativeChangeMood.value,
            mapOf("id" to moodId, "putOn" to putOn)
        ))
    }

    /**
     * Like the other set...Listener methods below, this suspends while collecting its key from
     * luaEventFlow. It skips events whose field is missing or of the wrong type, so the listener
     * never receives null.
     */
    override suspend fun setFriendShowResetListener(listener: (Boolean) -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaFriendShowReset.value }.collect {
            val show = it.eventData?.get("showReset") as? Boolean
            xLog.i("receive: setFriendShowResetListener, $show")
            if (show != null) {
                listener(show)
            }
        }
    }

    /**
     * A missing or non-String pid skips the event.
     */
    override suspend fun setFriendClickListener(listener: (String) -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaFriendClick.value }.collect {
            val pid = it.eventData?.get("pid") as? String
            xLog.i("receive: setFriendClickListener, $pid")
            if (pid != null) {
                listener(pid)
            }
        }
    }

    /**
     * A missing or non-String pid skips the event.
     */
    override suspend fun setSquadAddFriendClick(listener: (String) -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaSquadAddFriend.value }.collect {
            val pid = it.eventData?.get("pid") as? String
            xLog.i("receive: setSquadAddFriendClick, $pid")
            if (pid != null) {
                listener(pid)
            }
        }
    }

    /**
     * A missing or non-String pid skips the event.
     */
    override suspend fun setSquadAvatarClick(listener: (String) -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaSquadAvatarClick.value }.collect {
            val pid = it.eventData?.get("pid") as? String
            xLog.i("receive: setSquadAvatarClick, $pid")
            if (pid != null) {
                listener(pid)
            }
        }
    }

    /**
     * Fires on every matching event; the payload is not read.
     */
    override suspend fun setSquadInviteClick(listener: () -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaSquadInviteClick.value }.collect {
            xLog.i("receive: setSquadInviteClick")
            listener()
        }
    }

    /**
     * Fires on every matching event; the payload is not read.
     */
    override suspend fun setQuitFocusListener(listener: () -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaQuitFocus.value }.collect {
            xLog.i("receive: setQuitFocusListener")
            listener()
        }
    }

    /**
     * Only String urls reach the listener.
     */
    override suspend fun setUploadShareFinishListener(listener: (String?) -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaUploadShareFinish.value }.collect {
            val url = it.eventData?.get("url") as? String
            xLog.i("receive: setUploadShareFinishListener, $url")
            if (url != null) {
                listener(url)
            }
        }
    }

    /**
     * The send is deferred until the map reaches Loaded rather than dropped. A wait still pending
     * when unload runs is cancelled, and the pids are lost.
     */
    override fun nativeAddFriends(pidList: List<String>) {
        xLog.i("send: nativeAddFriends, $pidList")
        val data = LuaData(
            DressNativeEvent.NativeAddFriends.value,
            mapOf("pids" to pidList)
        )
        coroutineScope.launch {
            doOnceLoaded {
                submitLuaData(data)
            }
        }
    }

    /**
     * Fires on every matching event; the payload is not read.
     */
    override suspend fun setMoodClick(listener: () -> Unit) {
        _luaEventFlow.filter { it.eventKey == DressLuaEvent.LuaSetMoodClick.value }.collect {
            xLog.i("receive: setMoodClick")
            listener()
        }
    }

    override fun shareDressUp() {
        xLog.i("send: shareDressUp")
        submitLuaData(LuaData(DressNativeEvent.NativeShareDressUp.value))
    }

    override fun finishDressUp() {
        xLog.i("send: finishDressUp")
        submitLuaData(LuaData(DressNativeEvent.NativeFinishDressUp.value))
    }

    /**
     * An empty list sends nothing. A non-empty list is sent as one batch under "change" at the
     * Loaded level.
     */
    override fun changeDressList(list: List<ChangeDress>)
    {
        if (list.isEmpty()) {
            return
        }
        xLog.i("send: changeDress, list: $list")
        submitLuaData(LuaData(DressNativeEvent.NativeChangeDress.value, mapOf("change" to list)))

    }

    /**
     * Wraps one change in a single-item list, so it follows changeDressList's rules.
     */
    override fun changeDress(
        assetId: String,
        putOn: Boolean,
        actionId: String,
        camera: ChangeDressCamera
    ) {
        changeDressList(listOf(ChangeDress(assetId, putOn, actionId, camera)))
    }

    /**
     * An empty list sends nothing; otherwise the whole batch is sent at the Loaded level.
     */
    override fun changeColorList(list: List<ChangeColor>) {
        if (list.isEmpty()) {
            return
        }
        xLog.i("send: changeColor, list: $list")
        submitLuaData(LuaData(DressNativeEvent.NativeChangeBodyPartColor.value,
            mapOf("change" to list)))
    }

    override fun changeColor(bodyPart: String, color: String, camera: ChangeDressCamera) {
        changeColorList(listOf(ChangeColor(bodyPart, color, camera)))
    }

    /**
     * A filtered view of luaEventFlow with no replay, so a collector sees only dress-up
     * completions that arrive after it subscribes.
     */
    override fun dressUpFinishedFlow(): Flow<LuaData> {
        return _luaEventFlow
            .filter { it.eventKey == DressLuaEvent.LuaDressUpFinished.value }
    }

    /**
     * The squad size bounds are sent under "min" and "max" at the Loaded level.
     */
    override fun initSquad(
        minPlayers: Int,
        maxPlayers: Int
    ) {
        xLog.i("send: initSquad, minPlayers: $minPlayers, maxPlayers: $maxPlayers")
        submitLuaData(
            LuaData(
                DressNativeEvent.NativeInitSquad.value,
                mapOf(
                    "min" to minPlayers, "max" to maxPlayers
                )
            )
        )
    }

    /**
     * The member list goes under "members" at the default Loaded level.
     */
    override fun squadUpdate(members: List<LuaSquadMember>) {
        val params = HashMap<String, Any>()
        params["members"] = members
        val data = LuaData(DressNativeEvent.NativeUpdateSquad.value, params)
        xLog.i("send: updateSquad, ${params["members"]}")
        submitLuaData(data)
    }

    /**
     * Sent at the Loaded level.
     */
    override fun squadMessageUpdate(pid: String, message: String) {
        xLog.i("send: squadMessageUpdate, pid: $pid, message: $message")
        val data = LuaData(DressNativeEvent.NativeMessageUpdate.value, mapOf(
            "pid" to pid, "message" to message
        ))
        submitLuaData(data)
    }

    override fun squadExit() {
        xLog.i("send: squadExit")
        submitLuaData(LuaData(DressNativeEvent.NativeSquadExit.value))
    }

    /**
     * The finishing users' pids go under "pids".
     */
    override fun squadGameEnd(users: List<String>) {
        LuaData(
            DressNativeEvent.NativeSquadGameEnd.value,
            mapOf("pids" to users)
        ).let {
            xLog.i("send: squadGameEnd, users: $users")
            submitLuaData(it)
        }
    }

    /**
     * Only the command's value string is sent to Lua.
     */
    override fun audioControl(command: AudioCommand) {
        xLog.i("send: audioControl, command: $command")
        submitLuaData(
            LuaData(
                DressNativeEvent.NativeAudioControl.value, mapOf("command" to command.value)
            )
        )
    }

    /**
     * Each call starts one more collector on IO that logs every audio command until unload, so
     * calling this twice logs each command twice.
     */
    override fun setAudioControlForward(context: Context) {
        coroutineScope.launch(Dispatchers.IO) {
            _audioControlFlow.collect {
                xLog.i("receive: setAudioControlForward, audio control: $it")
            }
        }
    }

    /**
     * Empties the dedupe lists, so the next home and friend updates are sent even if they match
     * what was sent before.
     */
    private fun resetSentData() {
        sentHomeUserList = listOf()
        sentFriendUserList = listOf()
    }

    companion object {
        internal const val TAG = "LuaModule"
        private var instance: LuaModule? = null
        /**
         * Creates the instance on the first call and returns the same one afterwards.
         */
        fun get(): LuaModule {
            return instance ?: LuaModule().also {
                instance = it
            }
        }
    }
}
