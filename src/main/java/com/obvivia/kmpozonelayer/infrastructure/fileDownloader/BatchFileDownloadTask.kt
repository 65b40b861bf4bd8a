/*
 * Downloads a batch of files as one unit and reports the batch through a single flow. start first
 * sends parallel HEAD requests to learn each file's size, storing it on the request and adding it
 * to totalSize. If any lookup fails, the flow emits one batch failure and ends. Otherwise every
 * request goes to FileDownloaderManager, and the task relays the manager's shared result flow,
 * filtered to its own URLs, through handleDownloadResult, which sums per-file byte counts into
 * batch progress and counts completions. cancel asks the manager to stop each URL and ends the
 * relay, which closes the flow.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import co.touchlab.stately.collections.IsoMutableMap
import co.touchlab.stately.collections.IsoMutableSet

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.contextScope

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.isSuccess

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class BatchFileDownloadTask(
    private val downloadRequests: List<FileDownloadRequest>,
    private val batchID: String
) : FileDownloadTask {
    /**
     * Used only for the HEAD lookups: it logs everything, allows ten minutes per request and 30
     * seconds for socket and connect.
     */
    private val client = HttpClient {
        install(Logging) {
            logger = Logger.DEFAULT
            level = LogLevel.ALL
        }
        install(HttpTimeout) {
            requestTimeoutMillis = 10 * 60000L
            socketTimeoutMillis = 30000
            connectTimeoutMillis = 30000
        }
    }
    /**
     * Latest downloaded byte count per file, keyed by the URL's md5. Each progress update replaces
     * that file's earlier value, so summing the values gives current batch bytes, not a running
     * total of updates.
     */
    private val downloadSizes = IsoMutableMap<String, Long>()
    /**
     * md5s of finished URLs; a set, so a repeated completion for the same URL is counted once.
     */
    private val completedDownloads = IsoMutableSet<String>()
    /**
     * Sum of every file's Content-Length, filled by fetchFilesInfo before any download is
     * enqueued.
     */
    private var totalSize: Long = 0

    override suspend fun start(): Flow<BatchDownloadResult> {
        return callbackFlow {
            KotLog.d("preload", "FileDownloader BatchFileDownloader start tasks \n")
            val fetchInfoFailed = !fetchFilesInfo()
            if (fetchInfoFailed) {
                KotLog.d("preload", "FileDownloader BatchFileDownloader fetch file info failed \n")
                trySend(BatchDownloadResult(type = DownloadResultType.DownloadFailed, batchID = batchID))
                // Progress needs every file's size, so nothing is enqueued and the flow ends here.
                close()
                return@callbackFlow
            }

            KotLog.d("preload", "FileDownloader BatchFileDownloader enqueue \n")
            downloadRequests.forEach { FileDownloaderManager.enqueue(it) }
            collectJob = contextScope.launch {
                // The manager's flow carries results for every download, so results whose URL is
                // not in this batch are dropped here.
                FileDownloaderManager.downloadCallbackFlow.filter {result -> downloadRequests.any {result.url == it.url } }.collect {
                    result ->
                        KotLog.d("preload", "FileDownloader BatchFileDownloader collect result \n")
                        val request = downloadRequests.first { it.url == result.url }
                        handleDownloadResult(request, result)?.let {
                            trySend(it)
                            // The batch's completion or a failed file is its last result, so the flow ends.
                            if (it.type != DownloadResultType.Progress) close()
                        }
                }
            }
            // cancel() stops the collection, which ends the flow as well.
            collectJob?.invokeOnCompletion { close() }
            // Keeps the flow open until it ends or the collector cancels, then stops relaying
            // manager results.
            awaitClose {
                collectJob?.cancel()
            }
        }
    }

    /**
     * Maps one file's result to a batch result, or null when nothing should be emitted. Example:
     * files of 100 and 300 bytes, A reports 50 and then B reports 120, giving Progress(170, 400).
     * Any type other than progress or completion makes the whole batch DownloadFailed.
     */
    internal fun handleDownloadResult(request: FileDownloadRequest, downloadResult: DownloadResult): BatchDownloadResult? {
        return when(downloadResult.type) {
            DownloadResultType.Progress -> {
                // A progress result without a progress value keeps the file's previous count, but
                // a batch progress is still emitted.
                downloadResult.progress?.run { downloaded }?.let {
                    downloadSizes[request.url.md5()] = it
                }
                val downloaded = downloadSizes.values.sum()
                val progress = Progress(downloaded, totalSize)
                BatchDownloadResult(DownloadResultType.Progress, batchID = batchID, progress = progress)
            }
            DownloadResultType.DownloadCompleted -> {
                KotLog.d("preload", "FileDownloader BatchFileDownloader collect DownloadCompleted url = ${request.url} \n")
                if (!completedDownloads.contains(request.url.md5())) {
                    completedDownloads.add(request.url.md5())
                }
                // Only the completion that finishes the last file yields a result; earlier
                // completions return null and emit nothing.
                if (completedDownloads.size == downloadRequests.size) {
                    KotLog.d("preload", "FileDownloader BatchFileDownloader all tasks DownloadCompleted completed downloaded count = ${completedDownloads.size} \n")
                    BatchDownloadResult(DownloadResultType.DownloadCompleted, batchID = batchID)
                } else {
                    null
                }
            }
            else -> {
                KotLog.d("preload", "FileDownloader BatchFileDownloader collect task failed url = ${request.url} \n")
                BatchDownloadResult(DownloadResultType.DownloadFailed, batchID = batchID)
            }
        }
    }

    /**
     * Runs on contextScope so callers need not suspend. Cancelling collectJob fires its completion
     * handler, which closes the flow.
     */
    override fun cancel() {
        contextScope.launch {
            downloadRequests.forEach {FileDownloaderManager.cancelDownload(it.url)}
            collectJob?.cancel()
        }
    }

    /**
     * Returns true only if every lookup succeeded; each success also sets that request's fileInfo.
     */
    private suspend fun fetchFilesInfo(): Boolean {
        val deferredTasks = downloadRequests.map {
            contextScope.async {
                try {
                    getFileInfo(it.url).apply { it.fileInfo = this; totalSize += this.fileSize }
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }
        // The first failed lookup cancels all remaining lookups
        deferredTasks.forEach { task ->
            if (!task.await()) {
                deferredTasks.forEach { it.cancel() }
                return false
            }
        }
        return true
    }

    /**
     * A non-success status or a missing Content-Length throws GetFileInfoFailed, which
     * fetchFilesInfo turns into false.
     */
    private suspend fun getFileInfo(url: String): FileInfo {
        val httpRequestBuilder = HttpRequestBuilder().apply {
            url(url)
            method = HttpMethod.Head
        }

        val call = HttpStatement(httpRequestBuilder, client).execute()
        if (!call.status.isSuccess()) {
            throw GetFileInfoFailed("getFileInfo request failed")
        }
        val fileSize = call.contentLength() ?: throw GetFileInfoFailed("contentLength not found")
        val fileMd5 = call.headers["Content-MD5"]
        // A file counts as resumable when Accept-Ranges mentions bytes; a missing header means not
        // resumable.
        val isSupportBreakpoint = call.headers["Accept-Ranges"]?.contains("bytes") ?: false

        return FileInfo(
            fileSize = fileSize,
            digest = fileMd5,
            acceptRange = isSupportBreakpoint
        )
    }

    /**
     * Set by start and read by cancel and awaitClose. While it is null, before enqueueing, cancel
     * only stops the manager's downloads.
     */
    private var collectJob: Job? = null

}
