/*
 * Open base result emitted by a download: kind, optional error, progress.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

open class DownloadResult(
	open val type: DownloadResultType,
	open val exception: Exception? = null,
	open val progress: Progress? = null,
)
