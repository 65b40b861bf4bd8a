/*
 * Turns game requests from the app into calls on the engine's remote server service and opens the
 * matching game page. Game detail is fetched remotely and mapped to UnityGame by the top-level
 * converter. Most engine calls wait on engine state through the shared coroutine scope. Page
 * launches from joinRoom and playGame(UnityPlayingGame) share one job slot and one mutex, so a
 * newer request cancels a pending one and state checks run one at a time. The remote service is
 * injected with setRealService, and every call on it is null-safe, so calls made before injection
 * are skipped.
 */
package com.ll.avatar.mobile.unity.impl

import android.content.Context
import androidx.core.util.Supplier
import com.galnotra.avatar.unity.IUnityServerService
import com.galnotra.avatar.unity.models.GameGraphicsQuality
import com.galnotra.avatar.unity.models.LocalPlayGameEventData
import com.galnotra.avatar.unity.models.PlaceInfo
import com.galnotra.avatar.unity.models.PlayGameEventEngine
import com.galnotra.avatar.unity.models.PlayGameMode
import com.galnotra.avatar.unity.models.UnityGame
import com.galnotra.avatar.unity.models.UnityGameChatMessage
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.unity.model.GameOrientation
import com.ll.avatar.mobile.unity.model.GameType
import com.ll.avatar.mobile.unity.model.LocalMapId
import com.ll.avatar.mobile.unity.model.UnityPlayingGame
import com.ll.avatar.mobile.unity.service.UnityGameService
import com.ll.avatar.mobile.unity.service.UnityUIHandler
import com.ll.avatar.mobile.unity.utils.UnityCoroutineScope
import com.ll.avatar.mobile.utils.Utils
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.cache.FetchMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Maps nullable version info field by field, so a game with no package version info still
 * converts, with null archive version and null place lists.
 */
fun GameDetailInfo.toUnityGame(): UnityGame {
    // Author, asset hash, thumbnails and tags are left empty. Asset and default place fall back to
    // an empty string when version info is missing.
    return UnityGame(
        id = this.game_id,
        author = "",
        name = this.game_name,
        assetID = this.game_package_version_info?.asset_id ?: "",
        defaultPlaceName = this.game_package_version_info?.default_place_name ?: "",
        assetHash = "",
        iconURL = this.icon_url,
        description = this.description,
        coverURL = this.cover_url,
        thumbnailURLs = emptyList(),
        tags = emptyList(),
        archiveVersion = this.game_package_version_info?.archive_version,
        minPlayers = this.min_players,
        maxPlayers = this.max_players,
        version = this.game_package_version,
        gamePlaces = this.game_package_version_info?.game_places?.map {
            com.galnotra.avatar.unity.models.GamePlace(it.place_name, it.asset_id)
        },
        commonGamePlaces = this.game_package_version_info?.common_game_places?.map {
            PlaceInfo(it.description, it.asset_id, it.asset_hash)
        },
    )
}

/**
 * The suppliers and flows are owned by the caller; this proxy only reads unityState and only
 * writes playingGameFlow, through startGameView.
 */
