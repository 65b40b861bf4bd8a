/*
 * Result of one download within a batch; batchID identifies the batch, and the other fields pass
 * through to DownloadResult.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

class BatchDownloadResult(
    override val type: DownloadResultType,
    override val exception: Exception? = null,
    override val progress: Progress? = null,
    val batchID: String? = null,
) : DownloadResult(
    type = type,
    exception = exception,
    progress = progress,
)
