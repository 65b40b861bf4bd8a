/*
 * Exception type built from a message and an underlying exception.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

class DownloadRequestFailed(
	message: String,
	internalException: Exception,
) : Exception(message)