internal class UnityGameProxy(
    private val coroutineScope: UnityCoroutineScope,
    private val unityState: MutableStateFlow<UnityState>,
    private val playingGameFlow: MutableStateFlow<UnityPlayingGame?>,
    private val uiHandlerSupplier: Supplier<UnityUIHandler?>
) : UnityGameService {
    private val TAG = "UnityGameProxy"

    internal var context: Context? = null

    private var mService: IUnityServerService? = null
    /**
     * Accepts null, after which engine calls are silently dropped until a service is set again.
     */
    internal fun setRealService(service: IUnityServerService?) {
        mService = service
    }

    /**
     * The network check runs before any coroutine is launched, so an offline call only logs and
     * returns.
     */
    override fun playGame(gameId: String) {
        if (!Utils.checkNetwork()) {
            LoggerUtil.error(TAG, "playGame >>> Check network failed.")
            return
        }
        coroutineScope.launchWhenReady {
            LoggerUtil.debug(TAG, "playGame >>> gameId=" + gameId)
            // Always fetches with FetchMode.REMOTE; a null entity or detail ends the launch
            // without opening a page or calling the engine.
            val entity = OzoneLayer.gameService.gameDetailCache.load(gameId, FetchMode.REMOTE)
            val gameDetail = entity?.game_detail
            gameDetail?.let {
                // Here the engine is told to play before the page opens, and the result of
                // startGameView is ignored, unlike joinRoom, which joins only after the page has
                // started.
                mService?.playGame(it.toUnityGame())
                val egame = UnityPlayingGame(
                    gameId,
                    gameOrientation = GameOrientation.parseValue(it.screen_orientation),
                    gameType = GameType.Game
                )
                startGameView(egame)
            }
        }
    }

    @Deprecated("")
    override fun playGameWithIPAddressForDeveloper(ip: String) {
        coroutineScope.launchWhenReady {
            LoggerUtil.debug(TAG, "playGameWithIPAddressForDeveloper >>> ip=" + ip)
            mService?.playGameWithIPAddress(ip)
            // There is no game detail to read, so the page gets an empty game id and a fixed
            // landscape orientation.
            val egame = UnityPlayingGame(
                gameId = "",
                gameOrientation = GameOrientation.Landscape,
                gameType = GameType.Game
            )
            startGameView(egame)
        }
    }

    @Deprecated("use playGameEvent instead")
    override fun joinRoom(gameID: String, roomID: String, isSpectator: Boolean) {
        LoggerUtil.info(
            TAG,
            "joinRoom >>> start. gameID=" + gameID + ", roomID=" + roomID + ", isSpectator=" + isSpectator
        )
        // Cancels any pending launch from this method or playGame(UnityPlayingGame), so only the
        // newest request proceeds.
        mGameLaunchJob?.cancel()
        mGameLaunchJob = coroutineScope.launchWhenReady {
            // Holding the mutex keeps the state check and page start of one launch from
            // interleaving with another launch.
            mGameLaunchMutex.withLock {
                LoggerUtil.info(TAG, "joinRoom >>> unityState=" + unityState.value)
                // A join is refused once the state has reached GameLoad or beyond; it is logged
                // and dropped, not queued.
                if (unityState.value < UnityState.GameLoad) {
                    val gameDetail =
                        OzoneLayer.gameService.gameDetailCache.load(gameID, FetchMode.REMOTE)?.game_detail
                    gameDetail?.let {
                        val egame = UnityPlayingGame(
                            gameId = gameID,
                            gameOrientation = GameOrientation.parseValue(it.screen_orientation),
                            gameType = GameType.Game
                        )
                        val success = startGameView(egame)
                        if (success) {
                            // The engine joins the room only after the UI handler confirmed the
                            // page started.
                            mService?.joinRoom(
                                gameID,
                                roomID,
                                isSpectator
                            )
                        } else {
                            LoggerUtil.error(
                                TAG, "joinRoom >>> startGameView failed! gameID=" + gameID
                            )
                        }
                    }
                } else {
                    LoggerUtil.error(TAG, "joinRoom >>> Game is loading.")
                }
            }
        }
    }

    override fun gamePreloadInfo(gameID: String, gameVersion: String) {
        try {
            // Called directly, without waiting for any engine state, so before injection or
            // readiness it does nothing.
            mService?.gamePreloadInfo(gameID, gameVersion)
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "gamePreloadInfo >>> error!", e)
        }
    }

    override fun gamePreloadComplete(gameID: String) {
        try {
            // Unlike gamePreloadInfo, completion is deferred until the scope reports the engine
            // ready.
            coroutineScope.launchWhenReady {
                mService?.gamePreloadComplete(gameID)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "gamePreloadComplete >>> error!", e)
        }
    }

    override fun quitGame() {
        try {
            // Quitting is sent immediately, with no state gate.
            mService?.quitGame()
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "quitGame >>> error!", e)
        }
    }

    override fun setGraphicsQuality(quality: GameGraphicsQuality) {
        try {
            // Gated on at least Ready via execAtLeastState. The same pattern covers the quality,
            // latency, console, performance and play-event calls below.
            coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.setGraphicsQuality(quality.value)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "setGraphicsQuality >>> error!", e)
        }
    }

    override fun requestGraphicsQuality() {
        try {
            coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.requestGraphicsQuality()
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "requestGraphicsQuality >>> error!", e)
        }
    }

    override fun requestNetworkLatency() {
        try {
            coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.requestNetworkLatency()
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "requestNetworkLatency >>> error!", e)
        }
    }

    override suspend fun sendGameChatMsg(chatMessage: UnityGameChatMessage) {
        try {
            // Although it suspends, the chat message is sent straight away with no state gate.
            mService?.sendGameChatMessage(chatMessage)
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "sendGameChatMsg >>> error!", e)
        }
    }

    override fun showLuaConsole() {
        try {
            coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.showLuaConsole()
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "showLuaConsole >>> error!", e)
        }
    }

    override fun showPerformanceInfo() {
        try {
            coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.showPerformanceInfo()
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "showPerformanceInfo >>> error!", e)
        }
    }

    override suspend fun sendDeviceCaps(capsMap: Map<String, String>) {
        try {
            // Uses execUntilState rather than execAtLeastState, and is the only caller here whose
            // own function suspends.
            coroutineScope.execUntilState(UnityState.Ready) {
                LoggerUtil.debug(TAG, "sendDeviceCaps >>> capsMap size=" + capsMap.size)
                mService?.sendDeviceCaps(capsMap)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "sendDeviceCaps >>> error!", e)
        }
    }

    override fun playDressGame() {
        coroutineScope.launchWhenReady {
            LoggerUtil.debug(TAG, "playDressGame")
            // Starts the hub map as a local play event in player mode. No game page is opened
            // here, and playingGameFlow is not updated.
            val event = PlayGameEventEngine(
                LocalPlayGameEventData(
                    mapName = LocalMapId.ThreeDHub.value
                ),
                PlayGameMode.PlayGameMode_Player, "")
            sendPlayGameEvent(event)
        }
    }

    override fun playLocalMap(mapId: String) {
        coroutineScope.launchWhenReady {
            LoggerUtil.debug(TAG, "playLocalMap >>> mapId=" + mapId)
            val unityPlayingGame = UnityPlayingGame(gameId = mapId,
                gameType = GameType.LocalMap,
                gameOrientation = GameOrientation.Landscape)
            // playGame only schedules the page launch in its own job, so the event below is sent
            // without waiting for the page to open.
            playGame(unityPlayingGame)
            val event = PlayGameEventEngine(
                LocalPlayGameEventData(
                    mapName = mapId
                ),
                PlayGameMode.PlayGameMode_Player, "")
            sendPlayGameEvent(event)
        }
    }

    // Opens the game page on the main thread; publishes the game only when the page started.
    private suspend fun startGameView(game: UnityPlayingGame): Boolean {
        // Switches to the main thread because the UI handler starts a page; the result is computed
        // there and returned to the caller's context.
        return withContext(Dispatchers.Main) {
            val uiHandler = uiHandlerSupplier.get()
            // A missing UI handler counts as a failed start, so nothing is published.
            val success = uiHandler?.startGamePage(game) ?: false
            if (success) {
                // tryEmit on a MutableStateFlow always succeeds and sets the value, so collectors
                // see the new game only after its page started.
                playingGameFlow.tryEmit(game)
                true
            } else false
        }
    }

    override fun sendPlayGameEvent(gameEvent: PlayGameEventEngine) {
        // Logs every request, even one that execAtLeastState later holds back until Ready.
        LoggerUtil.info(TAG, "sendPlayGameEvent >>> start. event=" + gameEvent)
        try {
            coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.sendPlayGameEvent(gameEvent)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "sendPlayGameEvent >>> error!", e)
        }
    }

    /**
     * Single slot shared by joinRoom and playGame(UnityPlayingGame); each assignment replaces and
     * orphans the previous job after cancelling it.
     */
    private var mGameLaunchJob: Job? = null
    /**
     * Serializes launches that are already running when a newer request's cancel arrives.
     */
    private var mGameLaunchMutex = Mutex()

    override fun playGame(unityGame: UnityPlayingGame) {
        LoggerUtil.info(TAG, "playGame >>> start. unityPlayingGame=" + unityGame)
        mGameLaunchJob?.cancel()
        mGameLaunchJob = coroutineScope.launchWhenReady {
            mGameLaunchMutex.withLock {
                LoggerUtil.info(TAG, "playGame >>> unityState=" + unityState.value)
                // As in joinRoom, a launch is dropped once the engine is at GameLoad or later.
                if (unityState.value < UnityState.GameLoad) {
                    val success = startGameView(unityGame)
                    if (!success) {
                        LoggerUtil.error(
                            TAG, "playGame >>> startGameView failed! unityGame=" + unityGame
                        )
                    }
                } else {
                    LoggerUtil.error(TAG, "playGame >>> Game is loading.")
                }
            }
        }
    }
}
