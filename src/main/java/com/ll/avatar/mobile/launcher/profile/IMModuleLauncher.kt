/*
 * Starts the IM SDK for a logged-in user and tears it down on destroy. launch checks the user's
 * numberID and the server config's IM environment, attaches the application to the locator, and
 * skips all further work if the module is already loaded; otherwise it registers a log printer,
 * starts a state collector, loads the module with a parameter supplier, and logs in. The collector
 * runs for the whole process and re-logs in after a kick-out while the app login stays valid.
 * destroy logs out, cancels that collector and unloads the module, so mStateJob is the state the
 * two paths share.
 */
package com.ll.avatar.mobile.launcher.profile

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.galnotra.party.startup.ILauncher
import com.galnotra.sdk.common.util.DeviceUtils
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.imui.utils.IMLogPrinter
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.launcher.InitialLogger
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.LocaleHelper
import com.ll.avatar.mobile.utils.platformLocaleCode
import com.ll.avatar.platform.module.ParamsSupplier
import com.ll.imlibrary.LLTIMModule
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.IMState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class IMModuleLauncher : ILauncher {

    /**
     * Kept so a new collector replaces the old one instead of running beside it, and so destroy
     * can stop it.
     */
    private var mStateJob: Job? = null
    override suspend fun launch(context: Context, args: Bundle?) {
        logger.i("initIMSDK >>> Start")
        // Null args or no "user" entry leave numberID null, so launch returns at the first check.
        val userInfo = args?.getParcelable<User>("user")

        val numberID = userInfo?.numberID
        if (numberID.isNullOrBlank()) {
            logger.e("initIMSDK >>> error! numberID empty")
            return
        }

        val imEnvId = ServerUtils.getServerConfig().imEnv
        if (imEnvId.isNullOrBlank()) {
            logger.e("initIMSDK >>> error! imEnvId null")
            return
        }

        if (numberID.isNullOrBlank()) {
            logger.e("initIMSDK >>> error! numberID empty")
            return
        }

        LLTIMModuleLocator.attachApplication(context.applicationContext as Application)
        val imModule = LLTIMModuleLocator.get()
        // If the module has reached STATE_LOADED or any later state, repeated launch calls neither
        // reload it nor log in again.
        if (imModule.curState >= IMState.STATE_LOADED) {
            return
        }

        val language = LocaleHelper.getCurrentLocale().locale.platformLocaleCode()
        logger.i("initIMSDK >>> LLTIMModule load. envId=$imEnvId, numberID=$numberID, language=$language")
        imModule.registerLogPrinter(IMLogPrinter())

        // Started before load and login, so a kick-out that follows this login is already being
        // watched.
        startStateCollectJob()

        imModule.load(object : ParamsSupplier {
            // The module calls this per key; unknown keys get null. Language is read again at call
            // time, so it can differ from the value logged above if the locale changes in between.
            override fun getString(key: String): String? {
                return when (key) {
                    LLTIMModule.PARAM_KEY_IM_ENV_ID -> imEnvId
                    LLTIMModule.PARAM_KEY_LANGUAGE -> LocaleHelper.getCurrentLocale().locale.platformLocaleCode()
                    LLTIMModule.PARAM_KEY_IM_APP_TOKEN -> ""
                    LLTIMModule.PARAM_KEY_OPEN_ID -> ReportBasicInfoHelper.getOpenID(
                        LoginModule.get().appId,
                        LoginModule.get().getAppUid().toString()
                    )
                    LLTIMModule.PARAM_KEY_PACKAGE_NAME -> {
                        // For example, package a.b with phase 2 gives "a.b-2".
                        AppUtils.getAppPackageName() + "-" + ReportBasicInfoHelper.phase
                    }
                    LLTIMModule.PARAM_KEY_ANDROID_ID -> ReportBasicInfoHelper.deviceId
                    LLTIMModule.PARAM_KEY_GOOGLE_AID -> DeviceUtils.getGoogleAdId(context)
                    LLTIMModule.PARAM_KEY_OS_VERSION -> DeviceUtils.getOSVersion()
                    LLTIMModule.PARAM_KEY_DEVICE_MODEL -> com.blankj.utilcode.util.DeviceUtils.getModel()
                    LLTIMModule.PARAM_KEY_APP_VERSION -> {
                        AppUtils.getAppVersionName() + "." + AppUtils.getAppVersionCode()
                    }
                    LLTIMModule.PARAM_KEY_SERVER_ID -> ReportBasicInfoHelper.getReportServerId(
                            ServerUtils.getServerConfig().id)
                    LLTIMModule.PARAM_KEY_SDK_REGION -> if (FlavorUtils.isOversea()) "global" else "cn"
                    else -> null
                }
            }

            override fun getLong(key: String, defVal: Long): Long {
                return when (key) {
                    // numberID is non-blank here, but a non-numeric value makes toLong throw
                    // inside the module's load.
                    LLTIMModule.PARAM_KEY_IM_USER_ID -> numberID.toLong()
                    // The resource string must parse as a Long, or this throws.
                    LLTIMModule.PARAM_KEY_IM_APP_ID -> context.resources.getString(R.string.lilith_sdk_app_id).toLong()
                    LLTIMModule.PARAM_KEY_IM_APP_UID -> 0L
                    LLTIMModule.PARAM_KEY_IM_GAME_ID -> context.resources.getString(R.string.lilith_sdk_game_id).toLong()
                    else -> defVal
                }
            }

            override fun getBoolean(key: String, defVal: Boolean): Boolean {
                return when (key) {
                    LLTIMModule.PARAM_KEY_DEBUG -> false
                    else -> defVal
                }
            }
        })
        // The result is not checked here; retries happen only through the collector after a
        // kick-out.
        imModule.loginIMServer()
    }

    override suspend fun destroy(context: Context) {
        val imModule = LLTIMModuleLocator.get()
        // A failed logout is only logged; cancel and unload still run.
        val result = imModule.logoutIMServer()
        if (result.isFailure) {
            logger.e("logoutIMServer error! result=$result")
        }
        // Cancelled before unload, so the collector cannot start a re-login against a module being
        // unloaded.
        mStateJob?.cancel()
        imModule.unload()
    }

    private fun startStateCollectJob() {
        mStateJob?.cancel()
        // The process lifecycle scope outlives any activity, so the collector keeps running until
        // cancelled.
        mStateJob = ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            (LLTIMModuleLocator.get().stateFlow).collectLatest { state ->
                when (state) {
                    IMState.STATE_KICKED_OUT -> {
                        // Re-login is attempted only while the app-level login is still valid.
                        val loginValid = LoginModule.get().checkLoginState()
                        LoggerUtil.info("initIMSDK >>> IMState.STATE_KICKED_OUT. loginValid=$loginValid")
                        if (loginValid) {
                            loginIMServer()
                        }
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }
    }

    /**
     * Runs inside collectLatest, so a new state emission cancels any retry loop still in progress.
     */
    private suspend fun loginIMServer() {
        var ret: Result<Long>? = null
        // The label lets return@loop leave both repeat and run on the first success.
        run loop@{
            // Up to 100 attempts. The delay after failure n is min(n×1000, 15000) ms, so 1 s, 2 s
            // … 15 s, then 15 s each; all failures wait about 1395 s in total.
            repeat(100) {
                LoggerUtil.info("initIMSDK >>> loginIMServer")
                ret = LLTIMModuleLocator.get().loginIMServer()
                if (ret!!.isSuccess) {
                    LoggerUtil.infoBreadcrumb(InitialLogger.TAG, "initIMSDK >>> LoginIMServer Done！")
                    return@loop
                } else {
                    LoggerUtil.errorBreadcrumb(InitialLogger.TAG, "initIMSDK >>> LoginIMServer fail for ${it + 1} times.")
                    // fail: retry after delay
                    delay(((it + 1) * 1000L).coerceAtMost(15000L))
                }
            }
        }

        // ret is set on every attempt, so this reports only when all 100 attempts failed.
        if (ret?.isFailure == true) {
            LoggerUtil.reportErrorMsg(InitialLogger.TAG, "initIMSDK >>> LoginIMServer failed.")
        }
    }
}
