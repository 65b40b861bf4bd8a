/*
 * Initializes the SDK from a per-environment configuration pair, a ParkWayInfo plus a
 * ReportJsonInfo. It prefers a valid local cache, then bundled asset files, then a remote request.
 * When a cached or bundled pair is valid, it is applied at once and a background remote request
 * follows with firstTime false, so that response only refreshes the stored cache. handleConfig is
 * the one place where every pair is checked with isConfigValid and, on a first init, loaded into
 * SDKRuntime before success is reported or the user agreement check runs. Success and failure
 * reach the host through the LilithSDK park init callback, posted to the main thread.
 */
package com.galnotra.sdk

import android.content.Context
import android.util.Pair
import com.google.gson.Gson
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.constant.PublisherType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.compliance.useragreement.ProtocolUI
import com.galnotra.sdk.compliance.useragreement.UserAgreementStatus
import com.galnotra.sdk.core.LilithCoreCenter
import com.galnotra.sdk.core.async.GeneralException
import com.galnotra.sdk.core.bean.ParkWayInfo
import com.galnotra.sdk.core.bean.ReportJsonInfo
import com.galnotra.sdk.core.libcoreInterface.ParmsCallbackListener
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no mutable state beyond the log tag, so every call rereads caches and assets from storage.
 */
object ParkWayInitManager {
    
    private const val TAG = "InitManager"

    fun initParkWay(parkWayEnvId: String){
        LLog.d(TAG, "initParkWay: $parkWayEnvId ${System.currentTimeMillis()}")
        //尝试使用本地缓存，如果本地缓存存在，使用本地缓存初始化后再发起网络请求
        val localInfo = loadLocalConfig(parkWayEnvId)
        val parkWayInfo = localInfo.first
        val reportJsonInfo = localInfo.second
        // Assets are tried only when a local half is missing; a complete local pair that fails
        // validation goes straight to the remote request, where handleConfig can still fall back.
        if(parkWayInfo != null && reportJsonInfo != null){
            val valid = isConfigValid(parkWayInfo, reportJsonInfo)
            LLog.d(TAG, "initParkWayConfigInfo: local cache valid $valid")
            if(valid){
                // needFreshCache is false because this pair was just read from the local cache.
                handleConfig(parkWayEnvId, parkWayInfo, reportJsonInfo, true, false)
                // The remote request runs off the caller thread with firstTime false, so its
                // result only updates the cache and init is not run a second time.
                SDKRuntime.getInstance().threadManager.getShortTaskExecutor().execute {
                    requestRemoteConfigTask(parkWayEnvId)
                }
                return
            }
        }else{
            //读取失败，尝试使用assets中的缓存文件初始化
            val assetsConfig = loadAssetsConfig(parkWayEnvId)
            val assetsParkWayInfo = assetsConfig.first
            if(assetsParkWayInfo != null){
                val assetsReportJsonInfo = assetsConfig.second
                if(assetsReportJsonInfo != null){
                    val valid = isConfigValid(assetsParkWayInfo, assetsReportJsonInfo)
                    LLog.d(TAG, "initParkWayConfigInfo: assets cache valid $valid")
                    if(valid){
                        // needFreshCache true copies the bundled pair into the local cache, so the
                        // next launch takes the local branch.
                        handleConfig(parkWayEnvId, assetsParkWayInfo, assetsReportJsonInfo, true, true)
                        SDKRuntime.getInstance().threadManager.getShortTaskExecutor().execute {
                            requestRemoteConfigAssetsTask(parkWayEnvId)
                        }
                        return
                    }
                }
            }
        }
        LLog.d(TAG, "initParkWayConfigInfo: use remote config")
        // Reached when no stored or bundled pair is valid; firstTime true lets the remote result
        // either perform the init or report failure.
        requestRemoteConfig(parkWayEnvId, true)
    }

    private fun requestRemoteConfigTask(parkWayEnvId: String){
        requestRemoteConfig(parkWayEnvId, false)
    }
    private fun requestRemoteConfigAssetsTask(parkWayEnvId: String){
        requestRemoteConfig(parkWayEnvId, false)
    }

    private fun requestRemoteConfig(parkWayEnvId: String, firstTime: Boolean) {
        LLog.d(TAG, "getRemoteConfig")
            // The second argument is true only for publisher type TYPE_FARLIGHT; the result
            // arrives later through a ParkConfigCallback bound to this env id and firstTime flag.
            LilithCoreCenter.parkWayInit(SDKRuntime.getInstance().applicationContext,
                    PublisherType.TYPE_FARLIGHT== LilithSDK.getInstance().publisherType,
                    parkWayEnvId,
                    ParkConfigCallback(parkWayEnvId, firstTime))
    }

