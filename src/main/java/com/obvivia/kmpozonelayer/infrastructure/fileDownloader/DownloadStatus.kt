/*
 * Stages of a download; FileDownloadJob cancels only in the first two.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

enum class DownloadStatus {
	GETTING_FILE_INFO,
	DOWNLOADING,
	HANDLING_FILE,
	FAILED,
	COMPLETE,
}
