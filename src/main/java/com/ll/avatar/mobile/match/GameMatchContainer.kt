/*
 * Coordinates game matchmaking for single and squad play. Single-match data is built locally and
 * passed through a three-step processor chain (check, preload, status) that writes into a shared
 * storage, and that storage backs the state flows given to callers. After load, server match
 * results from the match service are merged onto the cached data and fed through the same chain. A
 * mutex puts single-match start and cancel in sequence with incoming results, while squad calls go
 * straight to the match service. load starts the result collection, and unload cancels and joins
 * the scope's children before clearing the data.
 */
package com.ll.avatar.mobile.match

import android.content.Context
import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.match.MatchError
import com.obvivia.kmpozonelayer.domain.match.MatchEvent
import com.obvivia.kmpozonelayer.domain.match.MatchMode
import com.obvivia.kmpozonelayer.domain.match.MatchResult
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.common.DataProcessor
import com.ll.avatar.common.RealDataProcessChain
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.mobile.match.entity.GameMatchData
import com.ll.avatar.mobile.match.entity.GameMatchStatus
import com.ll.avatar.mobile.match.entity.GameMatchStorage
import com.ll.avatar.mobile.match.processors.GameMatchCheckProcessor
import com.ll.avatar.mobile.match.processors.GameMatchStatusProcessor
import com.ll.avatar.mobile.match.processors.SingleMatchPreloadProcessor
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * desc   : 匹配结果模块实现
 */
class GameMatchContainer : GameMatchModule {

    private val TAG: String = GameMatchModule::class.simpleName ?: "GameMatchModule"
    val logger = XLog.tag(TAG)!!

    private val coroutineScope = CloseableCoroutineScope(TAG)
    /**
     * Shares this module's logger and scope, and holds the flows, the cached match data and the
     * preload status that the methods below read and write.
     */
    private val gameMatchStorage = GameMatchStorage(logger, coroutineScope)

    /**
     * Guards single start/cancel and result handling. The same instance is handed to the preload
     * processor, so both sides use one lock.
     */
    private val matchMutex = Mutex()
    private var mContext: Context? = null
    /**
     * A new RealDataProcessChain is built over this list on each run, so the order added here is
     * the order in which the processors see the data.
     */
    private val mMatchProcessor = LinkedList<DataProcessor<GameMatchData?, GameMatchStorage>>().apply {
        // 校验匹配数据逻辑处理器
        add(GameMatchCheckProcessor(logger))
        // 处理预加载逻辑
        add(SingleMatchPreloadProcessor(logger, coroutineScope, matchMutex))
        // 处理状态更新逻辑
        add(GameMatchStatusProcessor(logger, coroutineScope))
    }

    override val matchDataFlow: StateFlow<GameMatchData?>
        get() = gameMatchStorage.matchDataFlow

    override val matchGameFlow: StateFlow<GameDetailInfo?>
        get() = gameMatchStorage.matchGameFlow

    override val matchStatusFlow: StateFlow<GameMatchStatus>
        get() = gameMatchStorage.matchStatusFlow

    /**
     * Unlike the other flows, this one comes straight from the match service and not from storage.
     */
    override val matchEventFlow: Flow<MatchEvent>
        get() = OzoneLayer.matchService.matchEventFlow

    /**
     * Under the lock it first cancels any current single match. A new SINGLE_MATCH entry is built
     * and processed only if that cancel reports true, meaning there was no data, the state was
     * END, there was no ticket, or the server cancel succeeded.
     */
    override suspend fun startSingleMatch(gameDetail: GameDetailInfo): Boolean {
        logger.i("startSingleMatch >>> gameID=${gameDetail.game_id}")
        return try {
            matchMutex.withLock {
                val ready = cancelSingleMatchWithLock()
                if (ready) {
                    val matchData = GameMatchData(
                        matchMode = MatchMode.SINGLE_MATCH,
                        matchGame = gameDetail
                    )
                    dealMatchData(matchData)
                    true
                } else false
            }
        } catch (e: Exception) {
            logger.e("startSingleMatch >>> error!", e)
            // Any exception, including one from the processor chain, is logged and turned into
            // false.
            false
        }
    }

    /**
     * 取消单人赛模式匹配操作
     */
    override suspend fun cancelSingleMatch(): Boolean {
        return try {
            matchMutex.withLock {
                cancelSingleMatchWithLock()
            }
        } catch (e: Exception) {
            logger.e("cancelSingleMatch >>> error!", e)
            false
        }
    }

