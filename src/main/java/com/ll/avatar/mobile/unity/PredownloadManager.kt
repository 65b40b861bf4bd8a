/*
 * Pre-downloads a game's resources before the Unity engine runs it, and reports the outcome as a
 * DownloadResult on completionFlow. startDownloadGame checks the network, running work and free
 * space. It then either asks the engine for preload info at once or parks the request until the
 * engine is ready. The engine's answer comes back through onGamePreloadInfo, which resumes the
 * suspended request in requestPreloadInfoOnce, and may lead to an Aria download task whose id is
 * kept in downloadMap under the game id. The annotated Aria callbacks turn task progress into
 * progressEvents and end each task with a result, analytics and, on success, an engine
 * notification.
 */
package com.ll.avatar.mobile.unity

import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.target.HttpNormalTarget
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SDCardUtils
import com.galnotra.avatar.unity.models.UnityGamePreloadInfo
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.unity.service.UnityEventProcessor
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Serves as both a Unity event processor and an Aria download listener, so the engine reply and
 * the download callbacks both land in this object.
 */
class PredownloadManager : UnityEventProcessor {
    private val TAG = "PredownloadManager"
    private val coroutineScope = CloseableCoroutineScope("PredownloadManager")

    data class DownloadGame(
        val id: String,
        val version: String?
    )

    /**
     * A StateFlow drops a value equal to the current one, and DownloadResult is a data class, so
     * two identical results in a row reach collectors only once unless null is set in between.
     */
    private val _completionFlow = MutableStateFlow<DownloadResult?>(null)
    val completionFlow: StateFlow<DownloadResult?> = _completionFlow

    companion object {
        const val COMPLETION_SUCCESS = 0 // 下载完成
        const val COMPLETION_CANCELLED = 10001 // 已经取消了下载
        const val COMPLETION_NO_SPACE = 10002// 内部存储空间不足
        const val COMPLETION_NO_NETWORK = 10003// 无可用网络

        /**
         * Compared against free internal storage in megabytes, so 500 means 500 MB.
         */
        const val SDCARD_NEED_SIZE_MIN = 500 // 内部存储空间最小要求

        /**
         * When false, init skips engine registration and startDownloadGame reports success at once
         * without downloading.
         */
        val USE_PRE_DOWNLOAD = true
        /**
         * Created with the companion, so the init block's registrations run the first time the
         * companion is touched.
         */
        val instance = PredownloadManager()
    }

    data class DownloadResult(
        var id: String,
        var errorCode: Int,
        var isUpdate: Boolean,
        var timeElapse: Long
    )

    /**
     * Ready or any state ordered after it counts as ready.
     */
    private fun isEngineReady(): Boolean {
        return UnityModule.stateFlow.value >= UnityState.Ready
    }

    /**
     * Maps game id to Aria task id. Entries are added after a task is created and removed on
     * completion or failure, so a stopped task can be resumed rather than recreated.
     */
    private val downloadMap = ConcurrentHashMap<String, Long>()
    /**
     * Set when an engine query starts and cleared when a result is final. startDownloadGame uses
     * it to ignore a repeat request for the same game.
     */
    private var currentDownloadingGame: DownloadGame? = null
    /**
     * Non-null only while an engine query is outstanding. It is set back to null once a task is
     * created or a final result is emitted.
     */
    private var queryNeedDownloadJob: Job? = null

    data class DownloadProgress(var progress: Float, var fileSize: Long, var id: String)

