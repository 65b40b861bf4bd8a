/*
 * Collects device, network, locale and hardware identifiers for the SDK, mostly as strings that
 * fall back to "" rather than throwing. Many getters store their first result in private nullable
 * fields of this object, so a failure or a denied permission is remembered as "" for the rest of
 * the process. Lower-level readers feed the higher ones: /proc/cpuinfo parsing and PropReader
 * system-property reads feed isEmulator. isEmulator decides whether getEmulatorCompatUniqueId uses
 * the Android ID or a persisted generated id, and that method heads the fallback chain in
 * getQuickLoginPlayerID. The advertising id and the install referrer are also persisted in a
 * per-package shared-preferences file named <package>.device_info.
 */
package com.galnotra.sdk.common.util

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.format.Formatter
import androidx.core.content.ContextCompat
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.galnotra.sdk.AdvertisingIdClient
import com.galnotra.sdk.FileUtils2
import com.galnotra.sdk.InitCallback
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.manager.ThreadManager
import com.galnotra.sdk.check.lib.LilithProtectorCheck
import com.galnotra.sdk.common.callback.DeviceCheckCallback
import com.galnotra.sdk.common.constant.Constants
import com.galnotra.sdk.letAll2
import io.sentry.instrumentation.file.SentryFileReader
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.Reader
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.Properties
import java.util.TimeZone
import java.util.UUID
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

object DeviceUtils {

    private val LOG_TAG = "DeviceUtils"
    /**
     * Per-process caches for the getters below. Null means not yet computed, while "" records a
     * failed, empty or permission-denied lookup that is not retried. They are plain vars, read and
     * written without locking.
     */
    private var deviceModelCache: String? = null
    private var androidIdCache: String? = null
    private var deviceAbiCache: String? = null
    private var macAddressCache: String? = null
    private var deviceIdCache: String? = null
    private var drmIdCache: String? = null
    private var serialNumberCache: String? = null
    private var carrierCache: String? = null
    private var googleAdIdCache: String? = null
    /**
     * Absolute path used by readPropInstantly, which runs the binary directly rather than through
     * a shell.
     */
    private const val GETPROP_PATH = "/system/bin/getprop"

    /**
     * Parsed ro.product.cpu.abilist, filled once by getCpuAbiList; an absent property leaves it as
     * an empty list.
     */
    private var cpuAbiList: List<String>? = null
    /**
     * Shared source of the random bytes in generated emulator ids.
     */
    private val random = SecureRandom()

    /**
     * Property key under which the generated emulator id is stored in the emulator config file.
     */
    private const val EMULATOR_UUID_KEY = "emulator_uuid"
    private const val ODD_UUID_KEY = "odd_device_uuid"

    /**
     * Digit table for toHexPair, which indexes it only with values 0 to 15.
     */
    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
        'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    )

    /**
     * Looks up the advertising id synchronously through getGoogleAdId and passes it, possibly "",
     * to the callback on the calling thread; getGoogleAdIdAsync calls it from an executor.
     */
    @JvmStatic
    fun fetchGoogleAdIdCallback(context: Context?, callback: InitCallback?) {
        val value = getGoogleAdId(context)
        callback?.onResult(value)
    }


    /**
     * Same as getCbtPackageName(), so it returns "" rather than null when the runtime config
     * cannot be read.
     */
    @JvmStatic
    fun logicalPackageName(): String? {
        return getCbtPackageName()
    }

    /**
     * Normalizes identifier strings: null becomes "", then the value is trimmed and every tab,
     * carriage return and line feed inside it is removed. For example " a\tb\n" trims to "a\tb"
     * and then becomes "ab".
     */
    @JvmStatic
    fun replaceChar(str: String?): String {
        var result = str ?: ""
        try {
            if (result.isNotEmpty()) {
                result = result.trim()
                val m = BLANK_PATTERN.matcher(result)
                if (m.find()) result = m.replaceAll("")
            }
        } catch (e: Exception) {
            LLog.e(LOG_TAG, "replaceChar", e)
        }
        return result
    }

