/*
 * Gathers Android helpers for image metadata and path parsing, plus top-level string helpers for
 * UUID, MD5 and Base64. getImageSize reads only the encoded bounds. It then calls getImageDegree,
 * which opens a second stream on the same uri, and uses the angle to swap width and height for
 * rotated images.
 */
@file:JvmName("PlatformUtilsKt")

package com.ll.avatar.performance.utils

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

internal object PlatformUtils {

    fun currentTimeMillis() = System.currentTimeMillis()

    /**
     * 获取图片宽高
     */
    fun getImageSize(context: Context, uri: Uri): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        // Only the bounds are decoded, so no pixel memory is allocated and outWidth/outHeight come
        // from the image header.
        options.inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, options)
            var (width, height) = options.outWidth to options.outHeight
            //需要转换的角度
            val exifOrientation = getImageDegree(context, uri)
            if (exifOrientation == 90 || exifOrientation == 270) {
                // A quarter turn swaps the axes: a 4000x3000 image tagged with 90 degrees is
                // reported as 3000x4000.
                width = height.also { height = width }
            }
            return Pair(width, height)
        }
        // Reached only when the resolver returns no stream.
        return Pair(0, 0)
    }

    /**
     * 获取一个图片的旋转角度
     *
     * @return 已旋转的角度，如竖着旋转90度，返回90度
     */
    fun getImageDegree(context: Context, uri: Uri): Int {
        var degree = 0
        var ins: InputStream? = null
        try {
            ins = context.contentResolver.openInputStream(uri)
            // Any failure here, including a null stream, ends in the catch and leaves degree at 0.
            // Flipped or transposed orientations also yield 0.
            val exifInterface = ExifInterface(ins!!)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    degree = 90
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    degree = 180
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    degree = 270
                }
            }
        } catch (e: Exception) {
            Log.e("PlatformUtils", "getImageDegree", e)
        } finally {
            try {
                ins?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return degree
    }

    /**
     * 获取文件路径中的文件名，即最后一个/后面的字符
     */
    fun getPathFileName(path: String): String? {
        return Uri.parse(path).path?.split("/")?.lastOrNull()
    }

}

/**
 * 随机 UUID 生成
 */
fun UUID(): String = UUID.randomUUID().toString()

/**
 * 使用md5算法计算摘要
 */
fun MD5(text: String): String {
    // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so padStart restores
    // all 32 hex digits, e.g. for a digest whose first byte is 0x0f.
    return BigInteger(
        1, MessageDigest.getInstance("MD5").digest(text.toByteArray())
    ).toString(16).padStart(32, '0')
}

/**
 * Base64编码
 */
fun Base64Encode(text: String): String {
    return Base64.encodeToString(text.encodeToByteArray(), Base64.NO_WRAP)
}

/**
 * Base64解码
 */
fun Base64Decode(text: String): String {
    val decodeBytes = Base64.decode(text, Base64.NO_WRAP)
    return String(decodeBytes)
}
