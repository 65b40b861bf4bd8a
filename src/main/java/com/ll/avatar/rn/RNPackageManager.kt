/*
 * Keeps a React Native bundle under the app's files directory and decides which release config
 * drives it. A config map, parsed by Gson, gives the bundle path, which is handed to RnManager
 * before React Native is initialized. checkUpdate loads the local config, fetches a remote one
 * over OkHttp, and then either keeps the local config or starts an Aria download into a directory
 * named after the version. A failed download deletes the whole package directory and falls back to
 * a reloaded local config. Every path ends in setConfig, which stores the config and
 * re-initializes.
 */
package com.ll.avatar.rn

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.google.gson.Gson
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.request.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.net.URI

object RNPackageManager {

    private val TAG = "RNPackageManager"
    private var config: Map<String, Any>? = null
    /**
     * Evaluated once, when the object is first accessed, from whatever RnManager.application holds
     * at that moment.
     */
    private var rnRootDir: String = RnManager.application?.filesDir?.absolutePath + "/RNPackage/"
    private var bundlePath: String? = null


    internal fun setConfig(config: Map<String, Any>?) {
        this.config = config
        initializeRN()
    }

    fun getVersion(): String {
        return localBundleVersion(config)
    }

    private fun getBundlePath(): String? {
        // first() throws NoSuchElementException when releases is an empty list, while a missing
        // releases key yields null and the method returns null.
        val release = (this.config?.get("releases") as? ArrayList<*>)?.first() as Map<String, Any>?
        release?.let {
            // Example: servers[0] "S" and files[0].path "1.2.0/pkg.zip" give "S/1.2.0/pkg.zip".
            // The last two path segments are ["1.2.0","pkg.zip"], so the result is rnRootDir +
            // "1.2.0/build/index.android.bundle".
            val downloadUrl = ((this.config?.get("servers") as? ArrayList<*>)?.first() as String?) +
                    "/" + (((it["files"] as? ArrayList<*>)?.first() as Map<String, Any>?)?.get("path") as? String)
            val uri = URI(downloadUrl)
            uri.path.split("/").takeLast(2).let { path ->
                val url = path.last()
                val version = path.first()
                return rnRootDir + version + "/build/index.android.bundle"
            }
        }
        return null
    }

    private fun initializeRN() {
        // The path is assigned ahead of RnManager.initialize, so it is already in place when
        // initialization starts.
        RnManager.bundlePath = getBundlePath()
        RnManager.application?.let { application ->
            RnManager.reactPackage?.let {
                RnManager.initialize(application, it)
            }
        }
        // Registers this object with Aria so its task events reach downloadFailed and
        // downloadComplete through RNPackageManagerDownloadListenerProxy. This runs on every
        // setConfig call.
        Aria.download(this).register()
    }

    fun downloadPackage(config: Map<String, Any>) {
        val release = (config["releases"] as? ArrayList<*>)?.first() as Map<String, Any>?
        val downloadUrl = ((config["servers"] as? ArrayList<*>)?.first() as String?) +
                "/" + (((release?.get("files") as? ArrayList<*>)?.first() as Map<String, Any>?)?.get("path") as? String)
        val uri = URI(downloadUrl)
        uri.path.split("/").takeLast(2).let { path ->
            val url = path.last()
            val version = path.first()
            // The version segment becomes the package directory, and the file keeps its own name
            // inside it. The extend field stores that directory with the task.
            val dir = rnRootDir + version
            val filePath = "$dir/$url"
            LoggerUtil.debug(TAG, "FileDownloadListener >>> download $downloadUrl")
            Aria.download(this@RNPackageManager)
                .load(downloadUrl)
                .setFilePath(filePath)
                .ignoreFilePathOccupy()
                .ignoreCheckPermissions()
                .setExtendField(dir)
                .create()

            // Runs right after the task is created, not when it finishes, so the config is
            // reloaded from disk and assets while the download may still be in progress.
            setConfig(loadConfig())
        }
    }

    private fun mkDir(url: String): File {
        val dirFile = File(url)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile
    }

