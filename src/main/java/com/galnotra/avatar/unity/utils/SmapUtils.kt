/*
 * Installs a .smap archive's scene data. The archive comes from bundled assets, from the app's
 * external files directory, or from an Aria download to that same path. copyFromFile unzips it
 * into a cleared temp directory, requires the __COMMON__ and place.scene entries, and copies them
 * over two fixed scene files under resources/common/game/internal. Most outcomes are reported as
 * message strings. Download progress reaches the caller through a single stored callback, fed by
 * the listener proxy.
 */
package com.galnotra.avatar.unity.utils

import android.content.Context
import android.util.Log
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ZipUtils
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

object SmapUtils {
    private val TAG = "SmapUtils"
    private val nexusUrl =
        "http://nexus.example/repository/avatar-mobile-oss/test/ios/3D%20Hub.smap"
    private val debugUrl = "http://203.0.113.10:8080/3D%20Hub.smap"

    fun getNexusUrl(): String {
        return nexusUrl
    }

    fun getDebugUrl(): String {
        return debugUrl
    }

    // smap
    fun copyFromAssets(context: Context) {
        // Each asset whose name contains .smap is staged in the external cache dir, installed, and
        // then the staged copy is deleted. The result string from copyFromFile is dropped.
        context.assets.list("local_smap")?.forEach {
            if (it.contains(".smap")) {
                val path = context.externalCacheDir?.path + '/' + it
                // 从 assets 读取文件到 cacheDir
                ResourceUtils.copyFileFromAssets("local_smap/$it", path)
                // 场景复制
                copyFromFile(context, path)
                // 清理文件
                FileUtils.delete(path)
            }
        }
    }

    fun copyFromRootSdcard(context: Context): String {
        // Uses the same path that downloadSmap writes to, so this installs the most recently
        // downloaded archive.
        val path = context.getExternalFilesDir(null)?.path + "/3D Hub.smap"
        return copyFromFile(context, path)
    }

    fun copyFromFile(context: Context, smapFilePath: String): String {
        val smapFile = File(smapFilePath)
        if (!smapFile.exists()) {
            return "文件不存在"
        }
        val targetSceneCommonFile =
            "${context.getExternalFilesDir(null)?.path}/resources/common/game/internal/" + "WardrobePlaceHolder_common_b.scene"
        val targetScenePlaceFile =
            "${context.getExternalFilesDir(null)?.path}/resources/common/game/internal/" + "WardrobePlaceHolder_place_b.scene"
        Log.e("====", "copyFromRootSdcard: ${smapFile.exists()}")
        val tempCacheDir = "${context.getExternalFilesDir(null)?.path}/smapTemp/"
        //清空文件夹
        FileUtils.delete(tempCacheDir)
        FileUtils.createOrExistsDir(tempCacheDir)
        //解压smap文件
        if (hasEntryOutside(smapFile, File(tempCacheDir))) {
            return "解压失败"
        }
        try {
            ZipUtils.unzipFile(smapFile, File(tempCacheDir))
        } catch (e: IOException) {
            return "解压失败"
        }
        // Both entries must exist after extraction; otherwise the installed scene files are left
        // untouched.
        if (!File(tempCacheDir + "/__COMMON__").exists() || !File(tempCacheDir + "/place.scene").exists()) {
            return "解压失败"
        }
        // 如果存在，先删除
        FileUtils.delete(targetSceneCommonFile)
        FileUtils.delete(targetScenePlaceFile)

        // The second copy runs only if the first succeeded. Because both targets were already
        // deleted, a failure here can leave one or both scene files missing.
        if (!FileUtils.copy(tempCacheDir + "/__COMMON__", targetSceneCommonFile) ||
            !FileUtils.copy(tempCacheDir + "/place.scene", targetScenePlaceFile)
        ) {
            return "拷贝失败"
        }

        return "3D Hub.smap拷贝成功，文件最后修改时间：${TimeUtils.millis2String(smapFile.lastModified())}"
    }

    private fun hasEntryOutside(zipFile: File, destDir: File): Boolean {
        val base = destDir.canonicalFile
        ZipFile(zipFile).use { zip ->
            return zip.entries().asSequence().any { entry ->
                val target = File(base, entry.name).canonicalFile
                // Compares canonical paths, so an entry like ../x resolves above smapTemp and
                // counts as outside. Appending the separator keeps a sibling such as smapTemp2
                // from passing the prefix test.
                target != base && !target.path.startsWith(base.path + File.separator)
            }
        }
    }


    /**
     * Only one callback is held. Each downloadSmap call replaces it, so progress from any task
     * goes to the latest caller.
     */
    private var callBack: (Int) -> Unit = {}
    fun downloadSmap(context: Context, url: String, progressCallback: (Int) -> Unit) {
        val path = context.getExternalFilesDir(null)?.path + "/3D Hub.smap"
        FileUtils.delete(path)
        callBack = progressCallback
        // Registration lets Aria route task events for this object to its listener proxy, which
        // calls the three methods below.
        Aria.download(this).register()
        Aria.download(this)
            .load(url)     //读取下载地址
            .setFilePath(path)      //设置文件保存的完整路径
            .ignoreFilePathOccupy()
            .ignoreCheckPermissions()
            .create()
    }

    fun downloadRunning(task: DownloadTask) {
        Log.e("====", "downloadRunning: ${task.percent}")
        // Reports the task's percent as progress. Completion reports 100 and failure reports -1,
        // so callers tell them apart by value.
        callBack.invoke(task.percent)
    }

    fun downloadComplete(task: DownloadTask) {
        Log.e("====", "downloadComplete: ")
        callBack.invoke(100)
    }

    fun downloadFailed(task: DownloadTask?) {
        Log.e("====", "downloadFailed: ")
        callBack.invoke(-1)
    }
}