    /**
     * 预加载失败时重新执行处理链以重试预加载
     */
    override fun checkPreloadStatus() {
        // Launched so the caller does not suspend. The chain runs again only when preload has
        // FAILED and a preload processor is in the list.
        coroutineScope.launch {
            logger.i("checkPreloadStatus >>> preloadStatus=${gameMatchStorage.preloadStatus}")
            if (gameMatchStorage.preloadStatus == GameMatchStorage.PreloadStatus.FAILED) {
                mMatchProcessor.firstOrNull { it is SingleMatchPreloadProcessor }?.let {
                    logger.i("checkPreloadStatus >>> retry preload.")
                    // The status is reset to NONE before the chain is re-run on the cached data,
                    // so the processors see a fresh preload state.
                    gameMatchStorage.preloadStatus = GameMatchStorage.PreloadStatus.NONE
                    RealDataProcessChain<GameMatchData?, GameMatchStorage>(mMatchProcessor)
                        .doProcess(gameMatchStorage.cacheMatchData, gameMatchStorage)
                }
            }
        }
    }

    override suspend fun startSquadMatch(squadId: String): Boolean {
        logger.i("startSingleMatch($squadId) start.")
        try {
            val result = OzoneLayer.matchService.startTeamMatch(squadId)
            if (result.isSuccess) {
                logger.i("startSquadMatch($squadId) >>> success! matchTicketId=${result.value?.matchTicketId}")
                return true
            }
            // A team-status error still counts as started when the client-side match status is
            // already MATCHING. Every other error or exception gives false.
            if (result.error?.errorCode == MatchError.CODE_TEAM_STATUS_ERROR) {
                logger.i("startSquadMatch($squadId) >>> failed! ${result.error} ")
                return OzoneLayer.matchService.matchDataCache.clientMatchStatus == ClientMatchStatus.MATCHING
            }
            logger.e("startSquadMatch($squadId) >>> failed! ${result.error}")
        } catch (e: Exception) {
            logger.e("startSquadMatch($squadId) >>> error!", e)
        }
        return false
    }

    override suspend fun cancelSquadMatch(matchTicketId: String): Boolean {
        logger.i("cancelSquadMatch($matchTicketId) start.")
        try {
            val result = OzoneLayer.matchService.cancelTeamMatch(matchTicketId)
            if (result.isSuccess) {
                logger.i("cancelSquadMatch($matchTicketId) >>> success! ")
                return true
            }
            // A missing ticket is treated as already cancelled, so it returns true.
            if (result.error?.errorCode == MatchError.MATCH_TICKET_NOT_FOUND) {
                logger.e("cancelSquadMatch($matchTicketId) >>> failed! ${result.error} ")
                return true
            }
            logger.e("cancelSquadMatch($matchTicketId) >>> failed! ${result.error}")
        } catch (e: Exception) {
            logger.e("cancelSquadMatch($matchTicketId) >>> error!", e)
        }
        return false
    }

    // *******************************************************************************
    // override GameMatchModule
    // *******************************************************************************

    override suspend fun load(context: Context, paramsSupplier: ParamsSupplier?) {
        try {
            logger.i("$TAG >>> load")
            mContext = context
            // Only launches the collector coroutine and does not wait for results. Any failure is
            // rethrown as ExceptionInInitializerError.
            collectMatchStatus()
        } catch (e: Exception) {
            logger.e("$TAG >>> load error!", e)
            throw ExceptionInInitializerError(e)
        }
    }

    override suspend fun unload() {
        try {
            logger.i("$TAG >>> unload.")
            // Cancelling and then joining the children stops the collector and any processor
            // coroutines before the data is cleared. The parent job stays active, so load can
            // start collecting again.
            coroutineScope.coroutineContext.cancelChildren()
            coroutineScope.coroutineContext[Job]?.children?.forEach { it.join() }
            // The clear runs the chain with null and does not take matchMutex. This is safe only
            // because the children were joined just before.
            dealMatchData(null)
        } catch (e: Exception) {
            logger.e("$TAG >>> unload error!", e)
            throw RuntimeException(e)
        }
    }

    // *******************************************************************************
    // inner function
    // *******************************************************************************