    private val progressMap = ConcurrentHashMap<String, DownloadProgress>()
    /**
     * Has no replay or buffer, so progress emitted while nothing collects is dropped.
     */
    private val preDownloadEvents = MutableSharedFlow<Triple<Float, Long, String?>>()
    /**
     * Drops events with no game id and events whose percentage equals the last one stored for that
     * id. For example, 12.5, 12.5, 13.0 for one game yields 12.5 and then 13.0.
     */
    val progressEvents: Flow<DownloadProgress> = preDownloadEvents.filter {
        !it.third.isNullOrEmpty() && progressMap[it.third]?.progress != it.first
    }.map {
        // Reuses and mutates the stored object, so fileSize keeps the value from the first event
        // seen for that game.
        val ret = progressMap[it.third ?: ""] ?: DownloadProgress(it.first, it.second, it.third ?: "")
        ret.progress = it.first
        ret.id = it.third ?: ""
        progressMap[it.third ?: ""] = ret
        return@map ret
    }

    /**
     * Holds a request made before the engine was ready. cancelAllDownload clears it.
     */
    private var pendingDownloadingGame: DownloadGame? = null

    init {
        if (USE_PRE_DOWNLOAD) {
            UnityModule.get().addUnityEventProcessor(this)

            // 等待endgine ready
            coroutineScope.launch(Dispatchers.IO) {
                // Replays the parked request through startDownloadGame, which checks network and
                // space again and clears the pending slot via cancelAllDownload.
                UnityModule.get().doOnReady {
                    pendingDownloadingGame?.let {
                        startDownloadGame(it.id, it.version)
                    }
                }
            }
        }
        // Binds the @Download-annotated methods below so Aria delivers task callbacks to them.
        Aria.download(this).register()
    }

    fun startDownloadGame(gameId: String, version: String?) {
        // Order of checks: flag, network, an already running task, an active query, free space.
        // Only then does it cancel other work and query or park.
        if (!USE_PRE_DOWNLOAD) {
            // 直接通知给上层不需要下载, 进入后续流程
            _completionFlow.tryEmit(
                DownloadResult(
                    gameId,
                    COMPLETION_SUCCESS, false, 0L
                )
            )
            return
        }

        // 先检查网络
        if (!NetworkUtils.isAvailable()) {
            _completionFlow.tryEmit(
                DownloadResult(
                    gameId,
                    COMPLETION_NO_NETWORK, false, 0L
                )
            )
            return
        }

        LoggerUtil.info(TAG, "startDownloadGame gameId:$gameId, version:$version")
        val task = getDownloadTask(downloadMap[gameId])
        // A task already downloading for this game is left alone and no result is emitted.
        if (task != null && task.isRunning) {
            LoggerUtil.error(TAG, "download isRunning")
            return
        }
        // Only one engine query runs at a time. A second request for the same game is ignored,
        // while a request for a different game cancels the older query.
        if (queryNeedDownloadJob != null) {
            if (currentDownloadingGame?.id == gameId) {
                LoggerUtil.error(TAG, "job is running")
                return
            } else {
                queryNeedDownloadJob?.cancel()
                queryNeedDownloadJob = null
            }
        }

        // 检查内部存储空间
        if (SDCardUtils.getInternalAvailableSize() / 1024 / 1024 < SDCARD_NEED_SIZE_MIN) {
            _completionFlow.tryEmit(
                DownloadResult(
                    gameId,
                    COMPLETION_NO_SPACE, false, 0L
                )
            )
            currentDownloadingGame = null
            return
        }

        // Stops every Aria task, including other games', but keeps their downloadMap entries, so a
        // later request for one of them resumes it.
        cancelAllDownload()
        // Resetting to null lets the next result register as a change even if it equals the
        // previous one.
        _completionFlow.tryEmit(null)
        if (isEngineReady()) {
            currentDownloadingGame = DownloadGame(gameId, version)
            getPreDownloadFromEngine(gameId, version)
        } else {
            // currentDownloadingGame is not set here; the replay from init sets it once the engine
            // is ready.
            pendingDownloadingGame = DownloadGame(gameId, version)
            LoggerUtil.info(TAG, "pendingDownloadingGame gameId:$gameId, version:$version")
        }
    }

