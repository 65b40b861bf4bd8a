/*
 * Builds file paths for audio under an "aud" subfolder of the app's internal cache directory. Each
 * call creates that folder if it is missing. A path comes either from a URL's hash or from a
 * random UUID.
 */
package com.ll.avatar.imui.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.UUID

object IMStorageUtils {

    fun isSdCardAvailable(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    fun genAudioCacheFileName(context: Context, httpUrl: String): String {
        // The name depends only on httpUrl.hashCode(), so the same URL gives the same path on
        // every call. A negative hash gives a name such as a_-123.
        return createAudioCacheFolder(context).getAbsolutePath() + File.separator + "a_" + httpUrl.hashCode()
    }

    fun genNewAudioFileName(context: Context): String {
        // Stripping the dashes leaves the UUID's 32 hex digits, so each call yields a fresh name
        // ending in .amr.
        return createAudioCacheFolder(context).getAbsolutePath() + File.separator + UUID.randomUUID()
            .toString().replace("-", "") + ".amr"
    }

    private fun createAudioCacheFolder(context: Context): File {
        return createCacheFolder(context, "aud")
    }

    private fun createCacheFolder(context: Context, name: String): File {
        return mkDir(
            context.cacheDir.canonicalPath + File.separator + name
        )
    }

    private fun mkDir(path: String): File {
        val result = File(path)
        if (!result.exists()) {
            result.mkdirs()
        }
        return result
    }

}
