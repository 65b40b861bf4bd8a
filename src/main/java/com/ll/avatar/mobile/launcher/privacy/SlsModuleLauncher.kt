/*
 * Starts the SLS logging module in the background when the app launches and keeps the headers
 * attached to its logs up to date. A coroutine fills the fixed device headers, builds an SlsConfig
 * from string resources and hands the module a supplier that reads two shared maps. The coroutine
 * then collects the basic report flow and replaces the profile map on each new value, so later
 * logs carry the newest profile fields.
 */
package com.ll.avatar.mobile.launcher.privacy

import android.content.Context
import android.os.Bundle
import androidx.core.util.Supplier
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.galnotra.party.startup.ILauncher
import com.galnotra.sdk.common.util.DeviceUtils
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.mobile.BuildConfig
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.models.ReportBasicInfo
import com.ll.avatar.mobile.sls.SlsLogModule
import com.ll.avatar.mobile.sls.config.SlsConfig
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.ProcessUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.properties.Properties

class SlsModuleLauncher : ILauncher {

    /**
     * Null until the launch coroutine fills it, so logs taken before then get no device headers.
     */
    private var mCommonHeaders: Map<String, Any>? = null
    /**
     * Replaced whole on each non-null flow value rather than changed in place.
     */
    private var mProfileHeaders: Map<String, Any>? = null

    // Merges the device headers with the latest profile headers for each log.
    private val headersSupplier: Supplier<Map<String, Any>> = Supplier {
        val headers = mutableMapOf<String, Any>()
        try {
            mCommonHeaders?.let {
                headers.putAll(it)
            }
            // Profile entries are added after the device entries, so a key present in both takes
            // the profile value.
            mProfileHeaders?.let {
                headers.putAll(it)
            }
        } catch (e: Exception) {
            logger.e("SlsModuleLauncher >>> headersSupplier error!", e)
        }
        headers
    }

    override suspend fun launch(context: Context, args: Bundle?) {
        // Returns at once; setup runs on the Default dispatcher in the process-wide lifecycle
        // scope, so initialize has not run when launch returns.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Default) {
            mCommonHeaders = mapOf(
                "os_name" to "android",
                "android_id" to ReportBasicInfoHelper.deviceId,
                "os_version" to DeviceUtils.getOSVersion(),
                "device_brand" to DeviceUtils.getDeviceBrand(),
                "device_model" to DeviceUtils.getDeviceModel(),
                "device_abi" to (DeviceUtils.getDeviceAbi() ?: ""),
                "cpu_model" to (DeviceUtils.getCPUModel() ?: ""),
                "process" to ProcessUtils.getProcessName(context),
                "engine_version" to BuildConfig.ENGINE_VERSION,
                "app_version" to "${AppUtils.getAppVersionName()}.${AppUtils.getAppVersionCode()}"
            )
            val config = SlsConfig(
                context.getString(R.string.sls_end_point),
                context.getString(R.string.sls_project),
                context.getString(R.string.sls_log_store_app),
                context.getString(R.string.sls_log_store_engine),
                context.getString(R.string.sls_access_key_id),
                context.getString(R.string.sls_access_key_secret),
                context.getString(R.string.sls_sts_end_point),
                context.getString(R.string.sls_role_arn),
                context.getString(R.string.sls_expire_seconds).toLong()
            )
            SlsLogModule.get().initialize(
                context,
                config,
                headersSupplier
            )
            // Suspends for as long as the process scope lives; a null emission keeps the previous
            // profile headers.
            AppManager.reportBasicFlow.collectLatest {
                try {
                    it?.let { item ->
                        mProfileHeaders = Properties.encodeToMap(
                            ReportBasicInfo.serializer(),
                            item
                        )
                    }
                } catch (e: Exception) {
                    logger.e("SlsModuleLauncher >>> reportBasicFlow collect error!", e)
                }
            }
        }
    }
}
