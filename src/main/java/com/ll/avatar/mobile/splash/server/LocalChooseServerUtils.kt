/*
 * Lets a locally placed server list stand in for the remote one. The presence of serverlist.pason
 * in the app's external files directory enables the choice, and its text is parsed with Gson into
 * a RemoteServerList.
 */
package com.ll.avatar.mobile.splash.server

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.splash.RemoteServerList
import java.io.File

object LocalChooseServerUtils {
    private const val TAG = "LocalChooseServerUtils"

    private fun localServerFile(context: Context): File? {
        val defaultPath = "${
            context.getExternalFilesDir(
                ""
            )?.absolutePath
        }/serverlist.pason"
        val file = File(defaultPath)
        // Existence is checked on each call, so adding or removing the file takes effect without a
        // restart.
        if (file.exists()) {
            return file
        }
        return null
    }

    /**
     * 是否可以选择本地服务器
     */
    fun localServerChooseEnable(context: Context): Boolean {
        val enable = localServerFile(context) != null
        LoggerUtil.info(TAG, "localServerChooseEnable: $enable")
        return enable
    }

    /**
     * 读取本地serverlist
     */
    fun getLocalServerList(context: Context): RemoteServerList? {
        LoggerUtil.info(TAG, "getLocalServerList")
        val file = localServerFile(context)
        val jsonData = file?.readText()
        // Parse failures are logged and return null. A missing file passes null text to Gson,
        // which yields null.
        try {
            val beanType = object : TypeToken<RemoteServerList>() {}.type
            return Gson().fromJson<RemoteServerList>(jsonData, beanType)
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "getLocalServerList error!", e)
            return null
        }
    }
}
