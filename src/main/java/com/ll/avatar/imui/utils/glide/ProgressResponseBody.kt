package com.ll.avatar.imui.utils.glide

import com.ll.imlibrary.network.ProgressManager
import com.ll.imlibrary.network.UploadResult
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

/**
 * Wraps a body so that every read publishes byte progress to ProgressManager's flow for this url.
 */
class ProgressResponseBody(
    private val url: String?,
    private val responseBody: ResponseBody?
) : ResponseBody() {
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody?.contentType()
    }

    override fun contentLength(): Long {
        // A missing body reports length 0.
        return responseBody?.contentLength() ?: 0
    }

    override fun source(): BufferedSource {
        // Created once so all reads go through one ProgressSource and the byte count accumulates.
        if (bufferedSource == null) {
            // Throws NullPointerException when there is no body.
            bufferedSource = ProgressSource(responseBody!!.source()).buffer()
        }
        return bufferedSource!!
    }

    private inner class ProgressSource(forwarding: Source) : ForwardingSource(forwarding) {
        var totalBytesRead: Long = 0
        var currentProgress = 0
        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            val totalLength: Long = responseBody?.contentLength() ?: 0L
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            if (bytesRead == -1L) {
                // At end of stream the total is set to the content length when it is known, so the
                // last event reads as complete.
                if (totalLength >= 0) totalBytesRead = totalLength
            } else {
                totalBytesRead += bytesRead
            }
            val flow = ProgressManager.getProgressFlow(url ?: "")
            flow?.tryEmit(UploadResult.Progress(totalBytesRead, totalLength))
            return bytesRead
        }
    }

    companion object {
        private const val TAG = "ProgressResponseBody"
    }
}
