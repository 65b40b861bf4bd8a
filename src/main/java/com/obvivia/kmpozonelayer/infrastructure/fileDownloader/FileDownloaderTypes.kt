package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import com.obvivia.kmpozonelayer.infrastructure.expects.FILESYSTEM
import okio.ByteString
import okio.HashingSink
import okio.Path.Companion.toPath
import okio.blackholeSink
import okio.buffer

/** Lower values are downloaded first. */
enum class Priority(val value: Int) {
    HIGH(0),
    MEDIUM(1),
    LOW(2),
}

/** Bytes downloaded so far out of the total (0 when unknown). */
data class Progress(val downloaded: Long, val total: Long) {
    /** The share downloaded, 0 to 1 (0 while the total is unknown). */
    val value: Float get() = if (total > 0) downloaded.toFloat() / total else 0f
}

/** One file's result, told apart by its url. */
class SingleDownloadResult(
    override val type: DownloadResultType,
    override val exception: Exception? = null,
    override val progress: Progress? = null,
    val filePath: String,
    val url: String,
) : DownloadResult(type, exception, progress)

class HandleFileFailed(message: String, cause: Exception? = null) : Exception(message, cause)

class GetFileInfoFailed(message: String) : Exception(message)

/**
 * Checks a file against an expected digest, given as hex or as base64 (the Content-MD5 form).
 */
abstract class FileValidator {
    protected abstract fun digest(sink: HashingSink): ByteString
    protected abstract fun newSink(): HashingSink

    fun validateFileWithDigest(filePath: String, expectedDigest: String?, deleteIfInvalid: Boolean = false): Boolean {
        val path = filePath.toPath()
        if (expectedDigest.isNullOrEmpty() || !FILESYSTEM.exists(path)) return false
        val sink = newSink()
        FILESYSTEM.source(path).buffer().use { it.readAll(sink) }
        val actual = digest(sink)
        val ok = actual.hex().equals(expectedDigest, ignoreCase = true) || actual.base64() == expectedDigest
        if (!ok && deleteIfInvalid) FILESYSTEM.delete(path, mustExist = false)
        return ok
    }
}

class Md5FileValidator : FileValidator() {
    override fun newSink() = HashingSink.md5(blackholeSink())
    override fun digest(sink: HashingSink) = sink.hash
}

class SHA256FileValidator : FileValidator() {
    override fun newSink() = HashingSink.sha256(blackholeSink())
    override fun digest(sink: HashingSink) = sink.hash
}
