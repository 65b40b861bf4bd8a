/*
 * Preloads a squad's game package while the squad is waiting and marks the local member ready once
 * the package is in place, as one step of a squad processing chain. Each `process` call compares
 * the new squad data with `cacheSquadInfo` and decides whether to cancel work, skip, or check and
 * download. A finished or failed download updates `preloadStatus` and emits `GameLoadFinishEvent`.
 * On success a background job waits for this squad's id on `autoReadyTrigger` before asking the
 * repository to mark the member ready. Every path of `process` ends by passing the same input on
 * through `chain.doProcess`.
 */
package com.ll.avatar.mobile.squad.processor

import com.elvishew.xlog.Logger
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.DownloadResultType
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.GameLoadFinishEvent
import com.ll.avatar.mobile.squad.entity.PreloadStatus
import com.ll.avatar.mobile.squad.entity.SquadGameLoaded
import com.ll.avatar.mobile.squad.entity.SquadGameLoading
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.avatar.mobile.squad.entity.SquadUnReady
import com.ll.avatar.mobile.squad.entity.isMeReady
import com.ll.avatar.mobile.unity.UnityModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @File    : SquadPreloadProcessor.kt
 * @Desc    : 预加载处理器
 */
class SquadPreloadProcessor(
    private val coroutineScope: CoroutineScope,
    private val logger: Logger.Builder
) : SquadProcessor {
    private val TAG = "SquadPreloadProcessor"

    /**
     * Last squad data seen by `process`. It is used to skip repeated waiting updates, and
     * `triggerAutoReady` reads it to check that the squad is still waiting.
     */
    private var cacheSquadInfo: SquadData? = null
    /**
     * Pending wait for the auto-ready trigger. It is only replaced or cancelled under
     * `synchronized(this)`.
     */
    private var autoTriggerJob: Job? = null
    /**
     * Game id of the last `checkAndDownload` call. It is cleared whenever the squad leaves the
     * waiting state.
     */
    private var mLastGameId: String? = null

    override suspend fun process(
        squadInfoResult: SquadInfoResult?, squadInfoStorage: SquadInfoStorage,
        chain: SquadProcessChain
    ) {
        val squadData = squadInfoResult?.data
        val squadStatus = squadData?.squadState
        logger.i("SquadPreloadProcessor process called. newSquadStatus=${squadStatus}")

        // Null data or any state other than waiting ends preloading. The running download and the
        // auto-ready wait are cancelled so that neither reports for a squad that is no longer
        // waiting.
        if (squadData == null || squadStatus != SquadState.TEAM_STATUS_WAITING) {
            cacheSquadInfo = squadData
            if (mLastGameId != null) {
                mLastGameId = null
            }
            squadInfoStorage.preloadJob?.cancel()
            squadInfoStorage.preloadJob = null
            // Taking the same lock as `triggerAutoReady` keeps this cancel from interleaving with
            // a new launch of the job.
            synchronized(this) {
                autoTriggerJob?.cancel()
                autoTriggerJob = null
            }
            chain.doProcess(squadInfoResult, squadInfoStorage)
            return
        }

        val cacheSquadInfo = cacheSquadInfo
        val cacheSquadStatus = cacheSquadInfo?.squadState
        logger.i("$TAG >>> cacheSquadInfo?.targetGameID=${cacheSquadInfo?.gameId}, squadData.targetGameID=${squadData.gameId}")
        logger.i("$TAG >>> cacheSquadInfo?.squadID=${cacheSquadInfo?.squadId}, squadData.squadID=${squadData.squadId}")

        // With no cached data, `cacheSquadStatus` is null, so the skip check below fails whatever
        // these two comparisons give.
        val sameTargetGame = cacheSquadInfo?.gameId == squadData.gameId
        val sameSquadID = cacheSquadInfo?.squadId == squadData.squadId

        // A repeated waiting update for the same squad and game is passed on without a new
        // download once preloading has left `NONE`. For example, a member list change while the
        // download is at 40% keeps the current job running.
        if (sameTargetGame && sameSquadID
            && cacheSquadStatus == SquadState.TEAM_STATUS_WAITING
            && squadInfoStorage.preloadStatus != PreloadStatus.NONE
        ) {
            chain.doProcess(squadInfoResult, squadInfoStorage)
            return
        }

        // The cache is set before `checkAndDownload` because `triggerAutoReady` returns early
        // unless the cached state is waiting.
        this.cacheSquadInfo = squadData
        checkAndDownload(squadData, squadInfoStorage)
        chain.doProcess(squadInfoResult, squadInfoStorage)
    }

    private suspend fun checkAndDownload(
        squadData: SquadData,
        squadInfoStorage: SquadInfoStorage
    ) {
        mLastGameId = squadData.gameId
        val loginModule = LoginModule.get()
        val userID = loginModule.getCurrentUser()?.userID
        // The local member is matched by user id. If no member matches, `isMeReady` is false.
        val me = squadData.members.firstOrNull { it.userId == userID }
        val isMeReady = me?.isReady ?: false
        logger.i("$TAG >>> checkAndDownload. squadID=${squadData.squadId}, gameId=${squadData.gameId}, minReady=$isMeReady ")

        val gameId = squadData.gameId
        // A download happens only for a non-blank game id when the local member is not yet ready.
        // Otherwise the preload counts as done at once, which sets `SUCCESS` and starts the
        // auto-ready wait.
        if (!gameId.isBlank() && !isMeReady) {
            download(squadData, squadInfoStorage, gameId, squadData.gameVersion)
        } else {
            onDownloadFinished(squadData, squadInfoStorage, gameId ?: "")
        }
    }

    /**
     * If the squad was already readied once, this emits `SquadGameLoaded` immediately. Otherwise
     * it starts a single job that waits for the trigger, readies the member and then emits
     * `SquadGameLoaded`.
     */
    private fun triggerAutoReady(squadInfo: SquadData, squadInfoStorage: SquadInfoStorage) {
        val hasReadyOnce = squadInfoStorage.hasReadyOnce
        logger.i("$TAG >>> triggerAutoReady >>> start! hasReadyOnce=${hasReadyOnce}")

        if (hasReadyOnce) {
            // 已经准备过一次，直接 emit 加载完成状态。
            squadInfoStorage.squadReadyFlow.tryEmit(SquadGameLoaded)
            return
        }
        synchronized(this) {
        if (cacheSquadInfo?.squadState != SquadState.TEAM_STATUS_WAITING) return
        autoTriggerJob?.cancel()
        // Any earlier wait is cancelled first, so at most one job waits on the trigger.
        autoTriggerJob = coroutineScope.launch(Dispatchers.IO) {
            try {
                val squadState = squadInfoStorage.autoReadyTrigger
                logger.i("$TAG >>> triggerAutoReady. Start wait trigger. autoReadyTrigger.value=${squadState.value}")
                // `first` suspends until the trigger holds a value equal to this squad's id.
                // Values for other squads are logged and ignored.
                val triggerSquadID = squadState.first {
                    logger.i("$TAG >>> trigger auto ready. triggerSquadID=${it} mySquadID=${squadInfo.squadId}")
                    it == squadInfo.squadId
                }
                logger.i("$TAG >>> triggerAutoReady. trigger catch. triggerSquadID=${triggerSquadID}")
                autoReady(squadInfo, squadInfoStorage)
                squadInfoStorage.hasReadyOnce = true

                // The loaded state is emitted only after a 500 ms pause that follows the ready
                // request.
                delay(500)
            } catch (e: Exception) {
                logger.e("$TAG >>> triggerAutoReady >>> error!", e)
            } finally {
                // 这里说明要退出 loading ，但并未确认是否准备好。
                squadInfoStorage.squadReadyFlow.tryEmit(SquadGameLoaded)
            }
        }
        }
    }

    private suspend fun download(
        squadInfo: SquadData,
        squadInfoStorage: SquadInfoStorage,
        gameId: String,
        version: String,
    ) {
        logger.i("$TAG >>> download. gameId=${gameId}, version=${version}")
        // The previous job is cancelled before the version check, so it is stopped even when the
        // check returns early.
        squadInfoStorage.preloadJob?.cancel()
        val unityModule = UnityModule.get()
        val checked = unityModule.checkArchiveVersion(gameId)

        // A true result means the game needs a newer app (the update dialog is shown): nothing is
        // preloaded, no preload job is stored and preloadStatus is left as it was.
        if (checked) {
            logger.i("$TAG >>> Preload checkArchiveVersion false. gameId=${gameId}")
            return
        } else {
            val job = startPreload(
                squadInfo = squadInfo,
                squadInfoStorage = squadInfoStorage,
                targetGameId = gameId,
                gameVersion = version
            )
            squadInfoStorage.preloadJob = job
            squadInfoStorage.preloadStatus = PreloadStatus.PRELOADING
        }
    }

    /**
     * The flag is set once for the processor's lifetime and never reset, so `pre_download_start`
     * is sent only on the first progress update of any preload.
     */
    private var preloadBuried: Boolean = false

    /**
     * Returns the launched IO job, which `download` stores as `preloadJob`. `collectLatest` drops
     * unfinished handling of an older result when a newer one arrives.
     */
    private fun startPreload(
        squadInfo: SquadData,
        squadInfoStorage: SquadInfoStorage,
        targetGameId: String,
        gameVersion: String
    ) = coroutineScope.launch(Dispatchers.IO) {
        logger.i(TAG, "startPreload. gameId=${targetGameId}, gameVersion=${gameVersion}")

        val downloadService = OzoneLayer.downloadService
        val unityPreLoadPath = UnityModule.get().gamePackagePath
        downloadService
            .tryDownload(
                gameID = targetGameId,
                gameVersion = gameVersion,
                clientVersion = "0.43.0.254482",
                outputDirectory = unityPreLoadPath
            ).collectLatest { resultData ->
                when (resultData.type) {
                    DownloadResultType.Progress -> {
                        if (!preloadBuried) {
                            AvatarAnalytics.instance().onEvent(
                                eventName = "pre_download_start",
                                customContent = mapOf("page_id" to "team_page", "map_id" to targetGameId)
                            )
                            preloadBuried = true
                        }
                        val total = resultData.progress?.total ?: 0L
                        // The fraction is scaled to a percentage: 0.25 becomes 25.0, and a missing
                        // value gives 0.
                        val progress = (resultData.progress?.value ?: 0f) * 100
                        logger.i("$TAG >>> preloadProgress. gameId=${targetGameId}, progress=${progress}, total=${total}")

                        val squadReadyFlow = squadInfoStorage.squadReadyFlow
                        // Progress is emitted only while the state is unready or loading, so a
                        // `SquadGameLoaded` state is not turned back into loading.
                        if (squadReadyFlow.value is SquadUnReady || squadReadyFlow.value is SquadGameLoading) {
                            squadReadyFlow.tryEmit(SquadGameLoading(progress, total))
                        }
                    }

                    DownloadResultType.DownloadCompleted -> {
                        AvatarAnalytics.instance().onEvent(
                            eventName = "pre_download_finish",
                            customContent = mapOf("page_id" to "team_page", "map_id" to targetGameId)
                        )
                        onDownloadFinished(
                            squadInfo = squadInfo,
                            squadInfoStorage = squadInfoStorage,
                            targetGameId = targetGameId
                        )
                    }

                    DownloadResultType.DownloadFailed -> {
                        AvatarAnalytics.instance().onEvent(
                            eventName = "pre_download_fail",
                            customContent = mapOf("page_id" to "team_page", "map_id" to targetGameId)
                        )
                        // A failure without an exception gets a `RuntimeException`, so
                        // `onDownloadFinished` always takes its failure branch here.
                        onDownloadFinished(
                            squadInfo = squadInfo,
                            squadInfoStorage = squadInfoStorage,
                            targetGameId = targetGameId,
                            exception = resultData.exception
                                ?: java.lang.RuntimeException("Unknown reason.")
                        )
                    }

                    else -> {
                    }
                }
            }
    }

    /**
     * A null exception means success. It sets `SUCCESS` and starts the auto-ready wait, while an
     * exception sets `FAILED`. `GameLoadFinishEvent` is emitted in both cases.
     */
    private fun onDownloadFinished(
        squadInfo: SquadData,
        squadInfoStorage: SquadInfoStorage,
        targetGameId: String,
        exception: Exception? = null
    ) {
        logger.i("$TAG >>> onDownloadFinished. gameId=${targetGameId}, exception=${exception}")
        if (exception == null) {
            squadInfoStorage.preloadStatus = PreloadStatus.SUCCESS
            triggerAutoReady(squadInfo, squadInfoStorage)
        } else {
            squadInfoStorage.preloadStatus = PreloadStatus.FAILED
        }
        squadInfoStorage.squadEventFlow.tryEmit(GameLoadFinishEvent(exception))
    }

    /**
     * Sends the ready request only when the local user is not the leader, is not already ready and
     * the squad data is still waiting. With no logged-in user the id is empty and is compared with
     * `leaderUserId` as it is.
     */
    private suspend fun autoReady(
        squadInfo: SquadData,
        squadInfoStorage: SquadInfoStorage
    ) = withContext(Dispatchers.IO) {
        val loginModule = LoginModule.get()
        val userID = loginModule.getCurrentUser()?.userID ?: ""

        logger.i("$TAG >>> autoReady. squadID=${squadInfo.squadId}")
        if (
            squadInfo.leaderUserId != userID && squadInfoStorage.isMeReady().not()
            && squadInfo.squadState == SquadState.TEAM_STATUS_WAITING
        ) {
            val squadRepository = SquadModule.get().squadRepository
            // Marks the local member of this squad as ready through the repository.
            squadRepository.updateSquadMemberStatus(squadInfo.squadId, true)
        }
    }
}
