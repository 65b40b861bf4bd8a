/*
 * Builds the header maps sent with requests. initGoogleId looks up the advertising id on an IO
 * coroutine, and getCommonHeaders adds that id and an open id on top of getBaseHeader's entries.
 * Until that lookup finishes, or if it throws, the id header is sent empty. getBaseHeader fills a
 * shared map on its first call, and later calls return that map without rebuilding it.
 */
package com.ll.avatar.imui.utils

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.lib.utils.KeyStorage
import com.ll.avatar.lib.utils.LocaleUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.utils.LocaleHelper
import com.galnotra.sdk.common.util.AppUtils as SdkAppUtils
import com.galnotra.sdk.common.util.DeviceUtils as SdkDeviceUtils
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RequestUtil {

    private const val TAG = "RequestUtil"
    /**
     * Empty until initGoogleId's lookup completes; stays empty if the lookup throws.
     */
    private var googleAdvertisingId = ""

    fun initGoogleId(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val googleId = SdkDeviceUtils.getGoogleAdId(context)
                googleAdvertisingId = googleId
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "getGoogleAdId >>> error!", e)
            }
        }
    }


    /**
     * Copies the base entries into a fresh map on each call, so the two per-call entries never
     * enter the cached base map.
     */
    fun getCommonHeaders(context: Context): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            putAll(getBaseHeader(context))
            put("m-a-g-aid", googleAdvertisingId)
            put(
                "m-a-open-id",
                ReportBasicInfoHelper.getOpenID(
                    LoginModule.get().appId,
                    LoginModule.get().appUid.toString()
                )
            )
        }
    }

    /**
     * Cache shared by all getBaseHeader calls; any entry in it means the headers are already
     * built.
     */
    private val baseHeader = mutableMapOf<String, String>()

    /**
     * 基础请求头，首次构建后缓存，其中的变量即使动态发生变化也不会更新
     */
    @Synchronized
    fun getBaseHeader(context: Context): Map<String, String> {
        // Later calls return the cached map itself, not the copy that the first call returns.
        if (baseHeader.isNotEmpty()) return baseHeader
        // The local name points at the same cached map, so every put below fills the cache.
        val baseHeader = baseHeader
        val virtualServerService = KeyStorage.defaultMMKV.getString("virtualServer", "")
        baseHeader["m-a-virtual-server"] = virtualServerService ?: ""
        baseHeader["m-a-pack-name"] = SdkDeviceUtils.getCbtPackageName(context)
        baseHeader["m-a-s-t"] = "Android"
        baseHeader["m-a-app-v"] = "${AppUtils.getAppVersionName()}.${AppUtils.getAppVersionCode()}"
        baseHeader["m-a-android-id"] = ReportBasicInfoHelper.deviceId
        baseHeader["m-a-device"] = ReportBasicInfoHelper.deviceId
        val model = DeviceUtils.getModel()
        baseHeader["m-a-model"] = model
        baseHeader["m-a-s-v"] = SdkDeviceUtils.getOSVersion()
        baseHeader["m-a-sdk-v"] = SdkAppUtils.getSDKVersionName(context) ?: ""
        val currentLanguage = LocaleHelper.getCurrentLocale().locale
        val headerLanguage = LocaleUtils.localToLilithLanguage(currentLanguage)
        baseHeader["m-a-lang"] = headerLanguage
        baseHeader["m-a-net-t"] = NetworkUtils.getNetworkType().name
        baseHeader["m-a-channel-id"] = "self-lilith-1"
        val parkWayEnvID = context.getString(R.string.park_way_env_id)
        baseHeader["m-a-envid"] = parkWayEnvID
        baseHeader["m-a-tz"] = ReportBasicInfoHelper.timeZone
        // The operator name is URL-encoded as UTF-8, so characters such as a space become
        // header-safe (a space becomes '+').
        val encode = URLEncoder.encode(NetworkUtils.getNetworkOperatorName(), "utf-8")
        baseHeader["m-a-net-c"] = encode
        baseHeader["engine_version"] = "0.43.0.254482"  //TODO 写死的
        // The first call hands back a copy, so a caller cannot change the cache through that
        // result.
        val rHeader = mutableMapOf<String, String>()
        rHeader.putAll(baseHeader)
        LoggerUtil.info(TAG, "getBaseHeader >>> header = $rHeader")
        return rHeader
    }


}
