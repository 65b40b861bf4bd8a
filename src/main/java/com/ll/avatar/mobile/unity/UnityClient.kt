/*
 * Binds an Android service that hosts the Unity engine and hands the binder's IUnityServerService
 * to a client stub and four proxies, which all share one coroutine scope and one state flow. load
 * stores the context, registers the LAN proxy as an event processor and binds the service. The
 * ServiceConnection then gives the server to each proxy, registers the stub as the callback client
 * and emits Connected. On disconnection it clears the proxies, emits Destroyed and rebinds while
 * mLoaded is still true. The doOn* helpers watch transitions on the flow, and unload stops the
 * service, unbinds it and cancels the scope's children.
 */
package com.ll.avatar.mobile.unity

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Environment
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import com.galnotra.avatar.unity.IUnityServerService
import com.galnotra.avatar.unity.UnityConfig
import com.galnotra.avatar.unity.UnityStubService
import com.galnotra.avatar.unity.models.UnityState
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import androidx.core.util.Supplier
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.lib.utils.LocaleUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.BuildConfig
import com.ll.avatar.mobile.unity.impl.UnityGameProxy
import com.ll.avatar.mobile.unity.impl.UnityLANProxy
import com.ll.avatar.mobile.unity.impl.UnityLuaProxy
import com.ll.avatar.mobile.unity.impl.UnityServerProxy
import com.ll.avatar.mobile.unity.model.UnityPlayingGame
import com.ll.avatar.mobile.unity.service.UnityEventProcessor
import com.ll.avatar.mobile.unity.service.UnityFatalHandler
import com.ll.avatar.mobile.unity.service.UnityUIHandler
import com.ll.avatar.mobile.unity.utils.UnityCoroutineScope
import com.ll.avatar.mobile.unity.utils.UnityTrace
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.VersionHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UnityClient : UnityModule {

    private val TAG = "UnityClient"

    /**
     * The comparisons in this class (<, >=) treat the order of the state values as engine
     * progress, so isConnected and the others depend on that declaration order.
     */
    override val stateFlow = MutableStateFlow(UnityState.Destroyed)
    override val playingGameFlow = MutableStateFlow<UnityPlayingGame?>(null)

    /**
     * The scope receives stateFlow, every proxy launches its work in it, and unload cancels its
     * children.
     */
    override val coroutineScope = UnityCoroutineScope(TAG, stateFlow)
    override val serverService: UnityServerProxy = UnityServerProxy(coroutineScope)
    override val luaService: UnityLuaProxy = UnityLuaProxy(coroutineScope)
    override val lanService: UnityLANProxy = UnityLANProxy(coroutineScope)
    /**
     * The lambda is read on each use, so the proxy sees the current UI handler, or null once it is
     * unregistered or its weak target has been collected.
     */
    override val gameService: UnityGameProxy =
        UnityGameProxy(coroutineScope, stateFlow, playingGameFlow) { mUIHandler?.get() }

    /**
     * Guards unbindEngineService, because Context.unbindService throws IllegalArgumentException
     * for a connection that is not currently bound.
     */
    private var mServiceBind = false
    private lateinit var context: Context
    private var mIntent: Intent? = null
    /**
     * Attached as an extra on every bind, including the rebinds that follow a disconnection.
     */
    private var mUnityCmd: String? = null
    /**
     * Serialises load and unload so that a concurrent pair cannot interleave binding with
     * stopping.
     */
    private val mLock = Mutex()

    /**
     * 游戏包下载路径
     */
    override val gamePackagePath
        get() = "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.parentFile!!.absolutePath}/PackageFiles"

    /**
     * The stub shares the scope and both flows with the proxies, so events it receives update the
     * same state that the doOn* and is* methods read.
     */
    private val clientStub = UnityClientStub().also {
        with(it) {
            this.coroutineScope = this@UnityClient.coroutineScope
            this.stateFlow = this@UnityClient.stateFlow
            this.playingGameFlow = this@UnityClient.playingGameFlow
            this.uiHandlerSupplier = Supplier { mUIHandler?.get() }
        }
    }

    /**
     * Holds bindService's result and is cleared by unload; onServiceDisconnected also reads it to
     * decide whether to reconnect.
     */
    internal var mLoaded = false //引擎可能不可用
    internal var mFatalHandler: UnityFatalHandler? = null
    internal var mUIHandler: WeakReference<UnityUIHandler>? = null
    var archiveDialog: Dialog? = null

    /**
     * Minute index (epoch ms / 1000 / 60) of the latest disconnection; three disconnects in minute
     * 28000000 leave mLastCrashTimes at 3, and one in the next minute resets it to 1.
     */
    private var mLastCrashMinutes = 0L
    internal var mLastCrashTimes = 0

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            LoggerUtil.info("$TAG onUnityConnected >>> className=$className")
            val server = IUnityServerService.Stub.asInterface(service)
            // Every proxy receives the server before registerClient and the Connected emission, so
            // collectors reacting to Connected can already issue calls.
            clientStub.setRealService(server)
            lanService.setRealService(server)
            luaService.setRealService(server)
            gameService.setRealService(server)
            serverService.setRealService(server)
            serverService.registerClient(clientStub)
            stateFlow.tryEmit(UnityState.Connected)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            LoggerUtil.info("$TAG onUnityDisconnected >>> className=$className，mLoaded=$mLoaded")
            // 依次清掉Connection Dead的服务
            clientStub.setRealService(null)
            lanService.setRealService(null)
            luaService.setRealService(null)
            gameService.setRealService(null)
            serverService.setRealService(null)
            // 然后广播Destroyed状态
            stateFlow.tryEmit(UnityState.Destroyed)
            // 统计同一分钟内的断开次数
            val minutes = System.currentTimeMillis() / 1000 / 60
            if (minutes == mLastCrashMinutes) {
                mLastCrashTimes++
            } else {
                mLastCrashMinutes = minutes
                mLastCrashTimes = 1
            }
            // The rebind runs on the main dispatcher, and unbinding first resets mServiceBind
            // before bindEngineService sets it again.
            coroutineScope.launch(Dispatchers.Main) {
                // unload clears mLoaded before it stops the service, so a deliberate shutdown does
                // not trigger a rebind.
                if (mLoaded) {
                    unbindEngineService()
                    bindEngineService()
                }
            }
        }
    }

    internal fun bindEngineService() {
        val flavorEnv = if (FlavorUtils.isOversea()) "oversea" else "domestic"
        val env = FlavorUtils.isPrdEnv()
        val lang = LocaleUtils.appLanguage(context)
        val debug = BuildConfig.DEBUG_ENGINE || "binding".contains("_d")
        val deviceId = ReportBasicInfoHelper.deviceId

        val config = UnityConfig(flavorEnv, env, lang, debug, deviceId)

        val intent = Intent(context, UnityStubService::class.java)
        intent.putExtra("config", config)
        mUnityCmd?.let { intent.putExtra(UnityModule.keyUnityParams, it) }
        // bindService returns false when the service cannot be bound; mLoaded then stays false, so
        // a later load retries, although mServiceBind is set to true either way.
        mLoaded = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        mServiceBind = true
        mIntent = intent
        LoggerUtil.info("$TAG bindService mLoaded=$mLoaded")
    }

    internal fun unbindEngineService() {
        if (mServiceBind) {
            context.unbindService(mConnection)
            mServiceBind = false
        }
    }

    /**
     * Returns at once when already loaded; exceptions are logged rather than rethrown, so callers
     * learn of a failure only through mLoaded and stateFlow.
     */
    override suspend fun load(context: Context, paramsSupplier: ParamsSupplier?) {
        mLock.withLock {
            LoggerUtil.info("$TAG load mLoaded=$mLoaded")
            if (mLoaded) return
            try {
                // Must be set before bindEngineService and gamePackagePath, which read the
                // lateinit field and would throw if it were unset.
                this@UnityClient.context = context
                gameService.context = context

                addUnityEventProcessor(lanService)
                UnityTrace.EngineInitial.traceInitialStart()

                mUnityCmd = updateUnityCommandLineArguments(
                    paramsSupplier?.getString(UnityModule.keyUnityParams)
                )
                bindEngineService()
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> load error!", e)
            }
        }
    }

    override suspend fun unload() {
        // The log line runs outside the lock, so the mLoaded it prints can be stale.
        LoggerUtil.info("$TAG unload mLoaded=$mLoaded")
        mLock.withLock {
            try {
                mLoaded = false
                mIntent?.let { context.stopService(it) }
                unbindEngineService()
                // cancelChildren cancels the running coroutines but leaves the scope usable, so a
                // later load can launch in it again.
                coroutineScope.coroutineContext.cancelChildren()
                gameService.context = null
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> unload error!", e)
            }
        }
    }

    override fun addUnityEventProcessor(processor: UnityEventProcessor) {
        clientStub.addEventProcessor(processor)
    }

    override fun removeUnityEventProcessor(processor: UnityEventProcessor) {
        clientStub.removeEventProcessor(processor)
    }

    override fun registerFatalHandler(handler: UnityFatalHandler) {
        mFatalHandler = handler
    }

    override fun unregisterFatalHandler(handler: UnityFatalHandler) {
        // Clears the field only for the registered handler, so a late unregister from an earlier
        // owner does not drop a newer handler.
        if (mFatalHandler == handler) mFatalHandler = null
    }

    override fun clearUnitySurface() {
        // Fire-and-forget: it returns before the surfaces are detached, and the call is lost if
        // unload cancels the scope first.
        coroutineScope.launch { serverService.detachAllSurfaces() }
    }

    override fun registerUIHandler(handler: UnityUIHandler) {
        // The reference is weak, so the client does not keep the UI handler alive.
        mUIHandler = WeakReference(handler)
    }

    override fun unregisterUIHandler(handler: UnityUIHandler) {
        if (mUIHandler?.get() == handler) mUIHandler = null
    }

    /**
     * 检查引擎压缩包版本。
     *
     * @return 是否不符合。
     */
    override suspend fun checkArchiveVersion(gameId: String?, showUpdateDialog: Boolean): Boolean {
        // A null or empty id counts as compatible.
        if (gameId.isNullOrEmpty()) return false
        // A missing detail, game or version info yields 0, and the check is a strict greater-than:
        // 95 returns true and 94 returns false.
        val archiveVersion = OzoneLayer.gameService.fetchGameDetail(gameId).value
            ?.game?.game_package_version_info?.archive_version ?: 0
        if (archiveVersion > 94L) {
            val activity = AppManager.activityFlow.value
            // The dialog appears only when the current activity is a FragmentActivity and the
            // caller asked for it; the result is returned either way.
            if (activity is FragmentActivity && showUpdateDialog) {
                VersionHelper.checkAndShowUpdateDialog(activity)
            }
            return true
        }
        return false
    }

    override suspend fun doOnConnect(block: suspend () -> Unit) {
        // Seeding with the current value means the state present at subscription does not fire.
        // Because StateFlow conflates values, rapid changes can also be missed.
        var lastState = stateFlow.value
        // collect never completes, so the caller suspends until its own coroutine is cancelled.
        stateFlow.collect { state ->
            if (state != lastState && state == UnityState.Connected) block()
            lastState = state
        }
    }

    override suspend fun doOnReady(block: suspend () -> Unit) {
        var lastState = stateFlow.value
        stateFlow.collect { state ->
            if (state != lastState && state == UnityState.Ready) block()
            lastState = state
        }
    }

    override suspend fun doOnEnterGame(block: suspend () -> Unit) {
        var lastState = stateFlow.value
        stateFlow.collect { state ->
            if (state != lastState && state == UnityState.GameLoad) block()
            lastState = state
        }
    }

    override suspend fun doOnQuitGame(block: suspend () -> Unit) {
        var lastState = stateFlow.value
        stateFlow.collect { state ->
            if (lastState >= UnityState.GameLoad && state == UnityState.Ready) block()
            lastState = state
        }
    }

    override suspend fun doOnPlayingGame(block: suspend () -> Unit) {
        var lastState = stateFlow.value
        // 当前已在游戏中时先执行一次
        if (lastState == UnityState.GameRunning) block()
        stateFlow.collect { state ->
            if (state != lastState && state == UnityState.GameRunning) block()
            lastState = state
        }
    }

    override suspend fun doOnDestroy(block: suspend () -> Unit) {
        var lastState = stateFlow.value
        stateFlow.collect { state ->
            if (state != lastState && state == UnityState.Destroyed) block()
            lastState = state
        }
    }

    override suspend fun doOnceOnReady(block: suspend () -> Unit) {
        var lastState = stateFlow.value
        // Runs at once at Ready or beyond. Otherwise it waits for the first crossing from below
        // Ready to Ready or above, and a jump such as Connected → GameLoad also counts.
        if (lastState >= UnityState.Ready) {
            block()
            return
        }
        stateFlow.first { state ->
            val reached = lastState < UnityState.Ready && state >= UnityState.Ready
            lastState = state
            reached
        }
        block()
    }

    override suspend fun doOnceOnQuitGame(block: suspend () -> Unit) {
        var lastState = stateFlow.value
        // Runs at once when the state is exactly Ready. Otherwise it waits for the next change
        // into Ready from any other state.
        if (lastState == UnityState.Ready) {
            block()
            return
        }
        stateFlow.first { state ->
            val quit = state != lastState && state == UnityState.Ready
            lastState = state
            quit
        }
        block()
    }

    override suspend fun doOnceDestroy(block: suspend () -> Unit) {
        var lastState = stateFlow.value
        // Unlike doOnceOnReady, a current Destroyed state does not count; only a later change into
        // Destroyed completes the wait.
        stateFlow.first { state ->
            val destroyed = state != lastState && state == UnityState.Destroyed
            lastState = state
            destroyed
        }
        block()
    }

    override suspend fun doOnceConnect(block: suspend () -> Unit) {
        // first sees the StateFlow's current value, so this returns at once when the state is
        // already Connected or beyond.
        stateFlow.first { it >= UnityState.Connected }
        block()
    }

    override fun isConnected(): Boolean = stateFlow.value >= UnityState.Connected

    override fun isReady(): Boolean = stateFlow.value >= UnityState.Ready

    override fun inGame(): Boolean = stateFlow.value >= UnityState.GameLoad

    override fun isGameRunning(): Boolean = stateFlow.value >= UnityState.GameRunning

    private fun updateUnityCommandLineArguments(
        cmd: String?
    ): String {
        // Passes the value through, mapping null to an empty string so that mUnityCmd is non-null
        // after load.
        return cmd ?: ""
    }
}
