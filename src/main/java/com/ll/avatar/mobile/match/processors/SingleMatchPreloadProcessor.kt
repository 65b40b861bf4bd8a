/*
 * Runs the preload step of a single-player match inside a processing chain. When match data
 * arrives with state NONE and single-match mode, it validates the game's id and version and checks
 * the archive, then downloads the game package on the IO dispatcher and mirrors progress into the
 * storage's status flow. GameMatchStorage is the shared state: preloadStatus, preloadJob,
 * startMatchJob and both flows are read and written here. A completed download marks SUCCESS and
 * launches a retrying start request guarded by the shared mutex, while every failure path goes
 * through onDownloadFailed. Every call to process passes the data on to the next processor.
 */
package com.ll.avatar.mobile.match.processors

import com.elvishew.xlog.Logger
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.match.MatchMode
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.DownloadResultType
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.common.DataProcessChain
import com.ll.avatar.common.DataProcessor
import com.ll.avatar.mobile.match.entity.GameMatchData
import com.ll.avatar.mobile.match.entity.GameMatchLoadChecking
import com.ll.avatar.mobile.match.entity.GameMatchLoadFailed
import com.ll.avatar.mobile.match.entity.GameMatchLoading
import com.ll.avatar.mobile.match.entity.GameMatchStorage
import com.ll.avatar.mobile.unity.UnityModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 单图加载流程：
 * 1.检查预加载状态
 * 2.如果状态为None，进行checkArchiveVersion
 * 3.开启预加载，并切换状态为PreLoading
 * 4.预加载完成或失败后，切换状态为Success或Failed
 * 5.如果切换为Success，则正式开启单人匹配
 * 6.如果切换为Failed，则不开启单人匹配
 */
