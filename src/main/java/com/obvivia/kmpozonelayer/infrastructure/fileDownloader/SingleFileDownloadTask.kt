/*
 * Wraps one download request as a flow: start enqueues it with the shared manager, then relays
 * only manager results whose url matches, ending at the first non-progress result. cancel drops
 * the url in the manager and stops the relay, which closes the flow.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.contextScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class SingleFileDownloadTask(private val request: FileDownloadRequest) : FileDownloadTask {
    /**
     * Set only inside start, so cancel before start reaches only the manager.
     */
    private var collectJob: Job? = null

    override suspend fun start(): Flow<DownloadResult> = callbackFlow {
        FileDownloaderManager.enqueue(request)
        collectJob = contextScope.launch {
            FileDownloaderManager.downloadCallbackFlow
                .filter { r -> r.url == request.url }
                .collect { r ->
                    trySend(r)
                    // A completed or failed download is the request's last result, so the flow ends.
                    if (r.type != DownloadResultType.Progress) close()
                }
        }
        // cancel() stops the collection, which ends the flow as well.
        collectJob?.invokeOnCompletion { close() }
        // Also runs when the collector stops early, which ends the relay but leaves the download
        // running.
        awaitClose {
            collectJob?.cancel()
        }
    }

    override fun cancel() {
        KotLog.e(
            "preload",
            "FileDownloader SingleFileDownloadTask cancel request url = ${request.url}"
        )
        // 取消网络请求
        FileDownloaderManager.cancelDownload(request.url)
        // 取消收集，防止泄露
        collectJob?.cancel()
    }

}
