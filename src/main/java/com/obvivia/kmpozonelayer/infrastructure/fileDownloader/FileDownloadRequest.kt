/*
 * One download: url, destination, optional file info, priority (HIGH by default).
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

data class FileDownloadRequest(
	val url: String,
	val outputPath: String,
	var fileInfo: FileInfo? = null,
	val priority: Priority = Priority.HIGH,
)