class SingleMatchPreloadProcessor(
    private val logger: Logger.Builder,
    private val coroutineScope: CoroutineScope,
    private val matchMutex: Mutex,
) : DataProcessor<GameMatchData?, GameMatchStorage> {

    /**
     * Set only to true and never reset here, so the pre_download_start analytics event fires at
     * most once per processor instance, not once per download.
     */
    private var preloadBuried: Boolean = false

    /**
     * Preloading starts only when preloadStatus is still NONE, so repeated NONE updates for the
     * same match do not launch a second download.
     */
    override suspend fun process(
        data: GameMatchData?,
        dataStorage: GameMatchStorage,
        chain: DataProcessChain<GameMatchData?, GameMatchStorage>
    ) {
        // A null data gives null for both values, which falls through to the cancel branch below.
        val newMatchState = data?.matchState
        val newMatchMode = data?.matchMode
        logger.i("SingleMatchPreloadProcessor >>> process called. newState=$newMatchState")
        if (newMatchState == ClientMatchStatus.NONE && newMatchMode == MatchMode.SINGLE_MATCH) {
            if (dataStorage.preloadStatus == GameMatchStorage.PreloadStatus.NONE) {
                val matchGame = data.matchGame
                checkAndDownload(matchGame, newMatchMode, dataStorage)
            }
            // The chain continues even while the download runs in the background; preloading never
            // blocks later processors.
            chain.doProcess(data, dataStorage)
            return
        }

        // Any other state or mode stops an in-flight download and clears the handle, so a later
        // NONE update can start a fresh one.
        dataStorage.preloadJob?.cancel()
        dataStorage.preloadJob = null

        chain.doProcess(data, dataStorage)
    }

    /**
     * Suspends only for the archive check; the download itself is launched as a separate job and
     * this returns right after.
     */
    private suspend fun checkAndDownload(
        game: GameDetailInfo,
        matchMode: MatchMode,
        dataStorage: GameMatchStorage
    ) {
        // Emitted first because the progress and failure handlers only update the flow while the
        // status is Checking or Loading.
        dataStorage.matchStatusFlow.tryEmit(GameMatchLoadChecking)

        val gameId = game.game_id
        val gameVersion = game.game_package_version
        val gamePackageId = game.game_package_id
        logger.i("checkAndDownload >>> gameID=$gameId, gameVersion=$gameVersion")
        // A blank id or missing version fails early, leaving preloadStatus at NONE until the
        // delayed failure handler sets FAILED.
        if (gameId.isBlank() || gameVersion.isNullOrBlank()) {
            logger.e("checkAndDownload >>> gameID or gameVersion is blank.")
            onDownloadFailed(dataStorage, RuntimeException("gameID or gameVersion is blank."))
            return
        }

        // When the archive check returns true, the download is skipped and the failure path runs
        // instead.
        val moduleInstance = UnityModule.get()
        val result = moduleInstance.checkArchiveVersion(gameId)
        if (result) {
            logger.e("checkAndDownload >>> checkArchiveVersion false. gameID=$gameId")
            onDownloadFailed(dataStorage, RuntimeException("checkArchiveVersion false. gameID=$gameId"))
            return
        }

        // Any earlier job is cancelled before the handle is replaced, so at most one download job
        // is referenced by the storage.
        dataStorage.preloadJob?.cancel()
        dataStorage.preloadJob = startPreload(dataStorage, matchMode, gameId, gameVersion, gamePackageId)
        dataStorage.preloadStatus = GameMatchStorage.PreloadStatus.PRELOADING
    }

    private fun startPreload(
        dataStorage: GameMatchStorage,
        matchMode: MatchMode,
        targetGameId: String,
        gameVersion: String,
        gamePackageId: String
    ): Job {
        // The returned Job is stored as preloadJob, which lets process cancel the download and,
        // with it, the collection of results.
        return coroutineScope.launch(Dispatchers.IO) {
            logger.i("startPreload >>> gameId=$targetGameId, gameVersion=$gameVersion")
            OzoneLayer.downloadService
                .tryDownload(
                    targetGameId,
                    gameVersion,
                    clientVersion = "0.43.0.254482",
                    outputDirectory = UnityModule.get().gamePackagePath
                )
                .collectLatest { result ->
                    when (result.type) {
                        // The value is scaled by 100, so a value of 0.42 is emitted as 42.0; a
                        // missing progress gives 0 for both value and total.
                        DownloadResultType.Progress -> {
                            if (!preloadBuried) {
                                AvatarAnalytics.instance().onPageShow("pre_download_start", "", mapOf("map_id" to targetGameId));
                                preloadBuried = true
                            }
                            val total = result.progress?.total ?: 0L
                            val process = (result.progress?.value ?: 0f) * 100
                            logger.i("preloadProgress >>> gameId=$targetGameId, progress=$process, total=$total")
                            val currentStatus = dataStorage.matchStatusFlow.value
                            // Progress is only shown while the UI is still checking or loading, so
                            // a late progress result cannot overwrite a failed or other status.
                            if (currentStatus is GameMatchLoadChecking || currentStatus is GameMatchLoading) {
                                dataStorage.matchStatusFlow.tryEmit(
                                    GameMatchLoading(process, total)
                                )
                            }
                        }

                        // On completion the status moves to SUCCESS and the match start request
                        // begins.
                        DownloadResultType.DownloadCompleted -> {
                            AvatarAnalytics.instance().onPageShow("pre_download_finish", "", mapOf("map_id" to targetGameId));
                            onDownloadSuccess(
                                dataStorage,
                                matchMode,
                                targetGameId,
                                gameVersion,
                                gamePackageId
                            )
                        }

                        // A failure result without an exception still reports a RuntimeException,
                        // so the failed status always carries a cause.
                        DownloadResultType.DownloadFailed -> {
                            AvatarAnalytics.instance().onPageShow("pre_download_fail", "", mapOf("map_id" to targetGameId));
                            onDownloadFailed(
                                dataStorage,
                                result.exception ?: RuntimeException("Unknown reason."),
                            )
                        }

                        else -> {
                            //do nothing
                        }
                    }

                }
        }
    }

    /**
     * Runs inside the download collector, so the match job it starts is launched from there onto
     * the shared scope.
     */
    private fun onDownloadSuccess(
        dataStorage: GameMatchStorage,
        matchMode: MatchMode,
        gameId: String,
        gameVersion: String,
        gamePackageId: String
    ) {
        logger.i("onDownloadSuccess >>> gameId=$gameId, gameVersion=$gameVersion,gamePackageId=$gamePackageId")
        dataStorage.preloadStatus = GameMatchStorage.PreloadStatus.SUCCESS

        // 开启匹配时间统计
        dataStorage.tryStartMatchingTimeJob(matchMode)

        // The previous start job is cancelled before replacement so that only one retry loop sends
        // start requests for this storage.
        dataStorage.startMatchJob?.cancel()

        dataStorage.startMatchJob = realStartSingleMatch(
            dataStorage,
            gameId,
            gameVersion,
            gamePackageId
        )
    }

    /**
     * The returned Job is not kept by any caller here, so this failure handling cannot be
     * cancelled through the storage.
     */
    private fun onDownloadFailed(
        dataStorage: GameMatchStorage,
        exception: Exception,
    ): Job {
        return coroutineScope.launch {
            logger.e("onDownloadFailed.", exception)
            // The one-second delay happens before FAILED is set, so for that second preloadStatus
            // keeps its earlier value.
            delay(1000L)
            dataStorage.preloadStatus = GameMatchStorage.PreloadStatus.FAILED
            val currentStatus = dataStorage.matchStatusFlow.value
            // The failure status is only emitted over Checking or Loading, which leaves any status
            // set elsewhere untouched.
            if (currentStatus is GameMatchLoadChecking || currentStatus is GameMatchLoading) {
                dataStorage.matchStatusFlow.tryEmit(GameMatchLoadFailed(exception))
            }
        }
    }

    private fun realStartSingleMatch(
        dataStorage: GameMatchStorage,
        gameId: String,
        gameVersion: String,
        gamePackageId: String,
    ): Job {
        // The match state is read once from matchDataFlow when the job starts, and the retry loop
        // condition uses that same value.
        return coroutineScope.launch {
            val currentState = dataStorage.matchDataFlow.value
            val newMatchState = currentState?.matchState
            logger.i("realStartSingleMatch >>> gameId=$gameId, gameVersion=$gameVersion, matchState=$newMatchState")
            var success = false
            // 匹配请求失败后每隔1秒重试，直到成功
            while (newMatchState == ClientMatchStatus.NONE && !success) {
                // The shared mutex serialises this start call with other users of matchMutex, so
                // only one of them can hold the lock and make its call at a time.
                val result = matchMutex.withLock {
                    // Checked after the lock is taken, so a job cancelled while waiting for the
                    // lock sends no request.
                    ensureActive()
                    OzoneLayer.matchService.startSingleMatch(
                        gameId = gameId,
                        gameVersion = gameVersion,
                        gamePackageId = gamePackageId
                    )
                }
                if (result.isSuccess) {
                    logger.i("realStartSingleMatch >>> success!")
                    success = true
                } else {
                    logger.e("realStartSingleMatch >>> failed! errorCode=${result.error?.errorCode}, errorMsg=${result.error?.errorMessage}")
                    when (result.error?.errorCode) {
                        else -> {
                        }
                    }
                    // A failed request waits one second and retries; cancelling startMatchJob ends
                    // the loop at this delay or at the next lock check.
                    delay(1000L)
                }
            }
        }
    }
}
