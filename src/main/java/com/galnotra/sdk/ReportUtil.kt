/*
 * Maps analytics event names to per-channel names and tokens from a config object, and fetches or
 * caches device and attribution ids kept in several SharedPreferences files. Each id fetch checks
 * an in-memory field first, then its preferences file. If the id is still empty, it either waits
 * for a later write or, for the install referrer, asks the install referrer service. Results go to
 * an InitCallback, with the empty string standing for no value. The save functions write to the
 * same files the fetch functions read, so a save made elsewhere is what ends a pending wait.
 * Domestic-only lookups go through a proxy class loaded by name.
 */
package com.galnotra.sdk

import android.content.Context
import android.content.SharedPreferences
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.galnotra.sdk.base.model.ConfigParmsInfo
import com.galnotra.sdk.common.util.LLog
import java.util.concurrent.ConcurrentHashMap

object ReportUtil {

    const val reportTag = "ReportUtil"
    const val prefsAdjustAdid = "lilith_adjust_adid"

    const val keyAdid = "adid"
    const val keyInstallReferrer = "install_referrer"

    /**
     * In-memory caches where empty means not loaded, so an id that is truly empty is read from
     * preferences again on every fetch.
     */
    private var installReferrer = ""
    private var oaId = ""
    private var firebaseId = ""

    // Preferences hold change listeners weakly, so each waiting listener is kept here until it fires.
    private val waitingListeners = ConcurrentHashMap.newKeySet<SharedPreferences.OnSharedPreferenceChangeListener>()

    var idLiveData = MutableLiveData<String>()

    const val prefsFirebaseToken = "lilith_fireBase_Token"
    const val keyFirebaseId = "firebase_id"
    const val keyOaid = "oaid"
    const val keyMsaOaid = "msa_oaid"
    const val keyPurchase = "purchase"
    const val keyToken = "token"

    @JvmStatic
    fun resolveReportEvent(reportConfigInfo: ConfigParmsInfo?, reportName: String, reportType: Int): Pair<String, String> {
        var name = reportName
        var token = ""
        try {
            when (reportType) {
                // Types 14 and 4 fall back to the input name when the map or key is missing, while
                // type 3 falls back to an empty name.
                14 -> {
                    name = findReportName(
                        map = reportConfigInfo?.kuaishouReportMap,
                        key = reportName,
                        defaultValue = reportName,
                    )
                    LLog.d(
                        "ReportCenter",
                        "kuaishou eventName $name, token $token"
                    )
                }
                2 -> {
                    // For purchase, the map for type 2 is searched ignoring case, so a config key
                    // "Purchase" matches reportName "purchase"; other names need an exact key. A
                    // missing entry gives an empty name and token.
                    if (reportName.equals(keyPurchase, ignoreCase = true)) {
                        val jsonInfo = findValueIgnoreCase(
                            map = reportConfigInfo?.adjustReportJsonInfoMap ?: mapOf(),
                            key = reportName,
                            defaultValue = null,
                        )
                        name = if (jsonInfo != null) jsonInfo["alias"].toString() else ""
                        token = if (jsonInfo != null) jsonInfo[keyToken].toString() else ""
                    } else {
                        val jsonInfo = reportConfigInfo?.adjustReportJsonInfoMap?.get(reportName)
                        name = if (jsonInfo != null) jsonInfo["alias"].toString() else ""
                        token = if (jsonInfo != null) jsonInfo[keyToken].toString() else ""
                    }
                    LLog.d(
                        "ReportCenter",
                        "adjust eventName $name, token $token"
                    )
                }
                4 -> {
                    name = findReportName(
                        map = reportConfigInfo?.fireBaseReportJsonInfoMap,
                        key = reportName,
                        defaultValue = reportName,
                    )
                    LLog.d(
                        "ReportCenter",
                        "firebase eventName $name, token $token"
                    )
                }
                3 -> {
                    name = findReportName(
                        map = reportConfigInfo?.appFlyerReportMap,
                        key = reportName,
                        defaultValue = "",
                    )
                    LLog.d(
                        "ReportCenter",
                        "appsflyer eventName $name, token $token"
                    )
                }
                else -> {}
            }
        } catch (e: Exception) {
            name = ""
            token = ""
            LLog.reportErrorLog("ReportCenter", "getRealName fail $e")
        }
        return Pair(name, token)
    }

    /**
     * Checks every key and returns the first case-insensitive match in the map's iteration order,
     * so when keys differ only in case that order decides the result. A null matched value also
     * falls back to defaultValue.
     */
    private fun <T> findValueIgnoreCase(map: Map<String, T>, key: String, defaultValue: T): T {
        val matchedValues = map.filterKeys { it.equals(key, ignoreCase = true) }
        return matchedValues.values.firstOrNull() ?: defaultValue
    }

