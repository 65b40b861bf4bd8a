/*
 * Checks whether an image for a URL is on disk by building a file name from the URL and testing
 * that the file exists in Glide's photo cache directory. The name is a SHA-256 digest over an
 * empty signature and the GlideUrl, hex-encoded with a ".0" suffix. OriginalKey is a separate Key
 * that combines an id string with a signature.
 */
package com.ll.avatar.imui.utils.glide

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.signature.EmptySignature
import com.bumptech.glide.util.Util
import java.io.UnsupportedEncodingException
import java.security.MessageDigest

object GlideCacheUtil {
    fun hasCacheImage(context: Context?, url: String?): Boolean {
        if (url != null && context != null) {
            // If the key builder fails it returns null, and string concatenation then puts the
            // text "null" at the end of the path.
            val path = Glide.getPhotoCacheDir(context).toString() + "/" + getGlide4_SafeKey(url)
            return FileUtils.isFileExists(path)
        }
        return false
    }

    private fun getGlide4_SafeKey(url: String): String? {
        try {
            val sha256 = MessageDigest.getInstance("SHA-256")
            EmptySignature.obtain().updateDiskCacheKey(sha256)
            GlideUrl(url).updateDiskCacheKey(sha256)
            return Util.sha256BytesToHex(sha256.digest()) + ".0"
        } catch (e: Exception) {
            return null
        }
    }

    class OriginalKey(private val id: String, private val signature: Key) : Key {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            try {
                // The id's bytes go into the digest before the signature's, so this order shapes
                // the resulting hash.
                messageDigest.update(id.toByteArray(charset("UTF-8")))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            signature.updateDiskCacheKey(messageDigest)
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as OriginalKey
            return id == that.id && signature == that.signature
        }

        override fun hashCode(): Int {
            return id.hashCode() * 31 + signature.hashCode()
        }
    }
}
