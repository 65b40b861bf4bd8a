/*
 * Measures and clears the app's cache directory. getIMCache walks the directory tree recursively,
 * adds up file lengths and reports whole megabytes, and clearIMCache empties that same directory.
 */
package com.ll.avatar.imui.utils

import android.content.Context
import com.blankj.utilcode.util.CleanUtils
import com.ll.avatar.lib.utils.LoggerUtil
import java.io.File

object IMCacheHelper {
    private const val TAG = "IMCacheHelper"

    fun getIMCache(context: Context): Int {
        val cacheDir = context.cacheDir
        val path = cacheDir.path
        val dir = File(path)
        val value = getFolderSize(dir)
        val megaByte = 1024L * 1024L
        // Integer division drops the fraction, so 1,572,864 bytes (1.5 MB) reports 1, and anything
        // under 1 MB reports 0.
        val result = value / megaByte
        LoggerUtil.debug(TAG, "getIMCache: $result")
        return result.toInt()
    }

    fun clearIMCache(context: Context) {
        val cacheDir = context.cacheDir
        val path = cacheDir.path
        // This clears the whole app cache directory, not just files written by chat.
        CleanUtils.cleanCustomDir(path)
        LoggerUtil.debug(TAG, "clearIMCache")
    }

    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        // 获取文件下的所有文件，可能有多个，所以用数组来接收
        val children = file.listFiles()
        if (children != null) {
            for (child in children) {
                size += if (child.isDirectory) {
                    //如果遍历出的文件还是文件夹，则调用方法继续遍历
                    getFolderSize(child)
                } else {
                    //如果是文件，就累加
                    child.length()
                }
            }
        }
        return size
    }
}
