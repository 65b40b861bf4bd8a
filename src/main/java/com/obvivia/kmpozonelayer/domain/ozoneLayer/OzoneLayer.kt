/*
 * OzoneLayer is a process-wide entry point for the SDK. setup builds or refreshes one shared
 * LayerContext, configures logging, local storage and network settings, and starts an internal
 * event listener once. Each service is built lazily on first access, checks initialization first,
 * and shares layerContext and coroutineScope. doOnLogin opens a per-user database, stores the
 * session and initializes caches and services. logout undoes this: it clears the session and
 * caches, cancels and awaits running work, closes databases and cleans match and squad state.
 * setup must run before any service is touched, otherwise assertInitialized emits
 * OzoneLayerUnInitEvent and throws.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

import android.app.Application

import com.obvivia.kmpozonelayer.domain.appVersionUpdate.AppVersionUpdateServiceImpl
import com.obvivia.kmpozonelayer.domain.common.CommonServiceImpl
import com.obvivia.kmpozonelayer.domain.config.ConfigService
import com.obvivia.kmpozonelayer.domain.config.ConfigServiceImpl
import com.obvivia.kmpozonelayer.domain.dress.DressService
import com.obvivia.kmpozonelayer.domain.dress.DressServiceImpl
import com.obvivia.kmpozonelayer.domain.friend.FriendService
import com.obvivia.kmpozonelayer.domain.friend.FriendServiceImpl
import com.obvivia.kmpozonelayer.domain.game.GameService
import com.obvivia.kmpozonelayer.domain.game.GameServiceImpl
import com.obvivia.kmpozonelayer.domain.gameDownload.GameDownloadService
import com.obvivia.kmpozonelayer.domain.gameDownload.GameDownloadServiceImpl
import com.obvivia.kmpozonelayer.domain.hubUpdate.HubUpdateServiceImpl
import com.obvivia.kmpozonelayer.domain.im.IMServiceImpl
import com.obvivia.kmpozonelayer.domain.match.MatchService
import com.obvivia.kmpozonelayer.domain.match.MatchServiceImpl
import com.obvivia.kmpozonelayer.domain.oss.OSSServiceImpl
import com.obvivia.kmpozonelayer.domain.redbadge.RedBadgeServiceImpl
import com.obvivia.kmpozonelayer.domain.room.RoomServiceImpl
import com.obvivia.kmpozonelayer.domain.squad.SquadService
import com.obvivia.kmpozonelayer.domain.squad.SquadServiceImpl
import com.obvivia.kmpozonelayer.domain.subscription.SubscriptionServiceImpl
import com.obvivia.kmpozonelayer.domain.user.UserService
import com.obvivia.kmpozonelayer.domain.user.UserServiceImpl
import com.obvivia.kmpozonelayer.infrastructure.db.AppDatabase
import com.obvivia.kmpozonelayer.infrastructure.db.DataBaseSupplier
import com.obvivia.kmpozonelayer.infrastructure.localStorage.LocalStorage
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.log.KotLogConfig
import com.obvivia.kmpozonelayer.infrastructure.network.contextScope
import com.obvivia.kmpozonelayer.infrastructure.network.NetworkSettings
import com.obvivia.kmpozonelayer.infrastructure.utils.TestTag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

object OzoneLayer {
    /**
     * Reading this before setup throws UninitializedPropertyAccessException; only the service
     * getters go through assertInitialized first.
     */
    internal lateinit var layerContext: LayerContext
    /**
     * Services launch their work here; logout cancels only its children, so the scope itself stays
     * usable for the next login.
     */
    internal val coroutineScope = contextScope

    public val eventFlow: SharedFlow<LayerEvent>
        get() = EventCenter.eventFlow

    /**
     * Kept apart from coroutineScope so logout's cancelChildren does not stop the event listener;
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    internal val internalLayerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var eventHandlerJob: Job? = null

    /**
     * A lazy value is built once per process and keeps the LayerContext it got at that time, which
     * is why setup updates the existing context instead of replacing it.
     */
    val userService: UserService by lazy {
        assertInitialized()
        UserServiceImpl(layerContext, coroutineScope)
    }

    val squadService: SquadService by lazy {
        assertInitialized()
        SquadServiceImpl(layerContext, coroutineScope)
    }

    val matchService: MatchService by lazy {
        assertInitialized()
        MatchServiceImpl(layerContext, coroutineScope)
    }

    val friendService: FriendService by lazy {
        assertInitialized()
        FriendServiceImpl(layerContext, coroutineScope)
    }

    val gameService: GameService by lazy {
        assertInitialized()
        GameServiceImpl(layerContext, coroutineScope)
    }

    /**
     * Built without layerContext, unlike most services here.
     */
    internal val subscriptionService: SubscriptionServiceImpl by lazy {
        assertInitialized()
        SubscriptionServiceImpl(coroutineScope)
    }

    val dressService: DressService by lazy {
        assertInitialized()
        DressServiceImpl(layerContext, coroutineScope)
    }

    val configService: ConfigService by lazy {
        assertInitialized()
        ConfigServiceImpl(layerContext, coroutineScope)
    }

    val downloadService: GameDownloadService by lazy {
        assertInitialized()
        GameDownloadServiceImpl(coroutineScope)
    }

    val commonService: CommonServiceImpl by lazy {
        assertInitialized()
        CommonServiceImpl(layerContext, coroutineScope)
    }

    val ossService: OSSServiceImpl by lazy {
        assertInitialized()
        OSSServiceImpl(coroutineScope)
    }

    val imService: IMServiceImpl by lazy {
        assertInitialized()
        IMServiceImpl()
    }

    val redBadgeService: RedBadgeServiceImpl by lazy {
        assertInitialized()
        RedBadgeServiceImpl(layerContext, coroutineScope)
    }

    val roomService: RoomServiceImpl by lazy {
        assertInitialized()
        RoomServiceImpl(layerContext, coroutineScope)
    }

    val updateService: AppVersionUpdateServiceImpl by lazy {
        assertInitialized()
        AppVersionUpdateServiceImpl(layerContext, coroutineScope)
    }

    val hubUpdateService: HubUpdateServiceImpl by lazy {
        assertInitialized()
        HubUpdateServiceImpl(layerContext, coroutineScope)
    }

    /**
     * 初始化
     */
    fun setup(layerOptions: LayerOptions) {
        // A repeat setup mutates the existing context, so services already holding it see the new
        // server config, app context and log config, and any userSession stays in place.
        if (::layerContext.isInitialized) {
            layerContext.serverConfig = layerOptions.serverConfig
            layerContext.appContext = layerOptions.appContext
            layerContext.kotLogConfig = layerOptions.kotLogConfig
        } else {
            layerContext = LayerContext(
                layerOptions.serverConfig,
                layerOptions.appContext,
                layerOptions.kotLogConfig
            )
        }
        // With a null kotLogConfig, KotLog is not initialized by this call.
        layerOptions.kotLogConfig?.let { initKotLog(it) }
        LocalStorage.setup(layerOptions.appContext)
        syncNetworkSettings(layerOptions.serverConfig)
        // Safe to call on every setup, because initInternalEvent starts its listener only while
        // eventHandlerJob is null.
        initInternalEvent()
    }

    /**
     * 设置 http header（全局，可修改参数配置）
     */
    fun setHeaders(headers: Map<String, String>) {
        // Headers go to the global NetworkSettings, so they apply to requests from every service.
        NetworkSettings.setHeaders(headers)
    }

    /**
     * 登出
     */
    fun logout() {
        layerContext.userSession = null
        // Both caches are detached from the database here, before DataBaseSupplier.closeAll runs
        // below.
        userService.userCache.enableDiskCache(null)
        userService.userCacheWithLimId.enableDiskCache(null)
        // Cancels only the running children, so the shared scope stays active and services can
        // launch work again after the next login; they are awaited so none uses a closed database.
        val jobs = coroutineScope.coroutineContext.job.children.toList()
        coroutineScope.coroutineContext.cancelChildren()
        // runBlocking blocks the calling thread for at most 3000 ms; if jobs are still running
        // then, withTimeoutOrNull returns null and the databases are closed anyway.
        runBlocking { withTimeoutOrNull(3000) { jobs.joinAll() } }
        DataBaseSupplier.closeAll()
        (squadService as SquadServiceImpl).clean()
        (matchService as MatchServiceImpl).clean()
    }

    /**
     * user session
     */
    fun userSession(): UserSession? {
        // Null before the first login and again after logout.
        return layerContext.userSession
    }

    /**
     * 日志
     */
    private fun initKotLog(kotLogConfig: KotLogConfig) {
        KotLog.init(kotLogConfig)
    }

    private fun syncNetworkSettings(config: ServerConfig) {
        NetworkSettings.setUp(config)
    }

    /**
     * tryEmit does not suspend, so the event may not reach a subscriber, depending on the flow's
     * buffer; the exception is thrown either way.
     */
    fun assertInitialized() {
        if (!::layerContext.isInitialized) {
            EventCenter.eventFlow.tryEmit(OzoneLayerUnInitEvent())
            throw SDKUnInitializedException()
        }
    }

    /**
     * A check that does not throw, unlike assertInitialized.
     */
    fun isInitialized(): Boolean{
        return ::layerContext.isInitialized
    }

    private fun initInternalEvent() {
        // Prevents a second setup from starting a second listener and running logout twice per
        // event.
        if (eventHandlerJob == null) {
            eventHandlerJob = internalLayerScope.launch {
                // The collector below is launched only after EventCenter.handle returns.
                EventCenter.handle(internalLayerScope, layerContext)
                //监听特殊event
                internalLayerScope.launch {
                    // A ServerKickEvent or ServerInvalidEvent calls logout from this coroutine, so
                    // its runBlocking wait holds a Default dispatcher thread.
                    eventFlow.collect {
                        when (it) {
                            is ServerKickEvent, is ServerInvalidEvent -> {
                                // 服务器登出事件
                                logout()
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    internal fun doOnLogin(event: InternalLoginSuccessEvent) {
        val application: Application = layerContext.appContext
        // The database is chosen by the user's user_id, so each account gets its own store.
        val database: AppDatabase = DataBaseSupplier.get(application, event.userInfo.identity.user_id)
        val userSession = UserSession(
            event.userInfo,
            event.token,
            database
        )
        // The session is stored before the services below are initialized.
        layerContext.userSession = userSession
        // 初始化缓存内容
        userService.userCache.enableDiskCache(database)
        userService.userCacheWithLimId.enableDiskCache(database)
        // While testing, the disk caches are switched back off, so user caches stay in memory
        // only.
        if (TestTag.isTesting()) {
            userService.userCache.enableDiskCache(null)
            userService.userCacheWithLimId.enableDiskCache(null)
        }
        //初始化存储
        LocalStorage.setupOnLogin(layerContext)
        //初始化 subscription
        subscriptionService.initialize()
        // 刷新好友列表
        friendService.reloadFriendList()
        // 初始化匹配信息
        (matchService as MatchServiceImpl).initialize()
        (squadService as SquadServiceImpl).initialize()
        //全局红点初始化
        redBadgeService.initialize()
        (friendService as FriendServiceImpl).initialize()
    }
}