    /**
     * Cancels only the engine query. Once a task has been created the job field is null, so an
     * Aria download is never stopped by this method.
     */
    fun cancelDownloadGameQuery(gameId: String) {
        if (queryNeedDownloadJob != null) {
            if (currentDownloadingGame?.id == gameId) {
                queryNeedDownloadJob?.cancel()
                queryNeedDownloadJob = null
            }
        }
    }

    private fun cancelAllDownload() {
        pendingDownloadingGame = null
        Aria.download(this).stopAllTask()
    }

    private fun getPreDownloadFromEngine(gameId: String, version: String?) {
        LoggerUtil.info(TAG, "getPreDownloadFromEngine gameId:$gameId, version:$version")
        queryNeedDownloadJob = coroutineScope.launch(Dispatchers.IO) {
            val queryStartTime = System.currentTimeMillis()
            UnityModule.get().doOnceOnReady {
                // Allows three attempts: the counter goes 2, 1, 0 before each one, and a failure
                // seen with 0 left emits -1.
                var retryTime = 3
                do {
                    try {
                        retryTime--
                        val preloadInfo = requestPreloadInfoOnce(gameId, version)
                        LoggerUtil.info(
                            TAG,
                            "getPreDownloadFromEngine success！preloadInfo=$preloadInfo"
                        )
                        // Throws if the job was cancelled while waiting for the reply, so a stale
                        // answer starts no download.
                        ensureActive()
                        // A null reply, including one for another game, falls into the error
                        // branch and is retried like any unknown code.
                        when (preloadInfo?.errorCode) {
                            "20000010" -> {
                                // 需要下载
                                //下载URL
                                val downloadUrl = preloadInfo.downloadUrl
                                //文件存储路径
                                val fileStorePath = preloadInfo.fileStorePath
                                LoggerUtil.info(
                                    TAG,
                                    "getPreDownloadFromEngine need download. downloadUrl=$downloadUrl, storePath=$fileStorePath"
                                )
                                val taskId = startDownloadTask(
                                    gameId,
                                    downloadUrl,
                                    fileStorePath
                                )
                                // A negative id is treated as failure and thrown into the retry
                                // path below.
                                if (taskId < 0) {
                                    LoggerUtil.error(
                                        TAG,
                                        "startDownloadTask >>> create download task failed! taskId=$taskId"
                                    )
                                    throw RuntimeException("startDownloadTask >>> create download task failed! taskId=$taskId")
                                }
                                LoggerUtil.info(
                                    TAG,
                                    "startDownloadTask >>> create download task success! taskId=$taskId"
                                )
                                // Lets later calls find, check or resume this task.
                                // currentDownloadingGame stays set until an Aria callback clears
                                // it.
                                downloadMap[gameId] = taskId
                                queryNeedDownloadJob = null
                            }

                            "20000012", "20000014" -> {
                                // 不需要下载，存在或已经下载好
                                LoggerUtil.info(
                                    TAG,
                                    "getPreDownloadFromEngine no need download. storePath=${preloadInfo.fileStorePath}"
                                )
                                currentDownloadingGame = null
                                // The time reported is the query time only, since nothing was
                                // downloaded.
                                _completionFlow.emit(
                                    DownloadResult(
                                        gameId,
                                        0, false, System.currentTimeMillis() - queryStartTime
                                    )
                                )
                                queryNeedDownloadJob = null
                            }

                            else -> {
                                LoggerUtil.error(
                                    TAG,
                                    "getPreDownloadFromEngine error！errorCode=${preloadInfo?.errorCode}, errorMsg=${preloadInfo?.errorMsg}"
                                )
                                throw RuntimeException(
                                    "getPreDownloadFromEngine error！errorCode=${preloadInfo?.errorCode}, errorMsg=${preloadInfo?.errorMsg}"
                                )
                            }
                        }
                        break
                    } catch (e: Exception) {
                        // On the JVM, coroutine cancellation throws this exception type, so
                        // cancelling the job ends the loop here without emitting a result.
                        if (e is CancellationException) {
                            LoggerUtil.error(TAG, "getPreDownloadFromEngine job cancel")
                            queryNeedDownloadJob = null
                            break
                        }
                        LoggerUtil.error(TAG, "getPreDownloadFromEngine error！", e)
                        if (retryTime < 1) {
                            currentDownloadingGame = null
                            _completionFlow.emit(
                                DownloadResult(
                                    gameId,
                                    -1, false, System.currentTimeMillis() - queryStartTime
                                )
                            )
                            queryNeedDownloadJob = null
                            break
                        }
                        delay(1000) // 出错后等待1秒重试
                    }
                } while (true)
            }
        }
    }