    /**
     * Reports the integer that the check lambda stored into checkResult, which starts at 0. The
     * value is read right after check returns, so a null context, a thrown exception or a lambda
     * that has not run yet all report 0. The same score goes to the callback and to the trace log.
     */
    @JvmStatic
    fun deviceCheck(context: Context?, callback: DeviceCheckCallback?) {
        val checkResult = Ref.IntRef()
        try {
            if (context != null) {
                LilithProtectorCheck.check(context.applicationContext) { integer ->
                    checkResult.element = integer
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LLog.reportErrorLog("deviceCheck", "checkScore: $e")
        }
        if (callback != null) {
            callback.checkScore(checkResult.element)
        }
        LLog.reportTraceLog("deviceCheck", "checkScore: " + checkResult.element)
    }

    /**
     * Reads Settings.Secure.ANDROID_ID once and caches it after replaceChar. If reading throws,
     * the cache becomes "" and later calls return "" without asking again. A null context returns
     * "" without touching the cache.
     */
    @JvmStatic
    fun getAndroidId(context: Context?): String {
        var result: String? = null
        if (context == null) return ""
        try {
            if (androidIdCache == null) {
                androidIdCache = replaceChar(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
            }
            result = androidIdCache
        } catch (e: Exception) {
            LLog.e("getAndroidId", "$e")
            androidIdCache = ""
        }
        return result ?: ""
    }

    /**
     * Long display name of the default time zone in the default locale, not its ID.
     */
    @JvmStatic
    fun getTimezoneName(): String? {
        val timeZone = TimeZone.getDefault()
        return timeZone?.displayName
    }

    /**
     * 可用的RAM
     */
    @JvmStatic
    fun getAvailableRAM(context: Context): String {
        // mi.availMem is in bytes; Formatter.formatFileSize turns it into a human-readable size
        // string for the context's locale.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(mi)

        return Formatter.formatFileSize(context, mi.availMem)
    }

    /**
     * Package name taken from the runtime's config info; any exception while reading it is logged
     * and yields "".
     */
    @JvmStatic
    fun getCbtPackageName(): String {
        return try {
            SDKRuntime.getInstance().configParmsInfo.packName
        } catch (e: Exception) {
            LLog.i(LOG_TAG, "getCbtPackageName fail", e)
            ""
        }
    }

    /**
     * The context argument is not used; the result is the same as getCbtPackageName().
     */
    @JvmStatic
    fun getCbtPackageName(context: Context?): String {
        return getCbtPackageName()
    }

    /**
     * Runs cat /proc/cpuinfo as a child process and returns the value of the first Hardware line;
     * null on failure or when no such line exists.
     */
    @JvmStatic
    fun getCPUHardWareName() = try {
        val cmd = "cat /proc/cpuinfo"
        val runtime = Runtime.getRuntime()
        val process = runtime.exec(cmd)
        readCPUHardWareFromReader(InputStreamReader(process.inputStream))
    } catch (e: Exception) {
        LLog.e(LOG_TAG, "cPUHardWareName fail ${e.message}")
        null
    }

    /**
     * Same process-based read as getCPUHardWareName, but parsed by readCPUModelFromReader, so a
     * model name or Processor line also counts. isEmulator tries this first.
     */
    @JvmStatic
    fun getCPUModelStrictly() = try {
        val cmd = "cat /proc/cpuinfo"
        val runtime = Runtime.getRuntime()
        val process = runtime.exec(cmd)
        readCPUModelFromReader(InputStreamReader(process.inputStream))
    } catch (e: Exception) {
        LLog.e(LOG_TAG, "cPUModelStrictly fail ${e.message}")
        null
    }

    /**
     * Fallback for isEmulator that reads /proc/cpuinfo directly through SentryFileReader instead
     * of a child process; null if the file is missing or reading fails.
     */
    @JvmStatic
    fun getCPUModel(): String? {
        val f = File("/proc/cpuinfo")
        return if (f.exists()) {
            try {
                readCPUModelFromReader(SentryFileReader(f))
            } catch (e: Exception) {
                LLog.e(LOG_TAG, "cPUModel fail ${e.message}")
                null
            }
        } else null
    }

    /**
     * 提取 DRM id
     */
    @JvmStatic
    fun getDRMId(): String {
        // Computed once: the MediaDrm device unique id bytes are SHA-256 hashed and hex encoded,
        // so a success is 64 uppercase hex characters. Any failure, for example an unsupported DRM
        // scheme, caches "" for the process.
        if (drmIdCache == null) {
            try {
                val WIDEWINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)
                val wmd = MediaDrm(WIDEWINE_UUID)
                val widewineId = try {
                    wmd.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                } finally {
                    wmd.release()
                }
                val md = MessageDigest.getInstance("SHA-256")
                md.update(widewineId)
                val hashedWidevineId = md.digest()
                drmIdCache = bytesToHex(hashedWidevineId)
            } catch (e: Exception) {
                LLog.d(LOG_TAG, "get dRMId fail", e)
                drmIdCache = ""
            }
        }
        return drmIdCache ?: ""
    }

    /**
     * Each byte becomes two uppercase hex characters, high nibble first; masking with 0xFF turns
     * negative bytes into 0..255. For example -85 becomes 171, giving index 10 'A' and index 11
     * 'B', so "AB".
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        bytes.forEachIndexed { j, b ->
            val v = b.toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    /**
     * @return ABI官方 ro.product.cpu.abi
     */
    @JvmStatic
    fun getDeviceAbi(): String {
        // Cached after the first call, including "" when the property is missing, in which case
        // retrieveDeviceAbi falls back to the ABI list. Values are trimmed and lowercased.
        if (deviceAbiCache == null) {
            deviceAbiCache = PropReader.getProp("ro.product.cpu.abi")?.trim()?.lowercase(Locale.getDefault()) ?: ""
        }
        return deviceAbiCache ?: ""
    }

    /**
     * @return ABI推荐顺序 ro.product.cpu.abilist
     */
    private fun getCpuAbiList(): List<String> {
        // Splits the comma-separated list in its given order, so "arm64-v8a, armeabi-v7a" becomes
        // ["arm64-v8a", "armeabi-v7a"]. A missing property caches an empty list.
        if (cpuAbiList != null) return cpuAbiList!!

        val cpuAbiStr = PropReader.getProp("ro.product.cpu.abilist")
        cpuAbiList = cpuAbiStr?.split(",")?.map { it.trim().lowercase(Locale.getDefault()) } ?: mutableListOf()
        return cpuAbiList!!
    }

    /**
     * 获取流程:
     * 1、ro.product.cpu.abi
     * 2、ro.product.cpu.abilist 多值, 按推荐排序, 取第一个
     */
    @JvmStatic
    fun retrieveDeviceAbi() = getDeviceAbi().ifBlank { getCpuAbiList().firstOrNull() ?: "" }

    /**
     * 获取手机品牌
     */
    @JvmStatic
    fun getDeviceBrand(): String {
        return replaceChar(Build.BRAND)
    }

    /**
     * 获取手机型号
     */
    @JvmStatic
    fun getDeviceModel(): String {
        // Model is cached after replaceChar; Build.MODEL is a fixed build constant, so the cached
        // value stays accurate.
        if (deviceModelCache == null) deviceModelCache = replaceChar(Build.MODEL)
        return deviceModelCache ?: ""
    }

    /**
     * 获取系统版本
     */
    @JvmStatic
    fun getOSVersion(): String {
        return replaceChar(Build.VERSION.RELEASE)
    }

    /**
     * Tries /sys/class/net/wlan0/address, then eth0, then WifiManager's connection info, and
     * caches the first non-null answer trimmed of its trailing newline. If every source fails or
     * the context is null, "" is cached and later calls never retry; an exception also caches "".
     */
    @JvmStatic
    fun getMacAddress(context: Context?): String {
        var result: String? = null
        try {
            if (macAddressCache == null) {
                result = readNetAddress("wlan0")
                if (result != null) {
                    macAddressCache = (result ?: "").trim()
                } else {
                    result = readNetAddress("eth0")
                    if (result != null) {
                        macAddressCache = result.trim()
                    } else if (context != null) {
                        val appContext = context.applicationContext
                        val wifiMgr = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val wifiInfo = wifiMgr.connectionInfo
                        result = wifiInfo?.macAddress
                        macAddressCache = (result ?: "").trim()
                    }
                }
                if (macAddressCache == null) macAddressCache = ""
            }
            result = macAddressCache
        } catch (e: Exception) {
            LLog.d(LOG_TAG, "getMac fail ${e.message}")
            macAddressCache = ""
            result = ""
        }
        return result ?: ""
    }

    /**
     * Needs READ_PHONE_STATE at the first call. Without it, or with a null context, "" is cached,
     * and a permission granted later has no effect until the process restarts. The return value is
     * never null despite the nullable type, since every path fills the cache.
     */
    @JvmStatic
    fun getDeviceId(context: Context?): String? {
        var hasPermission = false
        if (deviceIdCache == null) {
            if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true
                // An exception from the telephony lookup is cached as "" as well.
                deviceIdCache = try {
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    replaceChar(tm.deviceId)
                } catch (e: Exception) {
                    LLog.d(LOG_TAG, "getDeviceId: fail ${e.message}")
                    ""
                }
            }
            if (!hasPermission) deviceIdCache = ""
        }
        return deviceIdCache
    }

    /**
     * Maps the screen size class: small and normal give "phone", large and xlarge give "tablet",
     * and an undefined size or a null context gives null.
     */
    @JvmStatic
    fun getDeviceType(context: Context?): String? {
        if (context == null) return null
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return when (size) {
            Configuration.SCREENLAYOUT_SIZE_SMALL -> "phone"
            Configuration.SCREENLAYOUT_SIZE_NORMAL -> "phone"
            Configuration.SCREENLAYOUT_SIZE_LARGE -> "tablet"
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> "tablet"
            else -> null
        }
    }

    /**
     * 获取设备唯一id，模拟器上生成并持久化uuid
     */
    @JvmStatic
    fun getEmulatorCompatUniqueId(context: Context?): String? {
        // On a real device this returns the Android ID. On an emulator the id is looked up in
        // order: shared preferences when their is_emulator flag is set, then the emulator config
        // properties file, and finally a newly generated EMU- id. A value found in the file is
        // copied into preferences, and a generated one is written to both, so later calls return
        // the same id.
        if (context == null) return null

        if (!isEmulator()) {
            LLog.i(LOG_TAG, "is not emulator")
            val androidId = getAndroidId(context)
            return androidId
        }
        LLog.i(LOG_TAG, "is emulator")

        val sp = context.getSharedPreferences(Constants.SPConstants.SP_NAME_EMULATOR_RECORD, Context.MODE_PRIVATE)
        // The stored uuid is read only when is_emulator was written alongside it.
        var uuid = if (sp?.getBoolean("is_emulator", false) == true) {
            val suid = sp.getString("uuid", null)
            LLog.i(LOG_TAG, "load from sp emulatorUUID $suid")
            suid
        } else null

        if (uuid.isNullOrEmpty()) {
            val properties = FileUtils2.loadProperties(FileUtils2.getEmulatorConfigPath())
            val temp = properties?.getProperty(EMULATOR_UUID_KEY)
            if (temp != null && temp.isNotEmpty()) {
                uuid = temp
                LLog.i(LOG_TAG, "load emulatorUUID $uuid")
                sp?.edit()
                    ?.putBoolean("is_emulator", true)
                    ?.putString("uuid", uuid)
                    ?.apply()
            }
        }

        if (uuid.isNullOrEmpty()) {
            // Reached only when neither store had a non-empty value; the new id is saved to
            // preferences first and then to the config file.
            uuid = generateEmulatorId()
            sp?.edit()
                ?.putBoolean("is_emulator", true)
                ?.putString("uuid", uuid)
                ?.apply()
            val property = Properties()
            uuid.let { property.put(EMULATOR_UUID_KEY, it) }
            FileUtils2.saveProperties(property, FileUtils2.getEmulatorConfigPath(), false)
            LLog.i(LOG_TAG, "generate EmulatorUUID  $uuid")
        }

        return uuid
    }

    /**
     * Key for the stored advertising id inside the <package>.device_info preferences file.
     */
    private const val OLD_KEY_GOOGLE_AID = "google_aid"

    /**
     * Returns null when context is null or no advertising info comes back; that null is not
     * cached, so the next call retries. An exception caches "", and later calls in this process
     * return "" without asking AdvertisingIdClient again.
     */
    private fun fetchGoogleAdIdInstantly(context: Context?): String? {
        var value: String? = null
        if (context != null) {
            try {
                if (googleAdIdCache == null) {
                    val adInfo = AdvertisingIdClient.getAdvertisingInfo(context)
                    // Trimmed id, or null when getAdvertisingInfo returns null or carries no id;
                    // that null is stored and so still counts as not cached.
                    value = adInfo?.id?.trim()
                    googleAdIdCache = value
                    LLog.d(LOG_TAG, "getGoogleAdIdInstantly: $value")
                }
                value = googleAdIdCache
            } catch (e: Exception) {
                LLog.d(LOG_TAG, "getGoogleAdIdInstantly fail ${e.message}")
                value = ""
                googleAdIdCache = ""
            }
        }
        return value
    }

    /**
     * GAID，专用于广告ID
     */
    @JvmStatic
    fun getGoogleAdId(context: Context?): String {
        // Prefers the id persisted in <package>.device_info, and otherwise asks
        // fetchGoogleAdIdInstantly. Only a non-blank fetched id is persisted, so a "" after a
        // failure is returned but a later process can try again. The result is trimmed and passed
        // through replaceChar; a null context or no id gives "".
        var value = ""
        if (context == null) {
            return value
        }

        var localValue: String? = null

        val sp = context.getSharedPreferences(context.packageName + ".device_info", Context.MODE_PRIVATE)
        // An absent key leaves localValue null, which triggers a fetch below.
        if (sp.contains(OLD_KEY_GOOGLE_AID)) {
            localValue = sp.getString(OLD_KEY_GOOGLE_AID, null)
        }

        if (localValue == null) {
            fetchGoogleAdIdInstantly(context)?.let {
                localValue = it
                if (it.isNotBlank()) {
                    sp.edit().putString(OLD_KEY_GOOGLE_AID, it).apply()
                }
            }
        }

        value = localValue?.trim() ?: ""
        value = replaceChar(value)

        return value
    }

    /**
     * Runs the lookup on ThreadManager's executor, so the callback is invoked on that executor's
     * thread rather than the caller's.
     */
    @JvmStatic
    fun getGoogleAdIdAsync(context: Context?, callback: InitCallback?) {
        ThreadManager.getExecutor().execute(Runnable
        { fetchGoogleAdIdCallback(context, callback) })
    }

    /**
     * Not cached: each call rechecks READ_PHONE_STATE and reads the subscriber id. A missing
     * permission, a null context, a service that is not a TelephonyManager or an exception all
     * give "" after replaceChar.
     */
    @JvmStatic
    fun getIMSI(context: Context?): String {
        var dataObj: String? = null
        try {
            val hasPermission = (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            val tm = if (!hasPermission) null else context?.getSystemService(Context.TELEPHONY_SERVICE)
            dataObj = (if (tm !is TelephonyManager) null else tm)?.subscriberId
        } catch (e: Exception) {
            LLog.e(LOG_TAG, "getIMSI fail ${e.message}")
        }
        dataObj = replaceChar(dataObj ?: "")
        return dataObj
    }


    /**
     * 安装来源
     */
    @JvmStatic
    fun getInstallReferrer(context: Context?, cb: InitCallback?) {
        // Returns without calling back when either argument is null. A non-empty referrer already
        // saved in <package>.device_info is delivered synchronously. Otherwise the Google Play
        // install referrer service is queried, and the callback fires from its setup listener.
        if (context == null || cb == null) {
            LLog.i("DeviceUtil", "getInstallReferrer context or callback is null")
            return
        }

        val sp = context.getSharedPreferences(context.packageName + ".device_info", Context.MODE_PRIVATE)
        val temp = sp.getString("install_referrer", null)
        if (!temp.isNullOrEmpty()) {
            LLog.i("DeviceUtil", "getInstallReferrer sp contains install referrer")
            cb.onResult(temp)
            return
        }

        try {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // delivered records whether the real referrer was passed on. The finally block
                    // uses it to send "" once when it was not, including when reading the referrer
                    // throws and the inner catch returns.
                    var delivered = false
                    try {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {

                                LLog.i("DeviceUtil", "getInstallReferrer OK")
                                try {
                                    val response: ReferrerDetails? = referrerClient.installReferrer
                                    val referrer = response?.installReferrer
                                    if (referrer != null) {
                                        delivered = true
                                        cb.onResult(referrer)
                                        // The referrer is saved only after a non-null result, so
                                        // later calls skip the service.
                                        sp.edit().putString("install_referrer", referrer).apply()
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                    return
                                }
                            }

                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED, InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> LLog.i("DeviceUtil", "getInstallReferrer not support or unavailable")
                            else -> LLog.i("DeviceUtil", "getInstallReferrer default")
                        }
                    } finally {
                        // The connection is ended on every setup outcome, success or not.
                        referrerClient.endConnection()
                        if (!delivered) cb.onResult("")
                    }
                }

                // A disconnect is only logged; it does not call the callback.
                override fun onInstallReferrerServiceDisconnected() {
                    LLog.i("DeviceUtil", "getInstallReferrer onInstallReferrerServiceDisconnected")
                }
            })
        } catch (e: Exception) {
            LLog.i("DeviceUtil", "getInstallReferrer exception")
            e.printStackTrace()
        }
    }

    /**
     * Type name of the active network, such as "WIFI" or "MOBILE"; null without a context or an
     * active network.
     */
    @JvmStatic
    fun getNetworkType(context: Context?): String? {
        if (context != null) {
            val info = getNetworkInfo(context)
            if (info != null) {
                return info.typeName
            }
        }
        return null
    }

    /**
     * Null when the context is null, no network is active, or the lookup throws, for example a
     * SecurityException when ACCESS_NETWORK_STATE is not granted.
     */
    @JvmStatic
    fun getNetworkInfo(context: Context?): NetworkInfo? {
        var info: NetworkInfo? = null
        try {
            if (context != null) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                info = cm.activeNetworkInfo
            }
        } catch (e: Exception) {
            LLog.e(LOG_TAG, "getNetworkInfo fail ${e.message}")
        }
        return info
    }

    /**
     * 优先使用GAID，否则使用DRM id
     */
    @JvmStatic
    fun getMustDeviceId(context: Context?): String? {
        // Returns the advertising id when it is non-empty, else the cached DRM id, which may
        // itself be "". The result is null only for a null context; an exception gives "".
        var value: String? = null
        if (context != null) {
            try {
                val googleAdId = getGoogleAdId(context)
                if (!TextUtils.isEmpty(googleAdId)) {
                    value = googleAdId
                }
                if (value == null) {
                    value = getDRMId()
                }
            } catch (e: Exception) {
                LLog.e("getMustDeviceId", e.toString())
                value = ""
            }
        }
        return value
    }

    /**
     * Takes the first non-empty value from three sources: the emulator-compatible unique id (the
     * Android ID or a stored EMU- id), then getMustDeviceId, then AppUtils.getQuickLoginUUID. Any
     * exception on the way returns "" instead.
     */
    @JvmStatic
    fun getQuickLoginPlayerID(): String? {
        var value: String?
        try {
            value = getEmulatorCompatUniqueId(SDKRuntime.getInstance().applicationContext)
            if (TextUtils.isEmpty(value)) {
                value = getMustDeviceId(SDKRuntime.getInstance().applicationContext)
            }
            if (TextUtils.isEmpty(value)) {
                value = AppUtils.getQuickLoginUUID()
            }
        } catch (e: Exception) {
            LLog.d(LOG_TAG, "getQuickLoginPlayerID: $e")
            value = ""
        }
        return value
    }

    /**
     * SIM serial number, cached like the other telephony values, so a denied permission or null
     * context at the first call caches "" for the process. Unlike the sibling getters it is not
     * passed through replaceChar.
     */
    @JvmStatic
    fun getSerialNumber(context: Context?): String {
        var dataObj: String? = null
        try {
            if (serialNumberCache == null) {
                val hasPermission = (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                val tm = if (!hasPermission) null else context?.getSystemService(Context.TELEPHONY_SERVICE)
                val temp = (if (tm !is TelephonyManager) null else tm)?.simSerialNumber ?: ""
                serialNumberCache = temp
            }
            dataObj = serialNumberCache
        } catch (e: Exception) {
            e.printStackTrace()
            serialNumberCache = ""
        }
        return dataObj ?: ""
    }

    /**
     * 获取运营商名称
     * @param context  上下文
     * @return carrier
     */
    @JvmStatic
    fun getDeviceCarrier(context: Context?): String = try {
        // Network operator name, cached after replaceChar. The permission state at the first call
        // decides the value for the whole process, and an exception caches "" as well.
        if (carrierCache == null) {
            val hasPermission =
                context != null && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            val tm = if (!hasPermission) { null } else { context?.getSystemService(Context.TELEPHONY_SERVICE) }
            val temp = (if (tm !is TelephonyManager) null else tm)?.networkOperatorName ?: ""
            carrierCache = replaceChar(temp)
        }
        carrierCache ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        carrierCache = ""
        ""
    }

    /**
     * Loads a vendor class by name, invokes its static getOsBrand reflectively and compares the
     * result with a fixed brand string. Any Throwable, including the class or method being absent,
     * yields false.
     */
    @JvmStatic
    fun isHarmonyOS(): Boolean {
        val os: String
        return try {
            val cls: Class<*> = Class.forName("com.huawei.system.BuildEx")
            val invoke: Method = cls.getMethod("getOsBrand")
            os = invoke.invoke(cls).toString()
            "harmony" == os
        } catch (ignore: Throwable) {
            false
        }
    }


    /**
     * 是否限制广告跟踪
     *
     * @param context
     */
    @JvmStatic
    fun isLimitAdTrackingEnabled(context: Context?): Boolean {
        // Queries AdvertisingIdClient on every call and does not use googleAdIdCache; a null
        // context, null info or an exception all give false.
        try {
            if (context != null) {
                val adInfo = AdvertisingIdClient.getAdvertisingInfo(context)
                return adInfo?.limitAdTracking ?: false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 总RAM
     */
    @JvmStatic
    fun getTotalRAM(context: Context): String {
        // totalMem is read only on API 16 and up; on older versions the formatted size is 0.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)

        // 将获取的内存大小规格化
        return Formatter.formatFileSize(context, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) mi.totalMem else 0L)
    }

    /**
     * 获取总运存大小
     */
    @JvmStatic
    fun getTotalMemorySize(): Long {
        // Returns the MemTotal figure from /proc/meminfo in kilobytes, not bytes: the line
        // "MemTotal:  3809200 kB" yields 3809200. The whole line must match the pattern. A missing
        // file, no matching line or a non-numeric value gives 0.
        val path = File("/proc/meminfo")
        if (!path.exists()) {
            return 0
        }
        try {
            val reader = BufferedReader(SentryFileReader(path))
            try {
                val p = Pattern.compile("[mM][eE][mM][tT][oO][tT][aA][lL]\\s*:\\s*(.*?)\\s*[kK][bB]")
                var line = reader.readLine()
                while (line != null) {
                    val m = p.matcher(line)
                    if (!m.matches()) {
                        line = reader.readLine()
                        continue
                    }
                    // Returning from inside the loop still runs the finally block, which closes
                    // the reader.
                    return m.group(1)!!.toLong()
                }
            } finally {
                reader.close()
            }
        } catch (e: Exception) {
            LLog.e(LOG_TAG, "totalMemorySize fail ${e.message}")
        }
        return 0
    }

    /**
     * Two hex characters for one byte, high nibble first. The mask after the shift drops sign
     * extension, so -1 gives "FF".
     */
    private fun toHexPair(b: Byte): String {
        val chars = CharArray(2)
        chars[0] = HEX_DIGITS[(b.toInt() shr 4) and 0xF]
        chars[1] = HEX_DIGITS[b.toInt() and 0xF]
        return String(chars)
    }

    /**
     * Ten random bytes become 20 hex characters after "EMU-", 24 characters in all, using only the
     * digits 0-9 and A-F.
     */
    private fun generateEmulatorId(): String {
        val bytes = ByteArray(10)
        random.nextBytes(bytes)
        return bytes.fold(StringBuilder("EMU-")) { acc, byte ->
            acc.append(toHexPair(byte))
        }.toString()
    }

    private fun generateLlhId(): String {
        val bytes = ByteArray(10)
        random.nextBytes(bytes)
        return bytes.fold(StringBuilder("LLH-")) { acc, byte ->
            acc.append(toHexPair(byte))
        }.toString()
    }

    /**
     * Decides from the CPU model first, using the process-based read and then a direct file read
     * if that came back empty. With no model at all the answer is false, even on an x86 ABI.
     * Otherwise a model matching an EMULATOR_CPU_PATTERNS entry, such as "Intel(R) Core(TM)
     * i7-8700", or a Build.MODEL equal to a modelNames entry ignoring case, means true. Failing
     * both checks, the result is true only when the ABI contains "x86".
     */
    @JvmStatic
    fun isEmulator(): Boolean {
        var cpuModel = getCPUModelStrictly()
        val abi = retrieveDeviceAbi()
        if (TextUtils.isEmpty(cpuModel)) cpuModel = getCPUModel()

        if (cpuModel.isNullOrEmpty()) return false

        val modelNames = arrayOf(
            "virtual machine",
            "Shouyoudao"
        )

        if (EMULATOR_CPU_PATTERNS.any { pattern ->
                Pattern.compile(pattern).matcher(cpuModel).matches()
            }) {
            return true
        }

        val deviceModel = Build.MODEL
        if (modelNames.any { modelName -> modelName.equals(deviceModel, ignoreCase = true) }) {
            return true
        }


        // For example, an ABI of "x86_64" counts as an emulator here, while "arm64-v8a" does not.
        return abi.contains("x86")
    }

    /**
     * Locale strings compared by the language-code mapping below.
     */
    private val googleZhCn = "zh_CN"
    private val googleZhTw = "zh_TW"
    private val googleZh = "zh"
    private val googleFr = "fr"
    private val googleFrFr = "fr_FR"

    /**
     * Maps a Locale to the SDK's language code. Chinese becomes zh_CN or zh_TW, Brazilian
     * Portuguese becomes pt_BR, the legacy Indonesian code "in" becomes "id", and everything else
     * is the bare language, such as "en". For Chinese a script tag wins over the region:
     * "zh_TW_#Hans" lowercases to contain "hans" and gives zh_CN, while "zh_HK" has no tag and is
     * not exactly zh_CN, so it gives zh_TW.
     */
    @JvmStatic
    fun getLilithLanguageCode(locale: Locale): String {
        val lowerLanguage = locale.toString().lowercase(Locale.getDefault())
        var language = locale.language
        if (locale.language == googleZh) {
            language =
                if (locale.toString() == googleZhCn) locale.toString() else googleZhTw
            if (lowerLanguage.contains("hans")) {
                language = googleZhCn
            }
            if (lowerLanguage.contains("hant")) {
                language = googleZhTw
            }
        }
        if (locale.language == googleFr && locale.toString() == googleFrFr) {
            language = googleFr
        }

        if (locale.language == googlePt && locale.country == googleCountryBr) {
            language = lilithPtBr
        }
        if (googleIndonesian == locale.language) {
            language = lilithIndonesian
        }
        LLog.d("lilith", "System language $language")
        return language
    }

    /**
     * Declared after the function, but as properties of the object they are initialized before any
     * outside call can read them.
     */
    private val googlePt = "pt"
    private val googleCountryBr = "BR"
    private val lilithPtBr = "pt_BR"
    private val googleIndonesian = "in"
    private val lilithIndonesian = "id"

    /**
     * Locale of the context's current resource configuration, which can differ from
     * Locale.getDefault(); null if the context, resources or configuration is missing.
     */
    @JvmStatic
    fun getLocal(context: Context?): Locale? {
        var currentLocale: Locale? = null
        if (context != null) {
            val res = context.resources
            if (res != null) {
                val config = res.configuration
                if (config != null) {
                    currentLocale = config.locale
                }
            }
        }
        return currentLocale
    }

    /**
     * Bare language code of that locale, or "" when there is none.
     */
    @JvmStatic
    fun getLocalLanguage(context: Context?): String {
        var language = ""
        val currentLocale = getLocal(context)
        if (currentLocale?.language != null) {
            language = currentLocale.language
        }
        return language
    }

    /**
     * 获取系统语言
     */
    @JvmStatic
    fun getSystemLanguage(): String {
        // Applies the same mapping as the Locale-based variant above to Locale.getDefault(),
        // without the fr_FR case. For example "in_ID" gives "id", and "pt_PT" stays "pt".
        val locale = Locale.getDefault()
        val lowerLanguage = locale.toString().lowercase(Locale.getDefault())
        var language = locale.language
        when (locale.language) {
            "zh" -> {
                language = if ("zh_CN" == locale.toString()) locale.toString() else "zh_TW"
                if (lowerLanguage.contains("hans")) {
                    language = "zh_CN"
                }
                if (lowerLanguage.contains("hant")) {
                    language = "zh_TW"
                }
            }


            "pt" -> {
                if (locale.country == "BR") {
                    language = "pt_BR"
                }
            }
            "in" -> {
                language = "id"
            }
        }
        LLog.d("lilith", "System language $language")
        return language
    }

    /**
     * Returns the text after the first "Hardware :" line, matched case-insensitively through
     * character classes. The reader is closed in finally, and null comes back for a missing line,
     * a null reader or an I/O error.
     */
    private fun readCPUHardWareFromReader(reader: Reader?): String? {
        var cpuHardWare: String? = null
        if (reader != null) {
            try {
                val bufReader = BufferedReader(reader)
                try {
                    val p = Pattern.compile("[hH][aA][rR][dD][wW][aA][rR][eE]\\s*:\\s*(.*)")
                    var line: String? = bufReader.readLine()
                    while (line != null) {
                        val m = p.matcher(line)
                        if (m.matches()) {
                            cpuHardWare = m.group(1)
                            break
                        }
                        line = bufReader.readLine()
                    }
                    return cpuHardWare
                } finally {
                    bufReader.close()
                }
            } catch (e: Exception) {
                LLog.e(LOG_TAG, "readCPUHardWareFromReader fail ${e.message}")
                return null
            }
        }
        return null
    }

    /**
     * Scans lines in file order and stops at the first line matching any of three patterns.
     * Whichever Hardware, model name or Processor line appears first therefore wins, with no fixed
     * priority among them. On x86 the line "model name : Intel(R) Core(TM) i7" gives "Intel(R)
     * Core(TM) i7". Only the Processor pattern is case-sensitive.
     */
    private fun readCPUModelFromReader(reader: Reader?): String? {
        var cpuModel: String? = null
        if (reader != null) {
            try {
                val bufReader = BufferedReader(reader)
                try {
                    val P1 = Pattern.compile("[hH][aA][rR][dD][wW][aA][rR][eE]\\s*:\\s*(.*)")
                    val P2 = Pattern.compile("[mM][oO][dD][eE][lL]\\s[nN][aA][mM][eE]\\s*:\\s*(.*)")
                    val P3 = Pattern.compile("Processor\\s*:\\s*(.*)")
                    var line: String? = bufReader.readLine()
                    while (line != null) {
                        var m = P1.matcher(line)
                        if (m.matches()) {
                            cpuModel = m.group(1)
                            break
                        }
                        m = P2.matcher(line)
                        if (m.matches()) {
                            cpuModel = m.group(1)
                            break
                        }
                        m = P3.matcher(line)
                        if (m.matches()) {
                            cpuModel = m.group(1)
                            break
                        }
                        line = bufReader.readLine()
                    }
                    return cpuModel
                } finally {
                    bufReader.close()
                }
            } catch (e: Exception) {
                LLog.e(LOG_TAG, "readCPUModelFromReader fail ${e.message}")
                return null
            }
        }
        return null
    }

    /**
     * 读指定interface的MAC address
     */
    private fun readNetAddress(interfaceName: String?): String? {
        // Reads the sysfs address file of the named interface. The text keeps its trailing
        // newline, which getMacAddress trims. Returns null if the file cannot be read.
        var address: String? = null
        try {
            address = File("/sys/class/net/$interfaceName/address").readText()
        } catch (e: Exception) {
            LLog.d(LOG_TAG, "loadAddress fail ${e.message}")
        }
        return address
    }

    /**
     * Tab, carriage return and line feed, removed anywhere in a value by replaceChar.
     */
    private val BLANK_PATTERN: Pattern = Pattern.compile("\\t|\\r|\\n")
    /**
     * Full-match patterns for CPU model strings that isEmulator treats as emulator hardware: a
     * model starting with "Genuine" or with "Intel(R) Core(TM)" followed by whitespace.
     */
    private val EMULATOR_CPU_PATTERNS = arrayOf(
        "^Genuine.*$",
        "^Intel\\(R\\)\\s+Core\\(TM\\).*\$"
    )

    /**
     * 读取系统属性
     */
    object PropReader {

        // Runs getprop with no arguments to dump every property, parses lines of the form "[key]:
        // [value]" into a map, and returns the requested entry. For example "[ro.product.cpu.abi]:
        // [arm64-v8a]" maps ro.product.cpu.abi to arm64-v8a. The map is rebuilt on each call. If
        // the key is absent or the dump fails, it falls back to readPropInstantly.
        @JvmStatic
        fun getProp(propName: String): String? {
            val props = HashMap<String, String>()
            // Uses /system/bin/sh when it exists and is executable, otherwise runs plain "sh" and
            // leaves it to the system to locate.
            var shell = "/system/bin/sh"
            val shellFile = File("/system/bin/sh")
            if (!shellFile.exists() || !shellFile.canExecute()) {
                shell = "sh"
            }
            // getprop 输出格式: [key]: [value]
            val pattern = Pattern.compile("\\[(.+)\\]: \\[(.*)\\]")
            var process: Process? = null
            try {
                process = Runtime.getRuntime().exec(arrayOf(shell, "-c", "getprop"))
                if (process != null) {
                    BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                        var line: String? = reader.readLine()
                        while (line != null) {
                            val matcher = pattern.matcher(line.trim())
                            if (matcher.find()) {
                                letAll2(matcher.group(1), matcher.group(2)) { k, v ->
                                    props[k.trim()] = v.trim()
                                }
                            }
                            line = reader.readLine()
                        }
                    }
                }
            } catch (e: Exception) {
                LLog.i(LOG_TAG, "read fail", e)
            } finally {
                // The child process is destroyed whether or not parsing succeeded.
                process?.destroy()
            }
            if (props.containsKey(propName)) {
                return props[propName]
            }
            val value = readPropInstantly(propName)?.trim()
            if (value != null) {
                props[propName] = value
            }
            return value
        }

        // Runs getprop with the single property name and returns the first line of output, with
        // stderr merged into it. A process that prints nothing gives null, and an exception is
        // logged and gives null.
        private fun readPropInstantly(propName: String): String? {
            var process: Process? = null
            try {
                process = ProcessBuilder().command(GETPROP_PATH, propName)
                    .redirectErrorStream(true).start()
                return BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine() }
            } catch (e: Exception) {
                LLog.i(LOG_TAG, "readPropInstantly fail", e)
                return null
            } finally {
                process?.destroy()
            }
        }
    }

}
