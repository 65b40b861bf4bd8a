/*
 * Remote file details: size, optional digest, and range support.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

class FileInfo(
	val fileSize: Long,
	val digest: String?,
	val acceptRange: Boolean,
)