    /**
     * Holds the single outstanding engine request; onGamePreloadInfo resumes and clears it.
     */
    private var mRequestContinuation: CancellableContinuation<UnityGamePreloadInfo?>? = null
    private suspend fun requestPreloadInfoOnce(
        gameId: String,
        version: String?
    ): UnityGamePreloadInfo? {
        try {
            // The continuation is stored before gamePreloadInfo is called, so a reply that arrives
            // during that call still finds it.
            return suspendCancellableCoroutine<UnityGamePreloadInfo?> {
                // 由 onGamePreloadInfo 回调恢复
                mRequestContinuation = it
                UnityModule.gameService.gamePreloadInfo(gameId, version ?: "")
            }?.apply {
                mRequestContinuation = null
                // This return leaves the whole function, so a reply meant for another game becomes
                // null.
                if (gameID != gameId) {
                    return null
                }
            }
        } catch (e: CancellationException) {
            // Clearing it on cancellation keeps a late reply from being handed to a dead request.
            mRequestContinuation = null
            throw e
        }
    }

    /**
     * Takes and clears the field before resuming, so one request is resumed at most once and
     * replies with nothing pending are dropped. The lambda runs if the waiting coroutine was
     * already cancelled.
     */
    override fun onGamePreloadInfo(preloadInfo: UnityGamePreloadInfo?) {
        val continuation = mRequestContinuation
        mRequestContinuation = null
        continuation?.resume(preloadInfo) {
            mRequestContinuation = null
        }
    }


    /**
     * Shared by every task and reset on each start or resume. While it is still 0 no task has
     * started, and the callbacks skip analytics.
     */
    internal var startTime = 0L
    private fun downloadCompletedNotifyEngine(gameId: String) {
        LoggerUtil.info(TAG, "downloadCompletedNotifyEngine gameId: $gameId")
        UnityModule.gameService.gamePreloadComplete(gameId)
    }

    /**
     * 获取下载任务
     *
     * @param taskId 任务id
     */
    private fun getDownloadTask(taskId: Long?): HttpNormalTarget? {
        // A missing id yields no task; otherwise the task is looked up by its Aria id.
        return if (taskId == null) null else Aria.download(this).load(taskId).ignoreCheckPermissions()
    }

    /**
     * 启动下载任务
     *
     * @param id ，预热接口请求参数
     * @param srcUrl  远程文件路径
     * @param storePath 文件保存路径
     */
    internal fun startDownloadTask(
        id: String,
        srcUrl: String?,
        storePath: String?
    ): Long {
        // Reset on resume as well, so elapsed times count from the latest start, not the first.
        startTime = System.currentTimeMillis()
        val task = getDownloadTask(downloadMap[id])
        // Resuming returns the existing task's id, so the caller's downloadMap entry stays the
        // same.
        if (task != null) {
            LoggerUtil.info(TAG, "startDownloadTask >>> resume exist task! task=${task.entity}")
            task.resume()
            return task.entity.id
        }
        // The game id travels as the extend field, which is how every callback below maps a task
        // back to its game.
        return Aria.download(this)
            .load(srcUrl)
            .setFilePath(storePath)
            .ignoreFilePathOccupy()// 忽略文件路径被占用
            .setExtendField(id)
            .ignoreCheckPermissions()
            .create()
    }

