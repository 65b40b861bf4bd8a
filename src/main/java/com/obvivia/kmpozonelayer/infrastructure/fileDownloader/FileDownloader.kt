/*
 * File helpers for downloads that write into a temporary location and then produce the output
 * file. createUrlFolder makes a per-URL folder beside the output. checkTempFile reports a temp
 * file's current size. mergeFileParts joins numbered part files into the output. safeMoveFile
 * moves a single temp file into place, and both it and mergeFileParts log their failures and
 * rethrow them as HandleFileFailed.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import com.obvivia.kmpozonelayer.infrastructure.expects.FILESYSTEM
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import okio.BufferedSink
import okio.BufferedSource
import okio.Path
import okio.Path.Companion.toPath
import okio.buffer
import java.io.IOException

const val log_tag_preload = "preload"

 /**
  * Returns 0 when the file does not exist or its metadata has no size, so a missing file counts as
  * empty.
  */
 @Throws(IOException::class)
fun checkTempFile(tempFilePath: Path): Long {
	val metadataOrNull = FILESYSTEM.takeIf { it.exists(tempFilePath) }
		?.metadataOrNull(tempFilePath)
	return metadataOrNull?.size?.toLong() ?: 0L
}

/**
 * Uses the output's parent folder, or the path itself if there is no parent, and names the
 * subfolder by the MD5 of the URL's last segment. For example, output a/b.mp4 with url x/v.mp4
 * gives a/<md5 of "v.mp4">.
 */
@Throws(IOException::class)
fun createUrlFolder(outputPath: Path, url: String): Path {
	val targetDir: Path = outputPath.parent ?: outputPath
	val targetDirPath: Path = targetDir.resolve(url.toPath().name.md5())
	if (!FILESYSTEM.exists(targetDirPath)) {
		FILESYSTEM.createDirectories(targetDirPath)
	}
	return targetDirPath
}

/**
 * Expects parts named 0.part up to (threadCount - 1).part and appends them in index order. A
 * missing part is only logged and skipped.
 */
fun mergeFileParts(url: String, tempPath: Path, outputPath: Path, threadCount: Int) {
	try {
		FILESYSTEM.delete(outputPath, mustExist = false)
		FILESYSTEM.sink(outputPath).buffer().use { bufferedSink: BufferedSink ->
			try {
				for (i in 0 ..< threadCount) {
					val tPath = tempPath.resolve("${i}.part")
					KotLog.v(log_tag_preload, "FileDownloader start merge file = $tPath outputPath = $outputPath \n")
					if (FILESYSTEM.exists(tPath)) {
						KotLog.v(
							log_tag_preload,
							"FileDownloader part file size = ${FILESYSTEM.metadata(tPath).size} tPath = $tPath \n"
						)
						FILESYSTEM.source(tPath).buffer().use { bufferedSource: BufferedSource ->
							val readAll = bufferedSource.readAll(bufferedSink)
							println("FileDownloader readAll from path = $tPath, size = $readAll \n")
						}
					} else {
						KotLog.e(
							log_tag_preload,
							"FileDownloader slice file not exist = $tPath \n"
						)
					}

				}
				// The temp folder is removed only after every part in the loop has been handled
				// without an exception.
				FILESYSTEM.deleteRecursively(tempPath)
			} catch (e: Exception) {
				KotLog.e(
					log_tag_preload,
					"FileDownloader mergeFileParts exception = ${e.message} \n"
				)
				throw e
			}
		}
	} catch(e: Exception) {
		KotLog.e(
			log_tag_preload,
			"FileDownloader process tempFiles failed e = $e url = $url \n"
		)
		// Errors raised inside the loop are logged there and rethrown, so they reach this handler
		// along with errors outside the loop, such as from deleting or opening the output.
		throw HandleFileFailed("merge tempFile to output path failed exception = ${e.message}", e)
	}
}

fun safeMoveFile(url: String, tempPath: Path, outputPath: Path) {
	try {
		FILESYSTEM.atomicMove(tempPath, outputPath)
	} catch(e: Exception) {
		KotLog.e(
			log_tag_preload,
			"FileDownloader safeMove tempFiles failed e = $e url = $url \n"
		)
		throw HandleFileFailed("move tempFile to output path failed exception = ${e.message}", e)
	}
}