    /**
     * Both halves are written under env-specific keys so loadLocalConfig reads them back as a
     * pair; it is called only after a pair passed validation.
     */
    private fun refreshLocalCache(parkWayEnvId: String, parkWayInfo: ParkWayInfo, reportJsonInfo: ReportJsonInfo) {
        LLog.d(TAG, "refreshConfig in localCache")
        LoginDataStore.saveObject(
            SDKRuntime.getInstance().applicationContext,
            buildParkWayCacheKey(parkWayEnvId),
            parkWayInfo
        )
        LoginDataStore.saveObject(
            SDKRuntime.getInstance().applicationContext,
            buildReportJsonCacheKey(parkWayEnvId),
            reportJsonInfo
        )
    }

    private fun handleConfig(
        parkWayEnvId: String,
        parkWayInfo: ParkWayInfo?,
        reportJsonInfo: ReportJsonInfo?,
        firstTime: Boolean,
        needFreshCache: Boolean
    ) {
        LLog.d(TAG, "handleConfig: first time $firstTime, need refresh cache $needFreshCache")
        val runtime = SDKRuntime.getInstance()
        // Both caches are read on every call but are consulted only when the given pair is
        // invalid.
        val localConfig = loadLocalConfig(parkWayEnvId)
        val assetsConfig = loadAssetsConfig(parkWayEnvId)
        val validConfig = isConfigValid(parkWayInfo, reportJsonInfo)
        if (!validConfig) {
            val localConfigValid = isConfigValid(localConfig.first, localConfig.second)
            val anyCacheValid = localConfigValid || isConfigValid(assetsConfig.first, assetsConfig.second)
            // anyCacheValid is true whenever localConfigValid is, so this branch means neither cache is
            // valid. Init fails only then; otherwise the bad response is dropped and the cached
            // config stays in use, or is applied now on a first init.
            if (!localConfigValid && !anyCacheValid) {
                notifyInitFail("10001001")
                LLog.d(TAG, "config not valid, send parkway init fail")
                return
            } else {
                if (firstTime) {
                    // Example: a first init whose remote pair is invalid, with no valid local
                    // cache but valid assets, recurses with the assets pair and needFreshCache
                    // true, so that pair is cached and applied; the recursion stops after one
                    // level because the fallback pair is already valid.
                    val fallback = if (localConfigValid) localConfig else assetsConfig
                    handleConfig(parkWayEnvId, fallback.first, fallback.second, true, !localConfigValid)
                    return
                }
                LLog.d(TAG, "config not valid, return")
                return
            }
        }
        //校验配置有效后再更新本地缓存和配置中心
        if (needFreshCache) {
            // The non-null assertions hold because isConfigValid returned true, which requires
            // both halves to be non-null.
            refreshLocalCache(parkWayEnvId, parkWayInfo!!, reportJsonInfo!!)
        }
        if (firstTime) {
            // The runtime is filled from the validated pair in this order before anything reports
            // success.
            runtime.initParkWaySwitch(runtime.writableConfigInfo, parkWayInfo!!)
            runtime.initConfigInfo(runtime.configParmsInfo, parkWayInfo)
            runtime.initReportJsonInfo(runtime.configParmsInfo, reportJsonInfo!!)
            runtime.initDependencies(runtime.isForeign)
            runtime.showDebugInfo(runtime.applicationContext)
            // Builds without UI skip the user agreement check and report success directly.
            if (LilithSDK.getInstance().isWithoutUIVersion()) {
                onParkwayInitSuccess()
                return
            }
            launchUserAgreementCheck()
        } else {
            LLog.d(TAG, "do not init and check version")
        }
    }

    private fun loadAssetsConfig(parkWayEnvId: String): Pair<ParkWayInfo?, ReportJsonInfo?> {
        try {
            // Reads "<envId>.json" from assets as UTF-8 and maps it to ParkWayInfo with Gson; use
            // closes the stream.
            val info =
                LilithSDK.getInstance().getApplication().getAssets().open("$parkWayEnvId.json")
                    .use { inputStream ->
                        val json = InputStreamReader(
                            inputStream, Charsets.UTF_8
                        ).buffered().readText()
                        val infoAssets = Gson().fromJson(
                            json,
                            ParkWayInfo::class.java
                        )
                        LLog.d(TAG, "getAssetsConfigCache:")
                        infoAssets
                    }
            // The report file "<envId>_report.json" is handed to ReportJsonInfo as raw text.
            val reportInfo = LilithSDK.getInstance()
                    .getApplication().getAssets().open("${parkWayEnvId}_report.json")
                    .use { inputStream ->
                        val json = InputStreamReader(
                            inputStream, Charsets.UTF_8
                        ).buffered().readText()
                        ReportJsonInfo(json)
                    }
            LLog.d(TAG, "getAssetsConfigCache: report")
            return Pair(info, reportInfo)
        } catch (e: Exception) {
            // Any failure, such as a missing second file, returns both halves null even if the
            // first file parsed.
            LLog.e(TAG, "get assets config fail")
        }
        return Pair(
            null,
            null
        )
    }

