package com.ll.avatar.imui.utils

import android.graphics.Bitmap
import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Preview addresses of stored pictures and saving pictures to the album.
 */
object PhotoUtils {
    private const val PREVIEW_WIDTH = 400

    /** A remote picture scaled down by the storage's image processing; local or processed ones stay. */
    fun toPreviewUrl(url: String): String =
        if (url.startsWith("http") && !url.contains("x-oss-process")) {
            url + (if (url.contains("?")) "&" else "?") + "x-oss-process=image/resize,w_$PREVIEW_WIDTH"
        } else {
            url
        }

    /** Saves [src] under [fileName] in the pictures folder and has it scanned into the album; null on failure. */
    fun save2Album(
        src: Bitmap,
        fileName: String,
        format: Bitmap.CompressFormat,
        quality: Int,
        recycle: Boolean
    ): File? {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val file = File(dir, fileName)
        if (!ImageUtils.save(src, file, format, quality, recycle)) return null
        FileUtils.notifySystemToScan(file)
        return file
    }
}
