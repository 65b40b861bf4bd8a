/*
 * Exposes app, user and device details through getters. Each getter reads SDKRuntime, the current
 * user or DeviceUtils every time it is accessed, so nothing is stored and each value reflects
 * state at the moment of the call. Where the code uses elvis operators, missing user or config
 * data falls back to empty strings. Callback passes an instance to its receiver.
 */
package com.galnotra.sdk.base.model

import android.content.Context

import com.galnotra.sdk.ManagerCenter
import com.galnotra.sdk.UserManager
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.AppUtils
import com.galnotra.sdk.common.util.DeviceUtils

import java.util.Locale

/**
 * Context is the only constructor property, so the generated equals, hashCode and copy look at
 * context alone.
 */
data class ExportApplicationInfo(val context: Context?) {

    val gameID: String
        get() = SDKRuntime.getInstance().configParmsInfo.gameId

    val appID: String
        get() = SDKRuntime.getInstance().configParmsInfo.appId

    val gmOpenId: String
        get() {
            // The user manager is cast directly. A null user or userInfo gives an empty gmOpenId.
            val user = (SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager).user
            return user?.userInfo?.gmOpenId ?: ""
        }

    val packageName: String
        get() = SDKRuntime.getInstance().configParmsInfo.packName

    val channel: String
        get() = SDKRuntime.getInstance().configParmsInfo.channelId

    val androidId: String
        get() = DeviceUtils.getAndroidId(context)

    val googleAid: String
        get() = DeviceUtils.getGoogleAdId(context)

    val os: String
        get() = if (DeviceUtils.isHarmonyOS()) "harmony" else "android"

    val osVersion: String
        get() = DeviceUtils.getOSVersion()

    val appVersion: String
        get() = AppUtils.getVersionName(context) ?: ""

    val deviceModel: String
        get() = DeviceUtils.getDeviceModel()

    val language: String
        get() {
            context?.let { ctx ->
                val locale: Locale = ctx.applicationContext.resources.configuration.locale
                // A null language code returns "" from the getter. A null context also leads to
                // "".
                return DeviceUtils.getLilithLanguageCode(locale) ?: return ""
            }
            return ""
        }

    val lilithId: String
        get() {
            val userInfo = SDKRuntime.getInstance().queryCurrentUserInfo()
            return userInfo?.lilithId ?: ""
        }

    val sdkServerRegion: String
        get() {
            val userInfo = SDKRuntime.getInstance().queryCurrentUserInfo()
            return userInfo?.sdkServerRegion ?: ""
        }

    /**
     * Builds the text by calling every getter, so each call queries runtime and device state
     * again.
     */
    override fun toString(): String {
        return "ExportApplicationInfo(context=$context, gameID='$gameID', appID='$appID', " +
            "gmOpenId='$gmOpenId', packageName='$packageName', channel='$channel', " +
            "androidId='$androidId', googleAid='$googleAid', os='$os', osVersion='$osVersion', " +
            "appVersion='$appVersion', deviceModel='$deviceModel', language='$language', " +
            "lilithId='$lilithId', sdkServerRegion='$sdkServerRegion')"
    }

    fun interface Callback {
        fun onResponse(exportApplicationInfo: ExportApplicationInfo)
    }
}