    private fun loadLocalConfig(parkWayEnvId: String): Pair<ParkWayInfo?, ReportJsonInfo?> {
        try {
            // as? turns a stored object of another type into null instead of throwing.
            val parkWayInfo = LoginDataStore.loadObject(
                SDKRuntime.getInstance().applicationContext,
                buildParkWayCacheKey(parkWayEnvId)
            ) as? ParkWayInfo
            val reportJsonInfo = LoginDataStore.loadObject(
                SDKRuntime.getInstance().applicationContext,
                buildReportJsonCacheKey(parkWayEnvId)
            ) as? ReportJsonInfo
            return Pair(parkWayInfo, reportJsonInfo)
        } catch (e: Exception) {
            LLog.e(TAG, "get local config fail")
        }
        return Pair(
            null,
            null
        )
    }

    private fun buildParkWayCacheKey(parkWayEnvId: String): String {
        // Example: env id "prod" gives "parkway_info_prod", kept apart from the
        // "report_json_info_prod" key.
        return "parkway_info_$parkWayEnvId"
    }

    private fun buildReportJsonCacheKey(parkWayEnvId: String): String {
        return "report_json_info_$parkWayEnvId"
    }

    /**
     * A pair is valid only when both halves exist, at least one report source (Firebase, Adjust,
     * AppsFlyer, Kuaishou map or Facebook JSON) has content, the app info is complete and the
     * login checks for the region pass.
     */
    private fun isConfigValid(parkWayInfo: ParkWayInfo?, reportJsonInfo: ReportJsonInfo?): Boolean {
        if (parkWayInfo == null || reportJsonInfo == null) {
            return false
        }
        val fireBaseReportJsonInfoMap = reportJsonInfo.fireBaseReportJsonInfoMap
        val adjustReportJsonInfoMap = reportJsonInfo.adjustReportJsonInfoMap
        val appFlyerReportMap = reportJsonInfo.appFlyerReportMap
        val kuaishouReportMap = reportJsonInfo.kuaishouReportMap
        val faceBookReportJson = reportJsonInfo.faceBookReportJson
        return if (fireBaseReportJsonInfoMap.isNullOrEmpty() && adjustReportJsonInfoMap.isNullOrEmpty() && appFlyerReportMap.isNullOrEmpty()
            && kuaishouReportMap.isNullOrEmpty() && faceBookReportJson.isNullOrBlank()
        ) {
            false
        } else {
            isAppInfoValid(parkWayInfo)
                    && if (LilithSDK.getInstance().isForeign()) {
                isGoogleLoginValid(
                    parkWayInfo
                )
            } else {
                isThirdPartyLoginValid(
                    parkWayInfo
                )
            }
        }
    }

    private fun isAppInfoValid(parkWayInfo: ParkWayInfo): Boolean {
        // A null appInfo or packInfo reaches isNullOrBlank as null through the safe call, which
        // counts as blank and makes the info invalid.
        if (parkWayInfo.appInfo?.appId
                .isNullOrBlank()
        ) {
            return false
        }
        if (parkWayInfo.appInfo?.gameId
                .isNullOrBlank()
        ) {
            return false
        }
        return !parkWayInfo.packInfo?.packName
            .isNullOrBlank()
    }

    private fun isThirdPartyLoginValid(parkWayInfo: ParkWayInfo): Boolean {
        // A switch counts as enabled only when it equals 1, so a null featureSwitch passes every
        // check. Example: loginQq 1 with a blank qqAppId returns false, while loginQq 0 ignores
        // the QQ id.
        if (parkWayInfo.featureSwitch?.loginQq == 1) {
            if (parkWayInfo.qq?.qqAppId
                    .isNullOrBlank()
            ) {
                return false
            }
        }
        if (parkWayInfo.featureSwitch?.loginWechat == 1) {
            if (parkWayInfo.wechat?.appId
                    .isNullOrBlank()
            ) {
                return false
            }
        }
        if (parkWayInfo.featureSwitch?.loginWeibo == 1) {
            if (parkWayInfo.weibo?.appKey
                    .isNullOrBlank()
            ) {
                return false
            }
        }
        // pWechat checks the same wechat appId field as loginWechat.
        if (parkWayInfo.featureSwitch?.pWechat == 1) {
            return !parkWayInfo.wechat?.appId
                .isNullOrBlank()
        }
        return true
    }