    /*****************************下载回调  开始******************************* */
    @Download.onPre
    fun downloadPre(task: DownloadTask) {
        LoggerUtil.info(TAG, "downloadPre ${task.entity}")
    }

    @Download.onTaskPre
    fun downloadTaskPre(task: DownloadTask) {
        LoggerUtil.info(TAG, "downloadTaskPre ${task.entity}")
    }

    @Download.onTaskCancel
    fun downloadTaskCancel(task: DownloadTask) {
        LoggerUtil.info(TAG, "downloadTaskCancel ${task.entity}")
    }

    @Download.onTaskRunning
    fun downloadRunning(task: DownloadTask) {
        // Yields a percentage: 25 MB of 100 MB gives 25.0. With an unknown size (0 or less),
        // Aria's own percent is used.
        val progress = if (task.fileSize > 0) {
            task.currentProgress * 1.0 / task.fileSize * 100
        } else {
            task.percent.toDouble()
        }
        // Emitting suspends, so it runs in a coroutine rather than blocking the callback.
        coroutineScope.launch {
            preDownloadEvents.emit(
                Triple(
                    progress.toFloat(),
                    task.fileSize,
                    task.extendField
                )
            )
        }
        LoggerUtil.info(TAG, "downloadRunning progress: $progress")
    }

    @Download.onTaskStop
    fun downloadStop(task: DownloadTask) {
        // Stopping emits no result and keeps the downloadMap entry, so a later start resumes the
        // task.
        LoggerUtil.error(TAG, "DownloadTask stop:" + task.entity)
        val cancelTime = System.currentTimeMillis() - startTime
        val extendField = task.extendField
        AvatarAnalytics.instance().onEvent(
            "avatar_client_game_download_info",
            mapOf(
                "avatar_game_id" to extendField,
                "download_type" to "0",
                "status" to "-1",
                "cancel_time" to cancelTime.toString(),
            )
        )
    }

    @Download.onTaskFail
    fun downloadFailed(task: DownloadTask?) {
        LoggerUtil.error(TAG, "downloadFailed error: ${task?.entity}")
        val timeElapse = System.currentTimeMillis() - startTime
        // Without a task or game id nothing else runs, so currentDownloadingGame stays set.
        val gid = task?.extendField ?: return
        // Removing the entry makes the next attempt create a fresh task instead of resuming the
        // failed one.
        downloadMap.remove(gid)
        _completionFlow.tryEmit(
            DownloadResult(
                gid, -1, false, timeElapse
            )
        )

        if (startTime > 0) {
            AvatarAnalytics.instance().onEvent(
                "avatar_client_game_download_info",
                mapOf(
                    "avatar_game_id" to gid,
                    "download_type" to "0",
                    "status" to "-1",
                    "download_time" to timeElapse.toString(),
                )
            )
        }
        currentDownloadingGame = null
    }

    /**
     * 下载完成的回调
     *
     * @param task DownloadTask
     */
    @Download.onTaskComplete
    fun downloadComplete(task: DownloadTask) {
        LoggerUtil.info(TAG, "downloadComplete: ${task.entity}")
        val timeElapse = System.currentTimeMillis() - startTime
        // Without a game id the result, analytics and engine notification are all skipped.
        val gid = task.extendField ?: return
        downloadMap.remove(gid)
        _completionFlow.tryEmit(
            DownloadResult(
                gid,
                COMPLETION_SUCCESS, false, timeElapse
            )
        )

        if (startTime > 0) {
            AvatarAnalytics.instance().onEvent(
                "avatar_client_game_download_info",
                mapOf(
                    "avatar_game_id" to gid,
                    "download_type" to "0",
                    "status" to "0",
                    "download_time" to timeElapse.toString(),
                )
            )
        }

        // Tells the engine the files are in place; this happens only after the success result has
        // been emitted.
        downloadCompletedNotifyEngine(gid)
        currentDownloadingGame = null
    }

    /*****************************下载回调  结束******************************* */
}
