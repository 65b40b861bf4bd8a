/*
 * Static helpers for an Android SDK. They read package data (version, label, launcher activity,
 * the APK's trailing comment), look up typed app resources and manifest meta-data, copy such
 * values into Bundles, keep persistent identifiers, encode text as Base64 and probe the device and
 * process. Install id, quick-login uuid and GPU model share one pattern: read from the data store,
 * treat empty as absent, generate a value, then write it back, so later calls return the stored
 * value. Every resource lookup goes through the generic getConfigValue, which uses getTypeName to
 * turn the requested class into a resource type name. Most methods catch their own exceptions and
 * return null, "" or a default.
 */
package com.galnotra.sdk.common.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Base64
import com.galnotra.sdk.GpuProbe
import com.galnotra.sdk.HttpEngine
import com.galnotra.sdk.LilithDataStore
import com.galnotra.sdk.LilithSDK
import com.galnotra.sdk.ManagerCenter
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.model.RoleInfo
import com.galnotra.sdk.logalihelper.helper.LogConfigSettingHelper
import com.galnotra.sdk.UserManager
import io.sentry.instrumentation.file.SentryFileReader
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.util.Locale
import java.util.Properties
import java.util.UUID
import java.util.regex.Pattern

object AppUtils {
    @JvmStatic
    fun getVersionName(context: Context?): String? {
        try {
            // Returns null when there is no context or package manager, but returns "" when the
            // package is not found.
            return if (context?.packageManager != null) {
                val pi = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
                if (null != pi) {
                    pi.versionName
                } else null
            } else {
                null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Reached only after NameNotFoundException, so that case yields "" rather than null.
        return ""
    }

    @JvmStatic
    fun getAppName(context: Context?): String? {
        var applicationName: String? = null
        var applicationInfo: ApplicationInfo? = null
        try {
            val packageManager = context?.packageManager
            if (context != null && packageManager != null) {
                // Flag 0 is enough because only the label is read from the result.
                applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
            }
            // Stays null if the context or package manager is missing, so the method then returns
            // null.
            if (applicationInfo != null) {
                applicationName = context?.packageManager?.getApplicationLabel(applicationInfo).toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return applicationName
    }

    /**
     * 获取对应的apk版本号
     *
     * @return 没有指定的值则返回0
     */
    @JvmStatic
    fun getVersionCode(context: Context?): Long {
        var versionCode: Long = 0
        try {
            // API 28 added longVersionCode, which also holds the major-version high bits; older
            // releases only have the int versionCode, which is widened here.
            if (Build.VERSION.SDK_INT >= 28) {
                if (context?.packageManager != null) {
                    val pi =
                        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                    if (null != pi) {
                        versionCode = pi.longVersionCode
                    }
                }
            } else {
                if (context?.packageManager != null) {
                    val pi =
                        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                    if (null != pi) {
                        versionCode = pi.versionCode.toLong()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * 获取渠道id
     */
    @JvmStatic
    fun getChannelID(context: Context?): String? {
        if (context == null) {
            return null
        }
        // The runtime config takes priority; the assets properties file is read only when it has
        // no channel id.
        var channelId = SDKRuntime.getInstance().configParmsInfo.channelId
        if (TextUtils.isEmpty(channelId)) {
            try {
                context.assets.open("lilith_uni_channel.properties").use { stream ->
                    val properties = Properties()
                    properties.load(stream)
                    // Stays null if the key is missing, so with neither source set the method
                    // returns null.
                    channelId = properties.getProperty("lilith.uni.channel", null)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return channelId
    }

    /**
     * 获取GameID
     */
    @JvmStatic
    fun getGameID(context: Context?): String {
        // Ignores the context; the value comes only from the runtime config.
        return SDKRuntime.getInstance().configParmsInfo.gameId
    }

    /**
     * 获取string random
     *
     * @param length 1-32
     */
    @JvmStatic
    fun getStringRandom(length: Int): String {
        // A dashless UUID is exactly 32 hex chars, so longer requests cannot be served and return
        // "".
        if (length > 32) {
            return ""
        }
        // Fallback used only if substring throws, e.g. for a negative length; length 0 gives "".
        var uiid = System.currentTimeMillis().toString()
        try {
            // Example: length 8 takes the first 8 of the 32 hex characters.
            uiid = UUID.randomUUID().toString().replace("-".toRegex(), "").substring(0, length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uiid
    }

    /**
     * 编码
     */
    @JvmStatic
    fun getEncryptString(enCodeString: String): String {
        // Empty input gives "" with no prefix; otherwise 8 random hex chars are put before the
        // encoded text, so "hi" becomes 8 chars + "aGk_".
        return if (TextUtils.isEmpty(enCodeString)) {
            ""
        } else getStringRandom(
            8
        ) + base64EncodeToString(enCodeString)
    }

    /**
     * base64 编码
     */
    @JvmStatic
    fun base64EncodeToString(str: String): String {
        var resultStr: String
        try {
            // NO_WRAP keeps the output on one line with no newline characters.
            resultStr = Base64.encodeToString(str.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
            // Padding '=' becomes '_'; "a" encodes to "YQ==" and is returned as "YQ__". The
            // standard alphabet has no '_', so base64DecodeToString can turn it back.
            return resultStr.replace("=".toRegex(), "_")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    /**
     * base64 解码
     */
    @JvmStatic
    fun base64DecodeToString(str: String): String {
        return try {
            // Reverses the padding swap of base64EncodeToString; it does not strip the 8-char
            // prefix that getEncryptString adds.
            val newStr = str.replace("_".toRegex(), "=")
            String(Base64.decode(newStr.toByteArray(charset("UTF-8")), Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: Exception) {
            // Malformed input returns "" instead of throwing.
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取OpenId
     * open_id = appid-openid
     */
    @JvmStatic
    fun getOpenId(context: Context?): String {
        val openid = LilithSDK.getInstance().queryCurrentUser()?.appUid.toString()
        // Result is the app id, a dash and the current user's appUid, e.g. "123-456".
        return SDKRuntime.getInstance().configParmsInfo.appId + "-" + openid
    }

    /**
     * 安装ID
     */
    @JvmStatic
    fun getInstallId(): String {
        var installId: String? = LilithDataStore.getString2(INSTALL_ID_KEY, "")
        // An empty stored value counts as missing, so a fresh id is generated.
        if (TextUtils.isEmpty(installId)) {
            installId = null
        }
        if (null == installId) {
            val now = System.currentTimeMillis()
            // Format is 32 hex chars, "_" and the epoch time in whole seconds; now = 5000 ms gives
            // suffix "_5".
            installId = getStringRandom(32) + "_" + now / 1000
            // Stored so every later call returns the same id until the store is cleared.
            LilithDataStore.putValue(INSTALL_ID_KEY, installId)
        }
        return installId
    }

    @JvmStatic
    fun getQuickLoginUUID(): String {
        var uuid: String? = LilithDataStore.getString2(QUICK_LOGIN_UUID_KEY, "")
        // Same empty-as-missing rule as getInstallId.
        if (TextUtils.isEmpty(uuid)) {
            uuid = null
        }
        if (null == uuid) {
            // 32 hex chars with no timestamp suffix.
            uuid = getStringRandom(32)
            LilithDataStore.putValue(QUICK_LOGIN_UUID_KEY, uuid)
        }
        return uuid
    }

    //获取主的ACTIVITY
    @JvmStatic
    fun getMainActivityInfo(context: Context?): ActivityInfo? {
        if (context == null) {
            return null
        }
        val resolveIntent = Intent()
        // Limiting to the own package means only this app's launcher activities are matched.
        resolveIntent.setPackage(context.packageName)
        resolveIntent.action = Intent.ACTION_MAIN
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val apps = context.packageManager.queryIntentActivities(resolveIntent, 0)
        return if (apps.isNotEmpty()) {
            // When several launcher activities exist, the first one the package manager returns is
            // used.
            apps[0].activityInfo
        } else null
    }

    // 将字符串转为map
    @JvmStatic
    fun getStringToMap(parameter: String?): Map<*, *> {
        val spit = "&"
        // Returned even when empty, so callers never get null.
        val bundle: MutableMap<Any?, Any?> = HashMap(16)
        if (!parameter.isNullOrEmpty()) {
            try {
                // Example: "a=1&b&c=2=3" gives a→"1", b→"", c→"2"; text after a second '=' is
                // dropped.
                val map = parameter.split(spit)
                for (s in map) {
                    val split = s.split("=")
                    if (split.size > 1) {
                        // A repeated key keeps its last value, because later pairs overwrite
                        // earlier ones.
                        bundle[split[0]] = split[1]
                    } else {
                        // A segment with no '=' maps to "", and an empty segment such as a
                        // trailing '&' stores key "".
                        bundle[split[0]] = ""
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
        return bundle
    }

    /**
     * 字符串是否为数字
     */
    @JvmStatic
    fun isNumeric(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            // Needed because the pattern \d* also matches the empty string.
            return false
        }
        // Digits only, so "-1" and "1.5" are not numeric.
        val pattern = Pattern.compile("\\d*")
        val isNum = pattern.matcher(str)
        return isNum.matches()
    }

    @JvmStatic
    fun stringCheckNull(str: String?): String? {
        return if (str == null) "" else str
    }

    /**
     * 获取进程名称
     */
    @JvmStatic
    fun getRunningProcessName(context: Context?): String? {
        var processName: String? = null
        val pid = Process.myPid()
        // The kernel stores the process command line with NUL separators; its first part is the
        // process name.
        val fn = "/proc/$pid/cmdline"
        val f = File(fn)
        try {
            // Reads through Sentry's instrumented FileReader, so the file access is recorded by
            // that library.
            BufferedReader(SentryFileReader(f)).use { br ->
                val sb = StringBuilder()
                var c: Int
                // Stops at the first NUL char (value 0) or at end of stream (-1), leaving only the
                // name.
                while (br.read().also { c = it } > 0) {
                    sb.append(c.toChar())
                }
                if (sb.isNotEmpty()) {
                    processName = sb.toString()
                }
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        // Fallback: when cmdline could not be read, the running process list is searched for this
        // pid.
        if (processName == null && context != null) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = am.runningAppProcesses
            if (processInfos != null && processInfos.isNotEmpty()) {
                for (info in processInfos) {
                    if (info != null && info.pid == pid) {
                        processName = info.processName
                        // The pid is unique, so the first match is enough.
                        break
                    }
                }
            }
        }
        return processName
    }

    /**
     * 判断包是否安装
     * @return 是否安装
     */
    @JvmStatic
    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        // A null package name or context leaves this false.
        var res = false
        if (packageName != null) {
            try {
                val pi = context?.packageManager?.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                res = pi != null
            } catch (e: Exception) {
                // A missing package throws, so that case is logged at debug level and returns
                // false.
                LLog.d("AppUtils", "$packageName isPackageInstalled: false " + e.message)
            }
        }
        return res
    }

    @JvmStatic
    fun getConfigValue(context: Context?, key: String?, defaultVal: Int): Int? {
        // Maps to resource type "integer" via getTypeName; the same applies to the Boolean and
        // String overloads below.
        return getConfigValue(context, key, Int::class.javaPrimitiveType, defaultVal)
    }

    @JvmStatic
    fun getConfigValue(context: Context?, key: String?, defaultVal: Boolean): Boolean? {
        return getConfigValue(context, key, Boolean::class.javaPrimitiveType, defaultVal)
    }

    @JvmStatic
    fun getConfigValue(context: Context?, key: String?, defaultVal: String?): String? {
        // A null defaultVal picks this overload, since the Int and Boolean ones take non-null
        // defaults.
        return getConfigValue(context, key, String::class.java, defaultVal)
    }

    @JvmStatic
    fun <T> getConfigValue(context: Context?, key: String?, clazz: Class<T>?, defaultVal: T?): T? {
        val typeName = getTypeName(clazz)
        // Throws IllegalArgumentException for a null class or any type getTypeName does not map.
        require(!TextUtils.isEmpty(typeName)) { "return type not valid..." }
        var result = defaultVal
        if (context != null && !TextUtils.isEmpty(key)) {
            val res = context.resources
            // getIdentifier returns 0 when no resource of that name and type exists, so the
            // default is kept.
            val id = res.getIdentifier(key, typeName, context.packageName)
            if (id > 0) {
                try {
                    when (typeName) {
                        "bool" -> {
                            result = res.getBoolean(id) as T
                        }
                        "integer" -> {
                            result = res.getInteger(id) as T
                        }
                        "string" -> {
                            // An empty string resource keeps the default instead of replacing it.
                            if (!TextUtils.isEmpty(res.getString(id))) {
                                result = res.getString(id) as T
                            }
                        }
                    }
                } catch (ex: Resources.NotFoundException) {
                    ex.printStackTrace()
                }
            }
        }
        return result
    }

    @JvmStatic
    fun readStringFromAssets(context: Context?, fileName: String?): String? {
        try {
            // Null arguments skip reading, log an error and return null.
            if (null != context && null != fileName) {
                BufferedReader(
                    InputStreamReader(context.assets.open(fileName))
                ).use { reader ->
                    // do reading, usually loop until end of file reading
                    val buff = CharArray(8094)
                    val sb = StringBuilder()
                    var len: Int
                    // Reads in chunks until read returns -1, so the whole asset becomes one
                    // string.
                    while (reader.read(buff).also { len = it } > 0) {
                        sb.append(buff, 0, len)
                    }
                    // Returning from inside use still closes the reader.
                    return sb.toString()
                }
            } else {
                LLog.e("LilithSDK", "readStringFromAssets context null")
            }
        } catch (ex: Exception) {
            // error reading
        }
        return null
    }

    fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread === Thread.currentThread()
    }

    /**
     * 是否debug包
     */
    @JvmStatic
    fun isDebuggable(context: Context?): Boolean {
        context?.let {
            it.applicationInfo?.let {
                // True only when the manifest's debuggable flag is set in applicationInfo.
                if ((it.flags and ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 写入配置
     */
    @JvmStatic
    fun putBoolValueToConfig(bundle: Bundle?, key: String?, value: Int): Bundle? {
        if (bundle == null) {
            return null
        }
        // Only 1 stores true; 0, 2 or -1 store false.
        bundle.putBoolean(key, value == 1)
        return bundle
    }

    @JvmStatic
    fun putBoolValueToConfig(context: Context?, bundle: Bundle?, key: String?): Bundle? {
        if (context != null && bundle != null && !TextUtils.isEmpty(key)) {
            // The default is false, so the key is written as false when the bool resource is
            // absent.
            val value = getConfigValue(context, key, false)
            if (null != value) {
                bundle.putBoolean(key, value)
            }
        }
        return bundle
    }

    @JvmStatic
    fun putIntValueToConfig(bundle: Bundle?, key: String?, value: Int): Bundle? {
        if (bundle == null) {
            return null
        }
        // Zero or negative values leave the bundle unchanged instead of writing them.
        if (value > 0) {
            bundle.putInt(key, value)
        }
        return bundle
    }

    @JvmStatic
    fun putStringValueToConfig(bundle: Bundle?, key: String?, value: String?): Bundle? {
        if (bundle == null) {
            return null
        }
        // Null or empty values are stored as "" so the key is always present.
        bundle.putString(key, if (TextUtils.isEmpty(value)) "" else value)
        return bundle
    }

    /**
     * 写入配置
     *
     * @param context 上下文
     * @param bundle  参数
     * @param key     key
     */
    @JvmStatic
    fun putStringValueToConfig(context: Context?, bundle: Bundle?, key: String?): Bundle? {
        if (context != null && bundle != null && !TextUtils.isEmpty(key)) {
            // The key doubles as the string resource name; an empty or missing resource writes
            // nothing.
            val value = getConfigValue(context, key, null)
            if (!TextUtils.isEmpty(value)) {
                bundle.putString(key, value)
            }
        }
        return bundle
    }

    @JvmStatic
    fun getAppLocale(context: Context?): Locale {
        // Uses the locale of the app's resources, falling back to the JVM default when any link is
        // null.
        return context?.resources?.configuration?.locale ?: Locale.getDefault()
    }

    @JvmStatic
    fun <T> getMetaValue(context: Context?, key: String?, clazz: Class<T>?, defaultVal: T): T? {
        var result: T? = defaultVal
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                // GET_META_DATA is needed; without it ai.metaData is null.
                val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                var value: Any? = null
                if (null != ai.metaData) {
                    value = ai.metaData[key]
                }
                if (null != value) {
                    // The cast to T is unchecked, so the stored value is returned as is, whatever
                    // its type.
                    result = value as T?
                }
            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
            }
        }
        return result
    }

    @JvmStatic
    fun getApkComment(context: Context?): String? {
        // packageCodePath is the installed APK file, read directly below.
        val sourceDir: String = context?.packageCodePath ?: return null
        if (TextUtils.isEmpty(sourceDir)) {
            return null
        }
        try {
            RandomAccessFile(sourceDir, "r").use { raf ->
                raf.seek(raf.length() - 2)
                val commentLen: Short = java.lang.Short.reverseBytes(raf.readShort())
                // A signed Short, so zero or any length above 32767 (read as negative) yields
                // null.
                if (commentLen > 0) {
                    // Jumps back over the comment and both 2-byte length fields to the ZIP end
                    // record's comment-length field.
                    raf.seek(raf.length() - commentLen - 2 - 2)
                    val sign = java.lang.Short.reverseBytes(raf.readShort()).toInt()
                    // The ZIP comment must be exactly the payload plus its 2-byte trailing length;
                    // e.g. "abc" ends with 05 00, 'a','b','c', 03 00: commentLen 3, sign 5.
                    if (sign == commentLen + 2) {
                        val comment = ByteArray(commentLen.toInt())
                        // The file pointer now sits at the payload start, so this reads commentLen
                        // bytes up to the trailing length.
                        raf.read(comment)
                        return String(comment, Charsets.UTF_8)
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * 获取SDK信息
     */
    @JvmStatic
    fun getSDKInfo(sdkVersion: String?, app_uid: String?): String {
        val stringBuilder = StringBuilder()
        try {
            // All values are fetched before any append, so a failure here returns an empty string.
            val context: Context = LilithSDK.getInstance().application.applicationContext
            val appId = SDKRuntime.getInstance().configParmsInfo.appId
            val host: String? = HttpEngine.getFinalHostUrl()
            val manager = SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER) as UserManager
            val roleInfo: RoleInfo = manager.roleInfo
            val serverId: Long = roleInfo.serverId
            val roleId: String = roleInfo.roleId
            // Both ids default to "" when their preferences file has no entry.
            val adid = context.getSharedPreferences("lilith_adjust_adid", Context.MODE_PRIVATE).getString("adid", "")
            val afid = context.getSharedPreferences("apps_flyer", Context.MODE_PRIVATE).getString("apps_flyer_uid", "")
            // Builds one "key:value" line per field; an exception in a later append returns only
            // the lines appended so far.
            stringBuilder.append("sdk_version:").append(sdkVersion).append("\n")
                .append("account:").append(appId).append("-").append(app_uid).append("\n")
                .append("env_id:").append(SDKRuntime.getInstance().parkWayEnvId).append("\n").append("host:").append(host)
                .append("\n").append("network_type:").append(DeviceUtils.getNetworkType(context))
                .append("\n").append("install_id:").append(getInstallId()).append("\n")
                .append("log_session_id:").append(LogConfigSettingHelper.getInstance().logSessionId).append("\n")
            stringBuilder.append("adid:").append(adid).append("\n").append("afid:")
                .append(afid).append("\n").append("server_id:")
                .append(serverId).append("\n").append("role_id:")
                .append(roleId).append("\n").append("device_model:")
                .append(DeviceUtils.getDeviceModel()).append("\n").append("android_id:")
                .append(DeviceUtils.getAndroidId(context)).append("\n").append("google_aid:")
                .append(
                    DeviceUtils.getGoogleAdId(
                        context
                    )
                ).append("\n").append("os_version:")
                .append(DeviceUtils.getOSVersion()).append("\n")
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return stringBuilder.toString()
    }

    @JvmStatic
    fun getGPUInfo(): String? {
        var gpu: String? = ""
        LLog.d("AppUtils", "=== getGPUInfo === ")
        try {
            // The GPU model is cached in the data store so the probe runs at most once while a
            // non-empty value is stored.
            var glInfo: String? = LilithDataStore.getString2("GPU_MODEL", "")
            if (TextUtils.isEmpty(glInfo)) {
                glInfo = null
            }
            if (null == glInfo) {
                // An empty probe result is stored too, but since empty counts as missing, the next
                // call probes again.
                glInfo = loadGpuModel()
                LilithDataStore.putValue("GPU_MODEL", glInfo)
            }
            gpu = glInfo
        } catch (e: Exception) {
        }
        return gpu
    }

    private fun loadGpuModel(): String? {
        LLog.d("AppUtils", "=== getGPUModel === ")
        var gpuModel: String? = ""
        try {
            val application = LilithSDK.getInstance().application
            // Without an application the probe is skipped and "" is returned.
            if (application != null) {
                val gpuProbe = GpuProbe(application)
                // The renderer is read between initialize and terminate.
                gpuProbe.initialize()
                gpuModel = gpuProbe.renderer
                // terminate runs only if initialize and the renderer read did not throw.
                gpuProbe.terminate()
            }
        } catch (e: Exception) {
            LLog.e("AppUtils", e.toString())
        }
        // The result is reported as a trace log, even when it is empty.
        LLog.reportTraceLog("getGPUModel", "get gpu info : $gpuModel")
        return gpuModel
    }

    @JvmStatic
    fun getSDKVersionName(context: Context?): String? {
        return getConfigValue(context, "lilith_sdk_version_name", String::class.java, null)
    }

    @JvmStatic
    fun getSDKVersionCode(context: Context?): Int? {
        // Defaults to 0 when the integer resource is absent.
        return getConfigValue(context, "lilith_sdk_version_code", Int::class.javaPrimitiveType, 0)
    }

    @JvmStatic
    fun getSDKDefaultEnvId(context: Context?, defaultVal: String): String? {
        // The caller's default is kept when the string resource is missing or empty.
        return getConfigValue(context, "lilith_sdk_env_id", String::class.java, defaultVal)
    }

    @JvmStatic
    fun getSocInfo(): String? {
        var soc: String? = ""
        try {
            //高通：xxxxxx ；展锐：sp623 ；联发科：mt6578 等
            soc = CommandUtils.execute("getprop ro.board.platform")
            if (TextUtils.isEmpty(soc)) {
                soc = CommandUtils.execute("getprop ro.hardware")
                if (TextUtils.isEmpty(soc)) {
                    soc = CommandUtils.execute("getprop ro.boot.hardware")
                }
            }
        } catch (e: Exception) {
        }
        return soc
    }


    /**
     * Data-store key under which getInstallId keeps its generated id.
     */
    const val INSTALL_ID_KEY = "install_id"
    /**
     * Data-store key under which getQuickLoginUUID keeps its generated id.
     */
    const val QUICK_LOGIN_UUID_KEY = "quick_login_uuid"

    private fun <T> getTypeName(clazz: Class<T>?): String? {
        if (clazz != null) {
            // isAssignableFrom is true when clazz is String or a supertype of it, so Object also
            // maps to "string".
            if (clazz.isAssignableFrom(String::class.java)) {
                return "string"
            }
            // Both Int and Long map to "integer"; boxed Integer or Long classes do not match these
            // primitive checks.
            if (clazz.isAssignableFrom(Int::class.javaPrimitiveType!!) || clazz.isAssignableFrom(
                    Long::class.javaPrimitiveType!!
                )
            ) {
                return "integer"
            }
            if (clazz.isAssignableFrom(Boolean::class.javaPrimitiveType!!)) {
                return "bool"
            }
        }
        // Null here makes the require in getConfigValue throw.
        return null
    }

}
