/*
 * Collects app-level helpers for opening the store listing, checking for a newer build and
 * checking free external storage.
 */
package com.ll.avatar.imui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import com.ll.avatar.mobile.utils.VersionHelper

object AppUtils {
    /**
     * Does nothing if the package name is empty, and prints any failure, such as no store app,
     * instead of throwing it.
     */
    fun launchAppDetail(context: Context, marketPkg: String = MarketPkg.GOOGLE_PLAY.value) {
        try {
            val pkg = context.packageName
            if (pkg.isNullOrEmpty()) {
                return
            }
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // An empty marketPkg leaves the intent open to any app that handles market links.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    enum class MarketPkg(val value: String) {
        GOOGLE_PLAY("com.android.vending")
    }

    fun getAppPackageName(context: Context): String? {
        return context.packageName
    }

    // 是否有新版本
    fun checkUpdate(): Boolean {
        val info = VersionHelper.appUpdateNoticeData.value
        // If no notice data is present, the remote build counts as 0, so this returns false
        // whenever the installed version code is 0 or higher.
        return (info?.buildVersion ?: 0) > com.blankj.utilcode.util.AppUtils.getAppVersionCode()
    }


    // 检查存储空间是否足够
    fun checkStorageSpaceAvailable(fileByteSize: Long): Boolean {
        //首先判断手机外存的空间是否足够
        val externalPathStat = StatFs(Environment.getExternalStorageDirectory().path)
        val externalBlockSize = externalPathStat.blockSizeLong
        val externalAvailableBlocks = externalPathStat.availableBlocksLong
        // Free bytes are block size times available blocks, so 4096 × 1000 gives 4,096,000. A file
        // of exactly that size reports false because the check is strict.
        val externalFreeSpace = externalBlockSize * externalAvailableBlocks //剩余空间
        return externalFreeSpace > fileByteSize
    }
}
