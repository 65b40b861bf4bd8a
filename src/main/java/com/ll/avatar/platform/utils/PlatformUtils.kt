/*
 * Reads image dimensions corrected for EXIF rotation and extracts the last path segment of a URI
 * string. Top-level helpers give random UUID strings, MD5 hex digests and Base64 text conversion.
 * getImageSize opens the URI once to decode bounds, and getImageDegree opens it again to read
 * EXIF, so the URI must be readable twice.
 */
@file:JvmName("PlatformUtilsKt")

package com.ll.avatar.platform.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

object PlatformUtils {
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * 获取图片 Width,Height
     *
     * @param context
     * @param uri 图片 URI
     * @return width,height
     */
    fun getImageSize(context: Context, uri: Uri): Pair<Int, Int> {
        val options: BitmapFactory.Options = BitmapFactory.Options().also {
            it.inJustDecodeBounds = true // 不获取图片内容
        }
        // A null stream skips the block and yields (0, 0). The return inside use leaves the whole
        // function, and the stream is closed first.
        context.contentResolver.openInputStream(uri)?.use { it ->
            BitmapFactory.decodeStream(it, null, options)
            var width: Int = options.outWidth
            var height: Int = options.outHeight
            val onPicDirection = getImageDegree(context, uri)

            // 旋转 90/270 度时交换宽高
            if (onPicDirection == 90 || onPicDirection == 270) {
                // Example: a 4000x3000 stored image tagged ROTATE_90 returns (3000, 4000).
                width = options.outHeight
                height = options.outWidth
            }
            return Pair(width, height)
        }
        return Pair(0, 0)
    }

    /**
     * Flipped, transverse, undefined or missing orientations map to 0. So does any failure,
     * including a null stream hitting the !! below, and it is logged rather than thrown.
     */
    fun getImageDegree(context: Context, uri: Uri): Int {
        var exifInputStream: InputStream? = null
        var degree = 0
        try {
            exifInputStream = context.contentResolver.openInputStream(uri)
            val exifInterface = ExifInterface(exifInputStream!!)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
            degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    90
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    180
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    270
                }
                else -> {
                    0
                }
            }
        } catch (e: Exception) {
            Log.e("PlatformUtils", "getImageDegree", e)
        } finally {
            try {
                exifInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return degree
    }

    fun getPathFileName(path: String): String? {
        return Uri.parse(path)?.path?.split("/")?.lastOrNull()
    }

}

fun UUID(): String {
    return UUID.randomUUID().toString()
}

fun MD5(text: String): String {
    val md = MessageDigest.getInstance("MD5")
    // Signum 1 keeps the digest positive. toString(16) drops leading zero nibbles, and padStart
    // restores them to 32 hex digits.
    return BigInteger(1, md.digest(text.toByteArray())).toString(16).padStart(32, '0')
}
fun Base64Encode(text: String): String {
    return Base64.encodeToString(text.encodeToByteArray(), Base64.NO_WRAP)
}

fun Base64Decode(text: String): String {
    // Decodes to bytes and builds the String with the platform default charset, which is UTF-8 on
    // Android.
    return String(Base64.decode(text, Base64.NO_WRAP))
}
