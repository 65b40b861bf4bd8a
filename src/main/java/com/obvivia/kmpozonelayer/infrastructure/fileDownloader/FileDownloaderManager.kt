/*
 * Runs file downloads with at most five at once and keeps further requests in a waiting queue
 * ordered by priority. enqueue inserts a request under queueMutex and then calls processQueue,
 * which starts requests from the head of the queue until the limit is reached. Each download
 * coroutine publishes its progress and result on downloadCallbackFlow, removes itself from
 * activeDownloads and calls processQueue again. cancelDownload stops a job, drops queued copies of
 * its URL and refills the freed slot.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.contextScope
import io.ktor.util.collections.ConcurrentMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.collections.ArrayDeque

object FileDownloaderManager {
    private val fileDownloader = FileDownloader(
        maxRetries = 1,
        fileValidator = Md5FileValidator()
    )

    private const val maxConcurrentDownloads = 5

    /**
     * Maps the md5() key of each running request's URL to its job. processQueue compares the size
     * of this map against maxConcurrentDownloads.
     */
    private val activeDownloads = ConcurrentMap<String, Job>()

    /**
     * Holds pending requests in ascending priority value. The queue is only changed while
     * queueMutex is held.
     */
    private val waitingQueue = ArrayDeque<FileDownloadRequest>()
    private val queueMutex = Mutex()

    /**
     * Carries progress, completion and failure results for all downloads. With a 100-slot buffer
     * and DROP_LATEST, emitting never suspends, and the newest results are dropped when the buffer
     * is full.
     */
    val downloadCallbackFlow = MutableSharedFlow<SingleDownloadResult>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    suspend fun enqueue(request: FileDownloadRequest) {
        KotLog.d(
            "preload",
            "FileDownloaderManager enqueue start ${request.url} active downloads size = ${activeDownloads.size} waiting counts = ${waitingQueue.size} "
        )
        val md5 = request.url.md5()
        queueMutex.withLock {
            // A URL that is already running or waiting is ignored, so the same request is not
            // queued twice.
            if (activeDownloads.containsKey(md5) || waitingQueue.any { it.url == request.url }) {
                KotLog.e(
                    "preload",
                    "FileDownloaderManager The same URL ${request.url} is already being downloaded or in the queue, do nothing "
                )
            } else {
                // Keep the queue ordered by priority value, inserting before the first higher one
                val insertIndex =
                    waitingQueue.indexOfFirst { it.priority.value > request.priority.value }
                // Example: with waiting priorities 1, 2 and 3, a new request with priority 2 gets
                // insertIndex 2. It lands after the existing 2 and before 3, which keeps first-in
                // order among equal priorities. A value of -1 means no queued request has a higher
                // value, so the new one goes last.
                if (insertIndex == -1) {
                    waitingQueue.add(request)
                } else {
                    KotLog.d("preload", "FileDownloaderManager enqueue at index $insertIndex")
                    waitingQueue.add(insertIndex, request)
                }
            }
        }
        KotLog.d(
            "preload",
            "FileDownloaderManager enqueue end ${request.url} active downloads size = ${activeDownloads.size} waiting counts = ${waitingQueue.size} "
        )
        processQueue()
    }

    private suspend fun processQueue() {
        KotLog.d("preload", "FileDownloaderManager processQueue")
        queueMutex.withLock {
            // With four downloads active and three waiting, one request starts and two stay
            // queued.
            while (activeDownloads.size < maxConcurrentDownloads) {
                val request = waitingQueue.removeFirstOrNull() ?: break
                println("FileDownloader Manager startNextDownload start active count = ${activeDownloads.size}")
                println("FileDownloader Manager startNextDownload start request url = ${request.url}")
                startDownload(request)
            }
        }
    }

    private suspend fun startDownload(request: FileDownloadRequest) {
        KotLog.d("preload", "FileDownloaderManager startDownload")
        val job = contextScope.launch(start = CoroutineStart.LAZY) {
            val result = downloadFileWithRetries(request)
            if (!result.first) {
                KotLog.e(
                    "preload",
                    "FileDownloaderManager failed url = ${request.url} filePath = ${request.outputPath}"
                )
                downloadCallbackFlow.emit(
                    SingleDownloadResult(
                        type = DownloadResultType.DownloadFailed,
                        exception = result.second,
                        filePath = request.outputPath,
                        url = request.url
                    )
                )

            } else {
                KotLog.d(
                    "preload",
                    "FileDownloaderManager download success url = ${request.url} filePath = ${request.outputPath} "
                )
                downloadCallbackFlow.tryEmit(
                    SingleDownloadResult(
                        type = DownloadResultType.DownloadCompleted,
                        filePath = request.outputPath,
                        url = request.url
                    )
                )
            }
            // Frees this slot and starts the next waiting request. If the job is cancelled during
            // the download, the rethrown CancellationException skips these lines.
            activeDownloads.remove(request.url.md5())
            processQueue()
        }
        // The job is registered before it starts, so its own cleanup always finds the entry.
        activeDownloads[request.url.md5()] = job
        job.start()
    }

    private suspend fun downloadFileWithRetries(
        request: FileDownloadRequest
    ): Pair<Boolean, Exception?> {
        KotLog.d("preload", "FileDownloaderManager downloadFileWithRetries")
        var success = false
        var exception: Exception? = null
        try {
            fileDownloader.downloadFile(
                url = request.url,
                outputPath = request.outputPath
            ).collect {
                // Only DownloadCompleted sets success. Every other non-progress event clears it
                // and keeps that event's exception, so the last such event decides the result.
                when (it.type) {
                    DownloadResultType.DownloadCompleted -> {
                        success = true
                    }

                    DownloadResultType.Progress -> {
                        downloadCallbackFlow.tryEmit(it)
                    }

                    else -> {
                        KotLog.e("preload", "FileDownloaderManager downloadFileWithRetries")
                        exception = it.exception
                        success = false
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled job stops instead of being reported as a
            // failed download.
            if (e is CancellationException) throw e
            // Anything else thrown while collecting counts as a failure carrying that exception.
            exception = e
            success = false
        }
        return Pair(success, exception)
    }

    fun cancelDownload(url: String) = contextScope.launch {
        val md5 = url.md5()
        val job = activeDownloads[md5]
        if (job != null) {
            job.cancel()

            KotLog.e("preload", "FileDownloaderManager cancel job = $job")
        }
        // The entry is removed here because a cancelled job does not reach its own removal.
        activeDownloads.remove(md5)

        queueMutex.withLock {
            waitingQueue.removeAll { it.url == url }
        }
        KotLog.e("preload", "FileDownloaderManager cancel url = $url ")
        // Fills the freed slot from the waiting queue.
        processQueue()
    }
}