    // Only the purchase event is matched ignoring case; other events need an exact key.
    private fun findReportName(map: Map<String, String>?, key: String, defaultValue: String): String {
        return if (key.equals(keyPurchase, ignoreCase = true)) {
            map?.let { findValueIgnoreCase(it, key, defaultValue) } ?: defaultValue
        } else {
            map?.get(key) ?: defaultValue
        }
    }

    @JvmStatic
    fun fetchOaId(context: Context?, callback: InitCallback?) {
        if (context == null) {
            callback?.onResult("")
            return
        }
        if (oaId.isEmpty()) {
            oaId = loadOaid(context)
        }
        LLog.d(reportTag, "get oaId = $oaId")
        // With nothing stored, the callback is held until msa_oaid is written to the oaid file;
        // writes to other keys are ignored. Each call registers its own listener, so two fetches
        // made before the write are both called back.
        if (oaId.isEmpty()) {
            try {
                // Wait until the oaid gets written, then report it once.
                getOaidPrefs(context).registerOnSharedPreferenceChangeListener(
                    object : SharedPreferences.OnSharedPreferenceChangeListener {
                        override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
                            if (keyMsaOaid == key) {
                                // The value is read back rather than assumed, so a write of an
                                // empty oaid reports "" and still ends the wait.
                                oaId = sp.getString(keyMsaOaid, "") ?: ""
                                LLog.d(reportTag, "onSPChanged: oaId = $oaId")
                                callback?.onResult(oaId)
                                sp.unregisterOnSharedPreferenceChangeListener(this)
                                waitingListeners.remove(this)
                            }
                        }
                    }.also { waitingListeners.add(it) })
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onResult("")
            }
        } else {
            callback?.onResult(oaId)
        }
    }

    @JvmStatic
    fun fetchFirebaseId(context: Context?, callback: InitCallback?) {
        if (context == null) {
            callback?.onResult("")
            return
        }
        if (firebaseId.isEmpty())
            firebaseId = loadFirebaseId(context)
        LLog.d(reportTag, "get firebaseId = $firebaseId")
        if (firebaseId.isEmpty()) {
            try {
                // Wait until the firebase id gets written, then report it once.
                getFirebaseTokenPrefs(context).registerOnSharedPreferenceChangeListener(
                        object : SharedPreferences.OnSharedPreferenceChangeListener {
                            override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
                                if (keyFirebaseId == key) {
                                    firebaseId = sp.getString(keyFirebaseId, "") ?: ""
                                    LLog.d(reportTag, "onSPChanged: firebaseId = $firebaseId")
                                    callback?.onResult(firebaseId)
                                    sp.unregisterOnSharedPreferenceChangeListener(this)
                                    waitingListeners.remove(this)
                                }
                            }
                        }.also { waitingListeners.add(it) })
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onResult("")
            }
        } else {
            callback?.onResult(firebaseId)
        }
    }

    @JvmStatic
    fun fetchInstallReferrer(context: Context?, callback: InitCallback?) {
        if (context == null) {
            LLog.i(reportTag, "getInstallReferrer context is null")
            callback?.onResult("")
            return
        }
        if (installReferrer.isEmpty()) {
            installReferrer = loadInstallReferrer(context)
        }
        if (installReferrer.isNotEmpty()) {
            LLog.i(reportTag, "getInstallReferrer sp contains install referrer")
            callback?.onResult(installReferrer)
            return
        }
        try {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(
                object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                LLog.i(reportTag, "getInstallReferrer OK")
                                // The referrer details are read while the connection is still
                                // open; endConnection comes after every branch below.
                                val referrer = referrerClient.installReferrer?.installReferrer
                                if (referrer != null) {
                                    // Saved only for an OK response with a non-null referrer, so
                                    // any other outcome makes the next call ask the service again.
                                    // The in-memory field is not set here, so the next call reads
                                    // the value back from preferences.
                                    saveInstallReferrer(context, referrer)
                                    callback?.onResult(referrer)
                                } else {
                                    callback?.onResult("")
                                }
                            }

                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED,
                            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                callback?.onResult("")
                                LLog.i(reportTag, "getInstallReferrer not support or unavailable")
                            }

                            else -> {
                                callback?.onResult("")
                                LLog.i(reportTag, "getInstallReferrer default")
                            }
                        }
                        referrerClient.endConnection()
                    }

                    // A disconnect reports "" to the caller.
                    override fun onInstallReferrerServiceDisconnected() {
                        callback?.onResult("")
                        LLog.i(reportTag, "getInstallReferrer onInstallReferrerServiceDisconnected")
                    }
                })
        } catch (e: Exception) {
            callback?.onResult("")
            LLog.e(reportTag, "getInstallReferrer exception", e)
        }
    }

    private fun getOaidPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(keyOaid, Context.MODE_PRIVATE)
    }

    private fun getFirebaseTokenPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(prefsFirebaseToken, Context.MODE_PRIVATE)
    }

    /**
     * The file is named after the package, e.g. "com.example.app.device_info" for package
     * com.example.app.
     */
    private fun getDeviceInfoPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("${context.packageName}.device_info", Context.MODE_PRIVATE)
    }

    /**
     * A null context, like a missing key, gives "".
     */
    fun loadOaid(context: Context?): String {
        return context?.let {
            getOaidPrefs(it).getString(keyMsaOaid, "") ?: ""
        } ?: ""
    }

    fun loadFirebaseId(context: Context?): String {
        return context?.let {
            getFirebaseTokenPrefs(it).getString(keyFirebaseId, "") ?: ""
        } ?: ""
    }

    private fun loadInstallReferrer(context: Context?): String {
        return context?.let {
            getDeviceInfoPrefs(it).getString(keyInstallReferrer, "") ?: ""
        } ?: ""
    }

    private fun saveInstallReferrer(context: Context?, referrer: String) {
        context?.let {
            getDeviceInfoPrefs(it).edit().putString(keyInstallReferrer, referrer).apply()
        }
    }

    fun saveAdid(context: Context?, adid: String) {
        context?.let {
            it.getSharedPreferences(prefsAdjustAdid, Context.MODE_PRIVATE).edit().putString(keyAdid, adid)
                .apply()
        }
    }

    /**
     * A write here that changes msa_oaid is what fires a listener waiting in fetchOaId.
     */
    fun saveOaid(context: Context?, oaId: String) {
        context?.let {
            getOaidPrefs(it).edit().putString(keyMsaOaid, oaId).apply()
        }
    }

    fun saveToken(context: Context?, token: String) {
        context?.let {
            getFirebaseTokenPrefs(it).edit().putString(keyToken, token).apply()
        }
    }

    /**
     * A write here that changes firebase_id is what fires a listener waiting in fetchFirebaseId.
     */
    fun saveFirebaseId(context: Context?, id: String) {
        context?.let {
            getFirebaseTokenPrefs(it).edit().putString(keyFirebaseId, id).apply()
        }
    }

    private const val prefsNameDAPChannel = "lilith_dap_channel"
    private const val keyChannel = "channel"

    @JvmStatic
    fun getDapChannel(context: Context?): String? {
        if (context == null) {
            return ""
        }
        val channel = context.getSharedPreferences(prefsNameDAPChannel, Context.MODE_PRIVATE)
            .getString(keyChannel, "")
        LLog.d(reportTag, "getDAPChannelInfo = $channel")
        return channel
    }

    @JvmStatic
    fun saveDapChannel(context: Context, channel: String) {
        context.getSharedPreferences(prefsNameDAPChannel, Context.MODE_PRIVATE)
            .edit()
            .putString(keyChannel, channel)
            .commit()
    }

    @JvmStatic
    fun getForceUpdateUrl(version:String): String {

        try {
            if (!LilithSDK.getInstance().isForeign) {
                if (SdkApiStub::class.java.isAssignableFrom(Class.forName("com.galnotra.sdk.domestic.LilithSDKDomesticProxy"))) {
                    val proxy =
                        Class.forName("com.galnotra.sdk.domestic.LilithSDKDomesticProxy").newInstance() as LilithSDKProxy
                    val url = proxy.getForceUpdateUrl(version)
                    LLog.d("ReportUtil", "getForceUpdateUrl: $url")
                    return url
                }
            }
        } catch (e: Exception) {
            LLog.w("ReportUtil", "getForceUpdateUrl: ", e)
        }
        return ""
    }

    @JvmStatic
    fun getDapInfo(context: Context?): Map<String, String>?{
        try {
            if (!LilithSDK.getInstance().isForeign) {
                if (SdkApiStub::class.java.isAssignableFrom(Class.forName("com.galnotra.sdk.domestic.LilithSDKDomesticProxy"))) {
                    val proxy =
                        Class.forName("com.galnotra.sdk.domestic.LilithSDKDomesticProxy").newInstance() as LilithSDKProxy
                    return proxy.getDapInfo(context)
                }
            }
        } catch (e: Exception) {
            LLog.w("ReportUtil", "getDapInfo: ", e)
        }
        return null
    }
}
