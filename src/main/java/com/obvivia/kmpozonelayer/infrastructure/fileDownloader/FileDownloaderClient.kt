/*
 * Streams one url to disk as a cold flow. Each collection writes the body into a part file and
 * emits a Progress result after every chunk. It then checks the Content-MD5 header if one is
 * present, moves the file to outputPath and emits DownloadCompleted. Failures other than
 * cancellation or collector errors are logged and retried. When every try fails, a single
 * DownloadFailed result carrying the last exception is emitted instead of an exception being
 * thrown.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import com.obvivia.kmpozonelayer.infrastructure.expects.FILESYSTEM
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.NetworkSettings
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okio.Path.Companion.toPath
import okio.buffer

/**
 * Downloads one url into a temp file beside outputPath, checks it against the server's
 * Content-MD5 when one is sent, then moves it into place; a failed try is retried maxRetries times.
 */
class FileDownloader(
    private val maxRetries: Int,
    private val fileValidator: FileValidator,
) {
    fun downloadFile(url: String, outputPath: String): Flow<SingleDownloadResult> = flow {
        var last: Exception? = null
        var emitting = false
        // 0..maxRetries gives maxRetries + 1 tries: with maxRetries = 2 the url is fetched at most
        // three times.
        for (attempt in 0..maxRetries) {
            try {
                val output = outputPath.toPath()
                // The part file sits in a folder built from the output path and url, and it only
                // replaces outputPath once it is complete and verified.
                val temp = createUrlFolder(output, url).resolve("0.part")
                var digest: String? = null
                NetworkSettings.client.prepareGet(url).execute { response ->
                    if (!response.status.isSuccess()) throw DownloadRequestFailed("status ${response.status.value}", UnknownFailed(url))
                    digest = response.headers["Content-MD5"]
                    // Without a Content-Length the total is 0, so Progress.value stays 0 for the
                    // whole download.
                    val total = response.contentLength() ?: 0L
                    val channel = response.bodyAsChannel()
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    FILESYSTEM.sink(temp).buffer().use { sink ->
                        while (true) {
                            // readAvailable returns -1 at end of stream; 0 means no bytes yet, so
                            // the loop reads again until the channel closes.
                            val n = channel.readAvailable(buffer)
                            if (n < 0) break
                            if (n == 0) { if (channel.isClosedForRead) break else continue }
                            sink.write(buffer, 0, n)
                            done += n
                            // emitting marks that an exception came from the collector during
                            // emit; the catch then rethrows it instead of retrying, because a flow
                            // must not swallow its downstream's errors.
                            emitting = true
                            emit(SingleDownloadResult(DownloadResultType.Progress, progress = Progress(done, total), filePath = outputPath, url = url))
                            emitting = false
                        }
                    }
                }
                // With no header the check is skipped; on a mismatch the validator deletes the
                // part file before the throw leads to the next try.
                if (digest != null && !fileValidator.validateFileWithDigest(temp.toString(), digest, true)) {
                    throw ValidateFileFailed("digest mismatch for $url")
                }
                output.parent?.let { FILESYSTEM.createDirectories(it) }
                // Any old file at outputPath is removed first so the move can put the new one
                // there.
                FILESYSTEM.delete(output, mustExist = false)
                safeMoveFile(url, temp, output)
                // Deletes the per-url folder that held the part file.
                FILESYSTEM.deleteRecursively(temp.parent!!)
                emitting = true
                emit(SingleDownloadResult(DownloadResultType.DownloadCompleted, filePath = outputPath, url = url))
                return@flow
            } catch (e: Exception) {
                if (e is CancellationException || emitting) throw e
                KotLog.e(log_tag_preload, "FileDownloader attempt $attempt failed url = $url", e)
                last = e
            }
        }
        // Reached only after every try failed; last holds the final try's exception.
        emit(SingleDownloadResult(DownloadResultType.DownloadFailed, exception = last, filePath = outputPath, url = url))
    }
}
