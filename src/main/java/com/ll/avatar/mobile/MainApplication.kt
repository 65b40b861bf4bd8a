/*
 * Sets up app-wide services before and during process start: key-value storage, locale and an
 * optional privacy hook in attachBaseContext, then logging, multi-process support, startup tasks,
 * SDK settings and a crash handler in onCreate. Startup tasks run in two phases: application tasks
 * start at once, and privacy tasks start only after AppManager.privacyFlow reports agreement.
 * Coroutines on the process lifecycle scope watch the privacy and OzoneLayer flows, and both the
 * crash handler and an uninit event can restart the app. The instance stored in the companion lets
 * other code reach the Application.
 */
package com.ll.avatar.mobile

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.party.startup.AppStartup
import com.galnotra.party.startup.autogen.AppStartupHelper
import com.galnotra.sdk.common.util.DeviceUtils
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayerUnInitEvent
import com.obvivia.kmpozonelayer.domain.ozoneLayer.SDKUnInitializedException
import com.blankj.utilcode.util.Utils
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.anlytics.SlsPerfReporter
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.launcher.InitialLogger
import com.ll.avatar.mobile.unity.utils.AudioControlUtils
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.LocaleHelper
import com.ll.avatar.mobile.utils.ProcessUtils
import com.ll.avatar.mobile.utils.SquadAutoQuitManager
import com.ll.avatar.mobile.utils.platformLocale
import com.ll.avatar.mobile.utils.xlog.XLogUtils
import com.ll.avatar.performance.DevModuleLocator
import com.ll.avatar.rn.RnManager
import com.tencent.mmkv.MMKV
import kotlin.reflect.full.functions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainApplication : Application(), ReactApplication {

    private val TAG = "MainApplication"

    /**
     * Set in the constructor so app works during attachBaseContext, before onCreate runs.
     */
    init {
        instance = this
    }

    companion object {
        private var instance: MainApplication? = null

        @JvmStatic
        val app: MainApplication get() = instance as MainApplication
    }

    /**
     * MMKV is initialized with the raw base before the context is wrapped by LocaleHelper and
     * before onCreate runs. When base is null, both MMKV setup and locale wrapping are skipped.
     */
    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            val root = MMKV.initialize(base)
            Log.d("=====> ", "attachBaseContext MMKV root=$root")

            super.attachBaseContext(LocaleHelper.attachApplicationContext(base))
        } else {
            super.attachBaseContext(base)
        }

        // The privacy hook is looked up by reflection. If the class, nested class or function is
        // missing, nothing is called, and any exception thrown along the way is only logged.
        if (BuildConfig.PRIVACY_CHECK) {
            try {
                // Get privacy check utility class
                val cls = Class.forName("com.galnotra.lib.sentry.hook.LilithPrivacyCheck")
                // Look for nested class "Privacy"
                val privacyClass = cls.kotlin.nestedClasses.find { it.simpleName == "Privacy" }
                // Find the initTransform function and call it
                privacyClass?.functions?.firstOrNull { it.name == "initTransform" }?.call(privacyClass.objectInstance, this)
            } catch (e: Exception) {
                Log.i("====> ", "e: $e")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        XLogUtils.initXLog(applicationContext)
        com.ll.avatar.lib.utils.LoggerUtil.init(false)
        // MultiProcKit shares the process lifecycle scope, so its work lives as long as the
        // process does.
        MultiProcKit.init(this, ProcessLifecycleOwner.get().lifecycleScope)

        AppStartup.get().init(
            this,
            InitialLogger()
        )
        AppManager.init(this)

        Log.d(TAG, TAG + " >>> " + ProcessUtils.getProcessName(this) + " onCreate")

        FlavorUtils.lilithSDK.apply {
            init(this@MainApplication)

            setLocale(LocaleHelper.getCurrentLocale().locale.platformLocale())

            val initConfig = Bundle()
            // The two gravity flags are combined bitwise into a single bottom-left value.
            initConfig.putInt("PlayPhoneGravity", android.view.Gravity.BOTTOM or android.view.Gravity.LEFT)
            setInitConfig(initConfig)
            setOrientation(1)
        }

        // In the main process, SDKUnInitializedException restarts the app and every other
        // exception is passed to the previous handler. In other processes the exception is only logged.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler is installed in every process, but only the main process acts beyond
        // logging.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            Log.e(TAG, "UncaughtException >>> threadId=${t.id}", e)
            if (ProcessUtils.isMainProcess(this)) {
                when (e) {
                    is SDKUnInitializedException -> {
                        Log.e(TAG, "before initSentry: SDKUnInitializedException")

                        AppManager.restartApp()
                    }
                    else -> if (previousHandler != null) previousHandler.uncaughtException(t, e) else throw e
                }
            }
        }

        // Load dev modules and register the performance reporter
        DevModuleLocator.get().load(this)
        DevModuleLocator.get().registerPerfReporter(SlsPerfReporter())

        // Main.immediate runs the block at once on the main thread, where onCreate already is, so
        // application startup begins before onCreate returns.
        ProcessLifecycleOwner.get().lifecycleScope.launch(context = Dispatchers.Main.immediate) {
            AppStartupHelper.launchForApplication()
        }

        ProcessLifecycleOwner.get().lifecycleScope.launch(context = Dispatchers.Main.immediate) {
            // collectLatest cancels a block still running when a new value arrives. Null values
            // and values without agreement do nothing. A later agreement runs these
            // initializations again.
            AppManager.privacyFlow.collectLatest {
                if (it?.agree == true) {
                    Utils.init(this@MainApplication)
                    ReportBasicInfoHelper.deviceId = DeviceUtils.getAndroidId(this@MainApplication)

                    AppStartupHelper.launchForPrivacy()
                    SquadAutoQuitManager.initialize(this@MainApplication)
                }
            }
        }

        AudioControlUtils.setAudioFocusGain(this)

        // Runs on the IO dispatcher and keeps collecting for the life of the process scope. Only
        // OzoneLayerUnInitEvent triggers a restart, and every other event is just logged.
        ProcessLifecycleOwner.get().lifecycleScope.launch(context = Dispatchers.IO) {
            OzoneLayer.eventFlow.collect { event ->
                LoggerUtil.info("====> OzoneLayer.eventFlow.collect: $event")
                when (event) {
                    is OzoneLayerUnInitEvent -> {
                        AppManager.restartApp()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments. Teardown runs in reverse
     * order: privacy tasks are destroyed before application tasks.
     */
    override fun onTerminate() {
        Log.d(TAG, TAG + " >>> " + ProcessUtils.getProcessName(this) + " onTerminate")

        FlavorUtils.lilithSDK.unInit()
        MultiProcKit.destroy()

        ProcessLifecycleOwner.get().lifecycleScope.launch(context = Dispatchers.Main.immediate) {
            AppStartupHelper.destroyForPrivacy()
            AppStartupHelper.destroyForApplication()
        }

        super.onTerminate()
    }

    override fun getReactNativeHost(): ReactNativeHost {
        // Throws NullPointerException if RnManager has not set its host yet.
        return RnManager.reactNativeHost!!
    }

    override fun onLowMemory() {
        super.onLowMemory()

        // Only the main process reacts to low memory. It re-runs XLog initialization before
        // collecting memory info.
        if (ProcessUtils.isMainProcess(applicationContext)) {
            XLogUtils.initXLog(applicationContext)

            AppManager.collectMemoryInfo("OnLowMemory")
        }
    }
}