    private fun isGoogleLoginValid(parkWayInfo: ParkWayInfo): Boolean {
        // Both Google switches depend on the same non-blank clientId.
        if (parkWayInfo.featureSwitch?.loginGoogle == 1) {
            if (parkWayInfo.google?.clientId
                    .isNullOrBlank()
            ) {
                return false
            }
        }
        if (parkWayInfo.featureSwitch?.loginGooglePalyGamesServices == 1) {
            return !parkWayInfo.google?.clientId
                .isNullOrBlank()
        }
        return true
    }

    private fun onParkwayInitSuccess() {
        LLog.d(TAG, "onParkwayInitSuccess");
        val sdkRuntime = SDKRuntime.getInstance()
        val parms = sdkRuntime.configParmsInfo
        // The log settings come from the config that handleConfig just applied.
        LLog.setDebug(parms.isSDKDebug);
        LLog.setSLSLogLevel(parms.slsLogLevel);
        // A new MainScope is created on each call and its job is not kept.
        val myScope = MainScope()
        myScope.launch {
                initFlow()
        }
    }
    /**
     * In UI builds the report center starts first, then MNO login init and a 500 ms delay run
     * concurrently; awaitAll waits for both, so success comes no sooner than 500 ms. An error from
     * either is logged and does not stop the success notice.
     */
    private suspend fun CoroutineScope.initFlow(){
        if (LilithSDK.getInstance().isWithoutUIVersion().not()) {
            //初始化SDKReport中心
            LilithSDK.getInstance().initSDKReportCenter();
            //启动触发登录初始化
            try {
                val context = SDKRuntime.getInstance().applicationContext
                val deferred1 = async { mnoLoginInit(context) }
                val deferred2 = async { shortDelay() }
                listOf(deferred1, deferred2).awaitAll()
            }catch (ex:Throwable){
                LLog.e(TAG, "init mno login error", ex)
            }
        }
        LLog.e(TAG, "=== park int initSuccess ===")
        // Posted to the main thread so the host callback runs there.
        MainThreadUtil.runOnMainThread {
            notifyInitSuccess()
        }
    }
    private suspend fun mnoLoginInit(context: Context){
        MnoLoginManager.getInstance().initAuthManager(context)
    }
    private suspend fun shortDelay(){
        delay(500)
    }
    private fun notifyInitSuccess(){
        // When no callback is registered, nothing is delivered.
        LilithSDK.getInstance().getParkInitCallback()?.initSuccess()
    }

    /**
     * Runs the agreement check in a new main-thread scope, so ProtocolUI is called from the main
     * dispatcher.
     */
    private fun launchUserAgreementCheck() : Job {
        val myScope = MainScope()
        return myScope.launch {
            checkUserAgreement()
        }
    }

    private suspend fun checkUserAgreement(){
        //异步检测协议
        val mnoConfig: UserAgreementStatus
        try {
            mnoConfig = ProtocolUI.checkAgreement(SDKRuntime.getInstance().applicationContext)
        } catch (ex: Exception) {
            showProtocolError(ex);
            return
        }
        // Only ACCEPTED leads to success; any other status ends here with neither a success nor a
        // fail callback.
        if (mnoConfig == UserAgreementStatus.ACCEPTED) {
            onParkwayInitSuccess()
        }
    }

    //协议文件展示异常
    private fun showProtocolError(ex:Exception) {
        LLog.e(TAG, "showProtocol error", ex)
        // A GeneralException passes its errCode as text, and any other exception passes "-1".
        notifyInitFail(if ((ex is GeneralException)) ex.errCode.toString() else "-1");
    }

    private fun notifyInitFail(msg: String?) {
        LLog.d(TAG, "onParkwayInitFail: $msg")
        //确保所有init失败回调都是在主线程
            MainThreadUtil.runOnMainThread {
                LilithSDK.getInstance().getParkInitCallback()?.initFail(msg ?: "")
            }
    }

    /**
     * Created for each remote request, it carries the env id and the firstTime flag into the
     * asynchronous result.
     */
    internal class ParkConfigCallback(private val parkWayEnvId: String, private val firstTime: Boolean) : ParmsCallbackListener {
        override fun getParmsSuccess(parkWayInfo: ParkWayInfo?, reportJsonInfo: ReportJsonInfo?) {
            LLog.e(TAG, "getRemoteConfigSuccess")
            // Remote pairs are always marked for caching, but handleConfig writes them only after
            // they pass validation.
            handleConfig(parkWayEnvId, parkWayInfo, reportJsonInfo, firstTime, true)
        }

        override fun getParmsFail(msg: String?) {
            // On a background refresh, a pair from cache or assets was already applied, so the
            // failure is only logged.
            if (firstTime) {
                notifyInitFail(msg)
            }
            LLog.reportErrorLog(TAG, "getRemoteConfigFail $msg")
        }
    }

}
