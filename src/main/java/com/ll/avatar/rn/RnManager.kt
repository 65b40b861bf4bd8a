/*
 * Holds the settings a React Native screen needs in process-wide companion fields and builds the
 * single ReactNativeHost that uses them. Callers fill the fields through config and then call
 * initialize, which creates the host and loads native libraries with SoLoader. reactNativeHost
 * stays null until initialize runs, and the host reads its bundle location from bundlePath
 * whenever it asks for it.
 */
package com.ll.avatar.rn

import android.app.Application
import android.util.Log
import com.BV.LinearGradient.LinearGradientPackage
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.reactnativepagerview.PagerViewPackage
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage
import com.swmansion.reanimated.ReanimatedPackage
import com.swmansion.rnscreens.RNScreensPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import com.zoontek.rnlocalize.RNLocalizePackage

class RnManager {
    companion object {
        private const val TAG = "RnManager"
        var token = ""
        var backendUrl = ""
        var locale = ""
        var deviceId = ""
        var configUrl = ""
        /**
         * config never sets this, so it has to be assigned directly. The host's getJSBundleFile
         * returns whatever value it holds at the moment it is asked.
         */
        var bundlePath: String? = null
        /**
         * Starts empty, and config replaces the whole map rather than merging keys into it.
         */
        var headerDic: Map<String, String> = HashMap()
        var appVersionName = ""
        var appVersionCode = ""
        /**
         * Only initialize assigns this, so it is null before that call, and a second initialize
         * replaces it with a new host.
         */
        var reactNativeHost: ReactNativeHost? = null
            private set
        var reactPackage: ReactPackage? = null
        /**
         * Set only through config; initialize uses its own application argument and does not write
         * this field.
         */
        var application: Application? = null


        /**
         * Every argument defaults to null, and only non-null ones overwrite the matching field, so
         * config can be called several times with partial values. For example, config(token = "a")
         * followed by config(locale = "en") keeps both values.
         */
        fun config (
            token: String? = null,
            backendUrl: String? = null,
            locale: String? = null,
            deviceId: String? = null,
            configUrl: String? = null,
            headerDic: Map<String, String>? = null,
            appVersionName: String? = null,
            appVersionCode: String? = null,
            application: Application? = null
        ) {
            token?.also { RnManager.token = it }
            configUrl?.also { RnManager.configUrl = it }

            backendUrl?.also { RnManager.backendUrl = it }
            locale?.also { RnManager.locale = it }
            deviceId?.also { RnManager.deviceId = it }
            appVersionName?.also { RnManager.appVersionName = it }
            appVersionCode?.also { RnManager.appVersionCode =it }
            headerDic?.also { RnManager.headerDic = it }
            application?.also { RnManager.application = it }
        }

        fun checkUpdate() {
            RNPackageManager.checkUpdate()
        }

        fun initialize(application: Application, reactPackage: ReactPackage) {

            // Stored before the host is built; both package lists below also end with this same
            // package.
            this.reactPackage = reactPackage;
            // In this branch the host registers only the core package and the given reactPackage.
            if (BuildConfig.USE_RNAUTOLINK) {
                reactNativeHost = object : ReactNativeHost(application) {
                    // Returning false keeps the host from using developer tools, so JavaScript
                    // comes from the bundle file returned below.
                    override fun getUseDeveloperSupport(): Boolean {
                        return false
                    }

                    // Reads bundlePath on every call instead of copying it at initialize, so a
                    // path assigned after initialize is still used if it is set before the host
                    // asks.
                    override fun getJSBundleFile(): String? {
                        Log.e(TAG, bundlePath?:"")
                        return bundlePath
                    }

                    override fun getPackages(): List<ReactPackage> {
                        return mutableListOf(
                            MainReactPackage(null),
                            reactPackage)
                    }

                    override fun getJSMainModuleName(): String {
                        return "index"
                    }

                }
            } else {
                // In this branch the native packages are listed here explicitly, with the core
                // package first and the caller's package last.
                reactNativeHost = object : ReactNativeHost(application) {
                    override fun getUseDeveloperSupport(): Boolean {
                        return false
                    }

                    override fun getJSBundleFile(): String? {
                        Log.e(TAG, bundlePath?:"")
                        return bundlePath
                    }

                    override fun getPackages(): List<ReactPackage> {
                        return mutableListOf(
                            MainReactPackage(null),
                            RNLocalizePackage(),
                            RNScreensPackage(),
                            SafeAreaContextPackage(),
                            RNGestureHandlerPackage(),
                            ReanimatedPackage(),
                            PagerViewPackage(),
                            LinearGradientPackage(),
                            reactPackage)
                    }

                    override fun getJSMainModuleName(): String {
                        return "index"
                    }

                }
            }

            // Failures in SoLoader.init are printed and swallowed, so initialize returns normally
            // even when native library loading failed.
            try {
                SoLoader.init(application, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