    /**
     * 取消单人赛模式匹配操作
     */
    private suspend fun cancelSingleMatchWithLock(): Boolean {
        // Must run while matchMutex is held. It reads the current state from the flow and not from
        // cacheMatchData.
        val currentMatchData = gameMatchStorage.matchDataFlow.value
        logger.i("cancelSingleMatch >>> Start. matchState=${currentMatchData?.matchState}")
        if (currentMatchData == null || currentMatchData.matchState == ClientMatchStatus.END) {
            return true
        }
        val matchTicketId = currentMatchData.matchDetail?.matchTicketId
        logger.i("cancelSingleMatch >>> matchTicketId=$matchTicketId")
        // Without a ticket there is nothing to cancel on the server, so the data is cleared
        // locally and true is returned.
        if (!matchTicketId.isNullOrBlank()) {
            // 向服务器发起取消单人赛
            val cancelResult = OzoneLayer.matchService.cancelSingleMatch(matchTicketId)
            if (cancelResult.isSuccess) {
                dealMatchData(null)
                return true
            } else {
                // On a failed server cancel the data is left as it is and false is returned, so
                // startSingleMatch will not start a new match.
                logger.e("cancelSingleMatch >>> cancel failed! matchTicketId=${matchTicketId}, error=${cancelResult.error}")
            }
        } else {
            dealMatchData(null)
            return true
        }
        return false
    }

    /**
     * 收集匹配数据
     */
    private fun collectMatchStatus(): Job = coroutineScope.launch(context = Dispatchers.Default) {
        // collectLatest cancels the handling of an earlier result when a newer one arrives, even
        // while it is waiting for the mutex. It runs on Dispatchers.Default.
        OzoneLayer.matchService.matchFlow
            .collectLatest { matchResult ->
                try {
                    logger.d("collectMatchStatus >>> matchResult: $matchResult")
                    matchMutex.withLock {
                        val matchData = toGameMatchData(matchResult)

                        dealMatchData(matchData)
                    }
                } catch (e: Exception) {
                    // Errors are caught per result, so a bad result, such as a missing
                    // gameDetailInfo, is dropped and collection goes on.
                    logger.e("collectMatchStatus >>> error!", e)
                }
            }
    }

    /**
     * 处理匹配数据
     */
    internal suspend fun dealMatchData(matchData: GameMatchData?) {
        // 处理匹配数据。
        val dataProcessChain = RealDataProcessChain<GameMatchData?, GameMatchStorage>(mMatchProcessor)
        // The chain runs before cacheMatchData is replaced, so during processing the storage still
        // holds the previous data.
        dataProcessChain.doProcess(matchData, gameMatchStorage)
        // 缓存匹配数据
        gameMatchStorage.cacheMatchData = matchData
    }

    /**
     * 将 MatchResult 转换为 GameMatchData。
     * 以缓存的匹配数据为基础。
     */
    internal fun toGameMatchData(
        matchResult: MatchResult
    ): GameMatchData? {
        // Starts from the cached data. NONE returns it unchanged, so the chain runs again on the
        // same data. END returns null, which clears it.
        var matchData: GameMatchData? = gameMatchStorage.cacheMatchData
        when (matchResult.clientMatchStatus) {
            ClientMatchStatus.NONE -> {
                // do nothing.
            }

            ClientMatchStatus.END -> {
                matchData = null
            }

            else -> {
                matchData = if (matchData != null) {
                    // Merges the result into the cache. If the result has no gameDetailInfo, the
                    // cached matchGame is kept, while mode, state, detail and countdown always
                    // take the result's values.
                    matchData.copy(
                        matchMode = matchResult.mode,
                        matchState = matchResult.clientMatchStatus,
                        matchGame = matchResult.gameDetailInfo ?: matchData.matchGame,
                        matchDetail = matchResult.data,
                        readyCountDownFlow = matchResult.matchReadyCountdownFlow
                    )
                } else {
                    // With no cache there is nothing to fall back on, so a result without
                    // gameDetailInfo throws.
                    val gameDetailInfo = matchResult.gameDetailInfo
                        ?: throw RuntimeException("gameDetailInfo is null!")
                    GameMatchData(
                        matchMode = matchResult.mode,
                        matchState = matchResult.clientMatchStatus,
                        matchGame = gameDetailInfo,
                        matchDetail = matchResult.data,
                        readyCountDownFlow = matchResult.matchReadyCountdownFlow
                    )
                }
            }
        }
        return matchData
    }
}
