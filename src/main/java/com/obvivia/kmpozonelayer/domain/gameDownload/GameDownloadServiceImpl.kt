/*
 * Runs one download per game ID and streams its progress and final result to any number of
 * collectors. A call to tryDownload either returns the flow already registered for that game or
 * registers a new flow and launches a download. An asset download first fetches package info, then
 * skips the download if the file and stored asset ID match. A repo download requests only the
 * files that are missing locally. The two maps share state across calls: every completion, failure
 * or cancel removes the game's entries, so the next call starts over.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload

import com.obvivia.kmpozonelayer.domain.gameDownload.api.PkgCache
import com.obvivia.kmpozonelayer.infrastructure.expects.FILESYSTEM
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.BatchFileDownloadTask
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.DownloadResultType
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.FileDownloadRequest
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.FileDownloadTask
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.SingleFileDownloadTask
import com.obvivia.kmpozonelayer.infrastructure.localStorage.LocalStorage
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.obvivia.kmpozonelayer.infrastructure.network.contextScope
import io.ktor.util.collections.ConcurrentMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okio.Path
import okio.Path.Companion.toPath

class GameDownloadServiceImpl(
    coroutineScope: CoroutineScope
) : GameDownloadService {

    /**
     * Built on first use with the constructor's scope, which nothing else in this class uses; the
     * download coroutines are launched on contextScope instead.
     */
    private val gameDownloadRepository: GameDownloadRepository by lazy {
        GameDownloadRepository(coroutineScope)
    }

    /**
     * Keyed by gameID and holds the task that is running now, so cancelGameDownload can reach it;
     * an entry exists only between startDownloadTask and a completed, failed or cancelled result.
     */
    private val downloadingTasks = ConcurrentMap<String, FileDownloadTask>()
    /**
     * Keyed by gameID; while an entry is present, tryDownload hands out that flow instead of
     * starting a new download.
     */
    private val downloadFlows = ConcurrentMap<String, MutableSharedFlow<GameDownloadResult>>()

    /**
     * Returns at once; results arrive later on the returned flow from the launched coroutine.
     */
    override suspend fun tryDownload(context: GameResourceContext): Flow<GameDownloadResult> {
        KotLog.d("preload", "Filedownloader GameDownloadService tryDownload")
        val flow = downloadFlows[context.gameID]
        KotLog.d("preload", "Filedownloader GameDownloadService tryDownload flow count = ${downloadFlows.size} flow = $flow")
        if (flow != null) return flow
        // Replay 1 gives a late collector the most recent result. The 64-slot buffer with
        // DROP_OLDEST means emit never suspends and tryEmit always succeeds; a slow collector
        // loses the oldest progress updates, not the latest.
        val inputFlow = MutableSharedFlow<GameDownloadResult>(1, 64, BufferOverflow.DROP_OLDEST)
        // The flow is registered before the download is launched, so later tryDownload calls
        // for the same gameID join it instead of starting another download.
        downloadFlows[context.gameID] = inputFlow
        contextScope.launch {
            KotLog.d("preload", "Filedownloader GameDownloadService tryDownload flow count = ${downloadFlows.size}")
            try {
                when (context) {
                    is GameResourceContext.AssetResourceContext -> {
                        val outputDirectory = context.outputDirectory
                        tryDownloadAsset(
                            context.gameID,
                            context.gameVersion,
                            context.useCache,
                            context.clientVersion,
                            outputDirectory,
                            inputFlow
                        )
                    }

                    is GameResourceContext.RepoResourceContext -> {
                        tryDownloadRepo(
                            context.gameID,
                            context.gameVersion,
                            context.urlPrefix,
                            context.urlSuffixes,
                            context.outputDirectory,
                            inputFlow
                        )
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled coroutine ends normally and is not
                // reported as a DownloadFailed result.
                if (e is CancellationException) throw e
                val outputDirectory = when (context) {
                    is GameResourceContext.AssetResourceContext -> context.outputDirectory
                    is GameResourceContext.RepoResourceContext -> context.outputDirectory
                }
                sendFailure(context.gameID, context.gameVersion, outputDirectory, e, inputFlow)
            }
        }
        return inputFlow
    }

    /**
     * Wraps the arguments in an AssetResourceContext, so it shares the same deduplication by
     * gameID.
     */
    override suspend fun tryDownload(
        gameID: String,
        gameVersion: String,
        useCache: Boolean,
        clientVersion: String,
        outputDirectory: String
    ): Flow<GameDownloadResult> {
        return tryDownload(
            GameResourceContext.AssetResourceContext(
                gameID,
                gameVersion,
                useCache,
                clientVersion,
                outputDirectory
            )
        )
    }

    /**
     * Stops the game's task, clears its flow's replay and forgets both entries, so a later
     * tryDownload for this gameID starts a fresh download.
     */
    override fun cancelGameDownload(gameID: String) {
        // first cancel task
        downloadingTasks[gameID]?.let {
            it.cancel()
            KotLog.d("preload", "Filedownloader GameDownloadService CancelGameDownload cancel task gameID = $gameID")
        }
        // then reset the flow's replay cache
        downloadFlows[gameID]?.let {
            // A collector that subscribes to this flow later gets no stale last result.
            it.resetReplayCache()
        }
        // then remove flow and task
        downloadFlows.remove(gameID)
        downloadingTasks.remove(gameID)
        KotLog.d("preload", "Filedownloader GameDownloadService CancelGameDownload gameID = $gameID")
    }

    /**
     * Does what cancelGameDownload does, but for every registered game at once.
     */
    override fun cancelAllDownloadingGames() {
        downloadingTasks.entries.forEach { (_, task) -> task.cancel() }
        downloadFlows.values.forEach { it.resetReplayCache() }
        downloadFlows.clear()
        downloadingTasks.clear()
        KotLog.d("preload", "FileDownloader cancel all downloading games")
    }

    /**
     * Every failure path here emits DownloadFailed through sendFailure and returns; only a SUCCESS
     * result that has a CDN host and a package entry reaches handleDownload.
     */
    private suspend fun tryDownloadAsset(
        gameID: String,
        gameVersion: String,
        useCache: Boolean,
        clientVersion: String,
        outputDirectory: String,
        downloadFlow: MutableSharedFlow<GameDownloadResult>
    ) {
        KotLog.d("preload", "FileDownloaderManager GameDownloadService tryDownloadAsset")

        val result = gameDownloadRepository.fetchGameAssetInfo(gameID, gameVersion, useCache, clientVersion)

        // For example, outputDirectory "/out" and gameID "g1" give "/out/g1.pak".
        val resultPath = outputDirectory.toPath().resolve("$gameID.pak")
        when (result.type) {
            ResultType.SUCCESS -> {
                KotLog.d("preload", "FileDownloaderManager GameDownloadService tryDownloadAsset get pkg info success")
                val data = result.value
                // Null when data, its cdn list or the first host is null, or when the list is
                // empty; only the first CDN entry is ever used.
                val host = data?.cdn?.firstOrNull()?.host
                if (host == null) {
                    sendFailure(gameID, gameVersion, outputDirectory, GetCDNInfoFailed("get cdn url failed"), downloadFlow)
                    return
                }
                val packageCache = data?.pkgCache?.firstOrNull()
                if (packageCache == null) {
                    sendFailure(gameID, gameVersion, outputDirectory, GetPkgInfoFailed("get pak info failed"), downloadFlow)
                    return
                }

                KotLog.d("preload", "FileDownloaderManager GameDownloadService tryDownloadAsset handleDownload")
                handleDownload(host, packageCache, gameID, gameVersion, outputDirectory, resultPath, downloadFlow)
            }

            else -> {
                // Any result type other than SUCCESS is treated as a failed info request.
                sendFailure(gameID, gameVersion, outputDirectory, RequestGameAssetInfoFailed("get cdn url failed"), downloadFlow)
            }
        }
    }

    private suspend fun tryDownloadRepo(
        gameID: String,
        gameVersion: String,
        urlPrefix: String,
        urls: List<String>,
        outputDirectory: String,
        downloadFlow: MutableSharedFlow<GameDownloadResult>
    ) {
        // For example, "/out", gameID "g1" and version "1.2" give "/out/g1/1.2"; each version gets
        // its own folder.
        val directory = outputDirectory.toPath().resolve(gameID).resolve(gameVersion)

        val requests = prepareDownloadRequests(urlPrefix, directory, gameID, gameVersion, urls)
        if (requests.isEmpty()) {
            // Nothing is missing, so completion is reported at once. No task was registered, so
            // only the flow entry needs removing.
            downloadFlow.tryEmit(GameDownloadResult(DownloadResultType.DownloadCompleted, null, null, directory.toString(), gameID, gameVersion))
            downloadFlows.remove(gameID)
            return
        }

        startDownloadTask(
            assetID = null,
            requests = requests,
            gameID = gameID,
            gameVersion = gameVersion,
            directory = directory,
            downloadFlow = downloadFlow
        )
    }

    /**
     * The ID check decides whether the file at resultPath is already the current package. If so,
     * completion is reported without any network transfer.
     */
    private suspend fun handleDownload(
        host: String,
        packageCache: PkgCache,
        gameID: String,
        gameVersion: String,
        outputDirectory: String,
        resultPath: Path,
        downloadFlow: MutableSharedFlow<GameDownloadResult>
    ) {
        val id = packageCache.id
        val key = packageCache.key
        if (id == null || key == null) {
            sendFailure(gameID, gameVersion, outputDirectory, GetPkgInfoFailed("get pak info failed"), downloadFlow)

        } else {
            val exists = FILESYSTEM.exists(resultPath)
            // The stored value is the asset ID that startDownloadTask writes under this gameID
            // after an asset download completes.
            val cachedID = LocalStorage.defaultStorage.getString(gameID, "")
            if (exists && id == cachedID) {
                sendDownloadCompleted(gameID, gameVersion, outputDirectory, downloadFlow)
            } else {
                startDownload(id, host, key, gameID, gameVersion, resultPath, downloadFlow)
            }
        }
    }

    private suspend fun startDownload(
        assetID: String,
        host: String,
        assetKey: String,
        gameID: String,
        gameVersion: String,
        resultPath: Path,
        downloadFlow: MutableSharedFlow<GameDownloadResult>
    ) {
        // Plain concatenation with no separator added, so host "cdn/" with key "p.pak" gives
        // "cdn/p.pak".
        val url = host + assetKey
        startDownloadTask(
            assetID = assetID,
            listOf(FileDownloadRequest(url, resultPath.toString())),
            gameID = gameID,
            gameVersion = gameVersion,
            directory = resultPath.parent!!,
            downloadFlow = downloadFlow
        )
    }

    private fun createDownloadTask(
        requests: List<FileDownloadRequest>,
        batchID: String
    ): FileDownloadTask {
        // The task type depends only on the request count, not on the context type. A repo
        // download with exactly one missing file also uses a single task.
        return if (requests.size == 1) {
            SingleFileDownloadTask(requests.first())
        } else {
            BatchFileDownloadTask(requests, batchID)
        }
    }

    /**
     * A null assetID marks a repo download. This decides what happens on completion: old versions
     * are cleared, or the asset ID is stored.
     */
    private suspend fun startDownloadTask(
        assetID: String? = null,
        requests: List<FileDownloadRequest>,
        gameID: String,
        gameVersion: String,
        directory: Path,
        downloadFlow: MutableSharedFlow<GameDownloadResult>
    ) {
        // The gameID is passed as the batch ID.
        val task = createDownloadTask(requests, gameID)
        // Replaces any task already stored for this gameID.
        downloadingTasks[gameID] = task
        // Suspends until the task's flow ends. Each task result is re-emitted with this game's
        // fields, and exception stays null even for DownloadFailed results.
        task.start().collect { result ->
            downloadFlow.emit(
                GameDownloadResult(
                    type = result.type,
                    exception = null,
                    progress = result.progress,
                    outputDirectory = directory.toString(),
                    gameID = gameID,
                    gameVersion = gameVersion
                )
            )
            when (result.type) {
                DownloadResultType.DownloadCompleted -> {
                    if (assetID == null) {
                        // For a repo download, directory "/out/g1/1.2" has parent "/out/g1".
                        // clearLocalFiles then deletes every other version folder there, such as
                        // "/out/g1/1.1".
                        directory.parent?.let { clearLocalFiles(it, gameVersion) }
                    } else {
                        // remember which asset is stored for this game
                        LocalStorage.defaultStorage.putString(gameID, assetID)
                    }

                    // Collectors that already hold the flow keep its replayed final result; only
                    // new tryDownload calls start over.
                    downloadFlows.remove(gameID)
                    downloadingTasks.remove(gameID)
                }

                DownloadResultType.DownloadFailed -> {
                    downloadFlows.remove(gameID)
                    downloadingTasks.remove(gameID)
                }

                else -> {}
            }
        }
    }

    /**
     * Used when the cached .pak already matches, so progress is null and no task is involved.
     */
    private suspend fun sendDownloadCompleted(
        gameID: String,
        gameVersion: String,
        outputDirectory: String,
        downloadFlow: MutableSharedFlow<GameDownloadResult>
    ) {
        KotLog.d("preload", "FileDownloaderManager GameDownloadService sendComplete $downloadFlow")
        downloadFlow.emit(
            GameDownloadResult(
                type = DownloadResultType.DownloadCompleted,
                exception = null,
                progress = null,
                outputDirectory = outputDirectory,
                gameID = gameID,
                gameVersion = gameVersion
            )
        )
        downloadFlows.remove(gameID)
        downloadingTasks.remove(gameID)
    }

    /**
     * Apart from what startDownloadTask relays, this is the only place a result carries an
     * exception. It also ends the game's registration, so a retry starts a new download.
     */
    private suspend fun sendFailure(
        gameID: String,
        gameVersion: String,
        outputDirectory: String,
        exception: Exception,
        downloadFlow: MutableSharedFlow<GameDownloadResult>
    ) {
        KotLog.e("preload", "FileDownloaderManager GameDownloadService sendFailure exception = ${exception.message}")
        downloadFlow.emit(
            GameDownloadResult(
                type = DownloadResultType.DownloadFailed,
                exception = exception,
                progress = null,
                outputDirectory = outputDirectory,
                gameID = gameID,
                gameVersion = gameVersion
            )
        )
        downloadFlows.remove(gameID)
        downloadingTasks.remove(gameID)
    }

    private fun fakeRequest(outputDirectory: String): List<FileDownloadRequest> {
        return listOf(
            "http://download.example/alpha/assets/ci3i0ge7lvf0a2s4m2kg",
            "http://download.example/alpha/assets/ci3hvd67lvf0a2s4lqt0",
            "http://download.example/alpha/assets/ci3i0t3j78kl8l2dugeg",
            "http://download.example/alpha/assets/ci3hvvjj78kl8l2du970",
            "http://download.example/alpha/assets/ci3i0ijj78kl8l2ducsg",
            "http://download.example/alpha/assets/ci3i08u7lvf0a2s4m0u0",
            "http://download.example/alpha/assets/ci3i0ru7lvf0a2s4m720",
            "http://download.example/alpha/assets/ci3i13jj78kl8l2dui90",
            "http://download.example/alpha/assets/ci3i0vu7lvf0a2s4m7tg",
            "http://download.example/alpha/assets/ci3hvnrj78kl8l2du7a0"
        ).map {
            FileDownloadRequest(it, "$outputDirectory/${it.substringAfterLast("/")}")
        }
    }

    /**
     * Deletes, recursively, every entry in directory except the one named after gameVersion,
     * whether that entry is a file or a folder.
     */
    fun clearLocalFiles(directory: Path, gameVersion: String) {
        // keep only the entry named after gameVersion
        val keeped = directory.resolve(gameVersion)
        KotLog.d("preload", "FileDownloader clear localFiles directory =$directory")

        FILESYSTEM.list(directory).forEach {
            if (it != keeped) {
                FILESYSTEM.deleteRecursively(it)
            }
        }
    }

    private fun prepareDownloadRequests(
        urlPrefix: String, // path to url
        directory: Path, // path to local files
        gameID: String,
        gameVersion: String,
        urls: List<String>
    ): List<FileDownloadRequest> {
        // Duplicate sub-paths would produce two requests writing to the same local file.
        val distinct = urls.distinct()
        // A directory that was just created holds no files, so every URL is requested without
        // checking each file.
        if (!FILESYSTEM.exists(directory)) {
            FILESYSTEM.createDirectories(directory)
            return distinct.map {
                FileDownloadRequest(assembleRemoteUrl(urlPrefix, gameID, gameVersion, it), "$directory/$it")
            }
        }

        // Only existence is checked, not content. A path that is already present on disk is never
        // requested again.
        return distinct.filter {
            !FILESYSTEM.exists(directory.resolve(it))
        }.map {
            FileDownloadRequest(assembleRemoteUrl(urlPrefix, gameID, gameVersion, it), "$directory/$it")
        }
    }

    private fun assembleRemoteUrl(
        urlPrefix: String,
        gameID: String,
        gameVersion: String,
        subPath: String
    ): String {
        // For example, prefix "p/", gameID "g1", version "1.2" and sub-path "a/b.bin" give
        // "p/g1/1.2/a/b.bin"; the prefix must end with its own separator.
        return "$urlPrefix$gameID/$gameVersion/$subPath"
    }
}