    /**
     * Compares dot-separated numeric segments left to right. Missing or non-numeric segments count
     * as 0. For example, "1.10" vs "1.9.5" is positive, because 10 > 9, and "1.0" vs "1" is 0.
     */
    private fun compareVersion(a: String, b: String): Int {
        val x = a.split(".")
        val y = b.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            val p = x.getOrNull(i)?.trim()?.toLongOrNull() ?: 0L
            val q = y.getOrNull(i)?.trim()?.toLongOrNull() ?: 0L
            if (p != q) return p.compareTo(q)
        }
        return 0
    }

    fun downloadComplete(task: DownloadTask) {
    }

    fun downloadFailed(task: DownloadTask?) {
        // Rolls back before logging, so the on-disk package is already gone when the error is
        // recorded.
        rollback()
        LoggerUtil.error(TAG, "FileDownloadListener >>> error. ${task?.entity}")
    }

    fun rollback() {
        // Deletes the entire package root, including any saved config.json, so the loadConfig that
        // follows falls back to the info.json asset.
        val file = File(rnRootDir)
        if (file.exists()) {
            file.deleteRecursively()
        }
        setConfig(loadConfig())
    }

    /**
     * Uses the first release's bundleVersion, or "0.0" if that entry lacks a string. With no
     * releases list it uses the top-level "version", and otherwise "0.0".
     */
    fun localBundleVersion(config: Map<String, Any>?): String {
        val localConfig = config
        return (localConfig?.get("releases") as? ArrayList<*>)?.first()?.let { release ->
            (release as Map<String, Any>).get("bundleVersion") as? String ?: "0.0"
        } ?: (localConfig?.get("version") as? String) ?: "0.0"
    }

    fun loadConfig(): Map<String, Any> {
        val configFilePath = rnRootDir + "config.json"
        // Both sources default to an empty JSON object, so a missing config.json still parses.
        var localInfo: String = "{}"
        var localConfig: String = "{}"
        val configFile = File(configFilePath)
        if (configFile.exists()) {
            localConfig = configFile.readText()
        }

        val inputStream = RnManager.application?.assets?.open("info.json")
        inputStream?.bufferedReader().use {
            val text = it?.readText()
            text?.let {
                localInfo = text
            }
        }
        val localConfigMap = Gson().fromJson(localConfig, Map::class.java) as Map<String, Any>
        val localInfoMap = Gson().fromJson(localInfo, Map::class.java) as Map<String, Any>
        val release = (localConfigMap["releases"] as? ArrayList<*>)?.first() as Map<String, Any>?
        val bundleVersion = if (release != null) release["bundleVersion"] as? String else "0.0"
        // The saved config wins only when strictly newer. For example, saved "1.3" vs asset
        // "1.2.9" picks the saved one, while a tie picks the asset.
        return if (compareVersion(bundleVersion.toString(), (localInfoMap["version"] as? String).toString()) > 0) {
            localConfigMap
        } else {
            localInfoMap
        }
    }

    fun checkUpdate() {
        // Loaded before the request, so every failure path below can fall back to it.
        val localConfig = loadConfig()
        try {
            val configUrl = RnManager.configUrl
            val httpClient = Request.httpClient
            val request = okhttp3.Request.Builder().apply {
                RnManager.headerDic.forEach { entry ->
                    addHeader(entry.key, entry.value)
                }
            }.url(configUrl).build()
            LoggerUtil.debug(TAG, request.headers.names().toString())
            // The request is asynchronous, and the callbacks run on an OkHttp thread rather than
            // the caller's.
            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Failed
                    LoggerUtil.error(TAG, "fetchRNConfig onFailure", e)
                    setConfig(localConfig)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val config = response.body?.string()
                        config?.let { LoggerUtil.debug(TAG, it) }
                        val jsonObject = Gson().fromJson(config, Map::class.java) as Map<String, Any>
                        val release = (jsonObject["releases"] as? ArrayList<*>)?.firstOrNull() as Map<String, Any>?
                        val supportVersion = release?.get("version") as? String
                        val bundleVersion = release?.get("bundleVersion") as? String
                        val localRelease = (localConfig["releases"] as? ArrayList<*>)?.firstOrNull() as Map<String, Any>?
                        if (localConfig != null && compareVersion(bundleVersion.toString(), localBundleVersion(localConfig)) <= 0) {
                            setConfig(localConfig)
                        } else {
                            // For example, version name "2.1" and code 45 give "2.1.45". A release
                            // version of "2.2" compares greater, so the local config is kept
                            // instead of downloading.
                            val rnVersion = RnManager.appVersionName + "." + RnManager.appVersionCode
                            if (compareVersion(supportVersion.toString(), rnVersion) > 0) {
                                setConfig(localConfig)
                            } else {
                                // The download setup runs on the IO dispatcher, off the network
                                // callback thread.
                                GlobalScope.launch(Dispatchers.IO) {
                                    downloadPackage(jsonObject)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any parse or cast error in the response falls back to the local config.
                        LoggerUtil.error(TAG, "fetchRNConfig onResponse >>> error!", e)
                        setConfig(localConfig)
                    }
                }
            })
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "fetchRNConfig >>> error!", e)
            setConfig(localConfig)
        }
    }
}

/**
 * A file-level constant; inside RNPackageManager, the object's own TAG property is the one
 * referenced.
 */
private const val TAG: String = "RNPackageManager"
