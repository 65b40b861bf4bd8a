/*
 * Declares the engine module's public contract: connection, readiness and in-game checks, the
 * server, game, Lua and LAN services, state flows, lifecycle callbacks and handler registration.
 * The companion creates one UnityClient on first use, and its shortcut properties forward to that
 * instance, so callers can reach a service without holding the module.
 */
package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.lib.module.Module
import com.ll.avatar.mobile.unity.model.UnityPlayingGame
import com.ll.avatar.mobile.unity.service.LANService
import com.ll.avatar.mobile.unity.service.LuaService
import com.ll.avatar.mobile.unity.service.UnityEventProcessor
import com.ll.avatar.mobile.unity.service.UnityFatalHandler
import com.ll.avatar.mobile.unity.service.UnityGameService
import com.ll.avatar.mobile.unity.service.UnityService
import com.ll.avatar.mobile.unity.service.UnityUIHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface UnityModule : Module {
    companion object {
        val keyUnityParams: String = "unity"

        private var mModule: UnityModule? = null

        /**
         * Synchronized so that concurrent first callers share one UnityClient. Later calls return
         * the same instance, and nothing here resets it to null.
         */
        @Synchronized
        fun get(): UnityModule {
            if (mModule == null) {
                mModule = UnityClient()
            }
            return mModule!!
        }

        /**
         * Each shortcut calls get() on every read, so reading any of them is enough to create the
         * client.
         */
        val serverService: UnityService
            get() = get().serverService
        val gameService: UnityGameService
            get() = get().gameService
        val luaService: LuaService
            get() = get().luaService
        val lanService: LANService
            get() = get().lanService
        val stateFlow: StateFlow<UnityState>
            get() = get().stateFlow
        val coroutineScope: CoroutineScope
            get() = get().coroutineScope
    }

    fun isConnected(): Boolean

    fun isReady(): Boolean

    fun isGameRunning(): Boolean

    val serverService: UnityService
    val gameService: UnityGameService
    val luaService: LuaService
    val lanService: LANService

    /**
     * Engine state whose values the proxies compare by enum order (for example, below GameLoad),
     * so reordering UnityState changes which requests are accepted.
     */
    val stateFlow: StateFlow<UnityState>

    val playingGameFlow: StateFlow<UnityPlayingGame?>

    fun inGame(): Boolean

    val gamePackagePath: String

    /**
     * showUpdateDialog defaults to true whenever a caller omits it.
     */
    suspend fun checkArchiveVersion(gameId: String?, showUpdateDialog: Boolean = true): Boolean

    suspend fun doOnReady(block: suspend () -> Unit)

    suspend fun doOnceOnReady(block: suspend () -> Unit)

    suspend fun doOnConnect(block: suspend () -> Unit)

    suspend fun doOnceConnect(block: suspend () -> Unit)

    suspend fun doOnPlayingGame(block: suspend () -> Unit)

    suspend fun doOnEnterGame(block: suspend () -> Unit)

    suspend fun doOnQuitGame(block: suspend () -> Unit)

    suspend fun doOnceOnQuitGame(block: suspend () -> Unit)

    suspend fun doOnDestroy(block: suspend () -> Unit)

    suspend fun doOnceDestroy(block: suspend () -> Unit)

    val coroutineScope: CoroutineScope

    fun addUnityEventProcessor(processor: UnityEventProcessor)

    fun removeUnityEventProcessor(processor: UnityEventProcessor)

    fun registerUIHandler(handler: UnityUIHandler)

    fun unregisterUIHandler(handler: UnityUIHandler)

    fun registerFatalHandler(handler: UnityFatalHandler)

    fun unregisterFatalHandler(handler: UnityFatalHandler)

    /**
     * Detaches every surface attached to the engine.
     */
    fun clearUnitySurface()
}
